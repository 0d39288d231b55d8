/*
 * Renders label pages on an Android Canvas in millimetre coordinates, converted at 8 pixels per
 * millimetre, and streams each finished page to the printer over the given input and output
 * streams. A caller starts a job, draws between startPage and endPage, then calls commitJob.
 * commitJob hands the work to a background thread, which trims margins, crops the page to 384
 * pixels across, binarizes it, splits it into packets and sends it copy by copy with
 * acknowledgement checks. Shared volatile flags let cancelJob, on another thread, stop the send
 * loop and wait for the worker to report that it has stopped before ending the job. The printer
 * heartbeat is switched off while a commit sends, and many early-return paths switch it back on.
 */
package com.melbebex.www.jcprintersdk.printer.b21spp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import androidx.annotation.RequiresApi;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.heartbeatutil.HeartBeatConstant;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.util.Base64BitmapUtil;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.CommonDraw;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;
import com.jingchen.jcimagesdk.jcImageSdkApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton print task: all callers share the page geometry and job flags held by this one
 * instance.
 */
public class B21PrintTask implements PrintTask {

    private static final String TAG = "B21PrintTask";

    /**
     * Chunk size, in units of packageCount, that sentPageData uses to decide how many chunks a
     * page is sent in and whether the last chunk needs its own acknowledgement check.
     */
    private static final int CHECK_FOR_200 = 200;

    /**
     * Widest printable line in pixels, 48 mm at 8 px/mm or 48 bytes of 8 dots; wider pages are
     * cropped by calculateCrop and packed at the 48-byte default in generatePageData.
     */
    protected static final int MAX_LABEL_WIDTH = 384;

    private int mCurrentPrintJobQuantity;//当前任务的打印份数
    private int mPrintCopies;//累计打印份数

    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object.
     */
    private static volatile B21PrintTask sB21PrintTask;

    /**
     * Page size in printer pixels, set by startJob through mm2Pix and read by drawing, trimming,
     * packing and sending.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Pages waiting to be sent; endPage clears it before adding, so in this code it holds at most
     * the latest page, and a commit reports an abnormal response when it is still empty.
     */
    private List<Bitmap> mPrintBitmaps = new ArrayList<>();

    /**
     * Copies of the current commit that were sent and acknowledged; reset at the start of each
     * commitJobSync and used for progress.
     */
    private int mStartPrintQuantity;

    private int mTotalQuantityOfPrints;

    /**
     * Set by cancelJob or by a failed endJob, and read by the worker thread after each copy and in
     * its checks.
     */
    private volatile boolean isCancelJob;

    private Bitmap mPageBitmap; //记录最后一页生成的图片

    /**
     * True once endJob succeeded, or once a commit stopped on a busy printer or on a -2, -3 or -4
     * start result; cancelJob then skips sending endJob again.
     */
    private volatile boolean isEndJob;

    private CommitJobThread mCommitJobThread; //commit调用线程

    private volatile boolean mPrintingProcessCancelJobSuccess = true;    //记录解析杀死线程(退出打印)是否成功

    private volatile boolean mAllowCancel = true; //记录是否允许取消打印,默认true取消成功

    /**
     * Orientation from startJob, used only by getPreview; commits use the orientation passed to
     * commitJob.
     */
    private int mOrientation;

    int mMarginTop; //上边距

    int mMarginBottom; //下边距

    int mMarginLeft; //左边距

    int mMarginRight; //右边距

    /**
     * Protected so instances come from getInstance or from a subclass.
     */
    protected B21PrintTask() {

    }

    /**
     * Double-checked locking: the first check keeps later calls lock-free, and the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static B21PrintTask getInstance() {
        if (sB21PrintTask == null) {
            synchronized (B21PrintTask.class) {
                if (sB21PrintTask == null) {
                    sB21PrintTask = new B21PrintTask();
                }
            }
        }
        return sB21PrintTask;
    }

    /**
     * Begins a job by converting size and margins to pixels and clearing the cancel flags left by
     * any previous job. Both handshake flags become false, so a cancelJob made after this waits
     * for a commit to finish or return instead of ending the job at once.
     */
    @Override
    public void startJob(double width, double height, int orientation, double marginTop, double marginLeft, double marginBottom, double marginRight) {
        isCancelJob = false;
        DataSend.sCancelJob = false;
        mPrintingProcessCancelJobSuccess = false;
        mAllowCancel = false;
        // Progress totals restart for each job; each commit then adds its quantity to
        // mPrintCopies.
        mPrintCopies = 0;
        mCurrentPrintJobQuantity = 0;
        mTotalQuantityOfPrints = 1;
        mMarginTop = mm2Pix(marginTop);
        mMarginBottom = mm2Pix(marginBottom);
        mMarginLeft = mm2Pix(marginLeft);
        mMarginRight = mm2Pix(marginRight);
        mOrientation = orientation;
        // Example: a 50 mm by 30 mm label becomes 400 by 240 pixels.
        mWidth = mm2Pix(width);
        mHeight = mm2Pix(height);
    }

    /**
     * Sizes the canvas from the pixel dimensions set by startJob, so startJob must run first.
     */
    @Override
    public void startPage(Canvas canvas, int backgroundColor) {
        CommonDraw.startPage(canvas, mWidth, mHeight, backgroundColor);
    }

    /**
     * Captures the drawn page as a bitmap that replaces any earlier page; mPageBitmap is also what
     * getPreview renders.
     */
    @Override
    public void endPage(int pageId) {
        mPageBitmap = CommonDraw.endPage(mWidth, mHeight, pageId);
        mPrintBitmaps.clear();
        mPrintBitmaps.add(mPageBitmap);
    }

    @Override
    public void setTotalQuantityOfPrints(int totalQuantityOfPrints) {
        mTotalQuantityOfPrints = totalQuantityOfPrints;
    }

    /**
     * Returns at once; sending runs on a new CommitJobThread, and progress and errors come back
     * through printCallBack from that thread.
     */
    @Override
    public void commitJob(boolean isExitPrint, int quantity, int orientation, String equipmentNo, OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack) {
        // A cancel that arrived before this commit marks the cancel handshake complete, so a
        // waiting cancelJob can finish without any data being sent.
        if (isCancelJob) {
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            return;
        }
        // Clearing both flags before the thread starts makes cancelJob wait until the worker
        // reports that it has stopped.
        mAllowCancel = false;
        mPrintingProcessCancelJobSuccess = false;
        // Margins come from the fields set by startJob, while the orientation comes from this call
        // and may differ from the one given to startJob.
        mCommitJobThread = new CommitJobThread(isExitPrint, quantity, orientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, outputStream, inputStream, printCallBack);
        mCommitJobThread.start();
    }

    /**
     * Runs on the worker thread. Each early return here sets mAllowCancel and
     * mPrintingProcessCancelJobSuccess to true first, which is what releases a cancelJob waiting
     * in its polling loop.
     */
    private void commitJobSync(boolean isExitPrint, int quantity, int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack) {
        mStartPrintQuantity = 0;
        // mPrintCopies adds up every commit since startJob so progress is job-wide. Example:
        // commits of 3 and then 2 copies give mPrintCopies 5 during the second, whose first sent
        // copy reports 1 + (5 - 2) = 4.
        mPrintCopies += quantity;
        this.mCurrentPrintJobQuantity = quantity;
        //边界效验
        if (CommonDraw.marginError(orientation, marginTop, marginLeft, marginBottom, marginRight, mWidth, mHeight)) {
            // Margins that CommonDraw.marginError rejects for this page size end the commit before
            // the heartbeat is switched off or anything is sent.
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            printCallBack.onAbnormalResponse(24);
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }
        //打印期间关闭心跳
        HeartBeatConstant.getInstance().setBeat(false);
        // When isExitPrint is true the printer is checked and the print-start instruction is sent
        // before the page; when false both are skipped and the page is sent straight away.
        if (isExitPrint) {
            // A printer that is not free ends the commit; isEndJob is set so that a later
            // cancelJob does not send endJob.
            if (!DataSend.getPrinterQueryIsFree(outputStream, inputStream)) {
                //非空闲状态
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                HeartBeatConstant.getInstance().setBeat(true);
                isEndJob = true;
                printCallBack.onAbnormalResponse(22);
                return;
            }
            // The cancel flag is read again after the start instruction because cancelJob may have
            // been called while this call was waiting for the printer.
            int nResult = DataSend.printStartInstructionSend(outputStream, inputStream, printCallBack);
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            switch (nResult) {
                // default is listed first but still matches only results other than -1 to -4, so
                // any other value goes on to the page data.
                default:
                    isEndJob = false;
                    int size = mPrintBitmaps.size();
                    if (size != 0) {
                        generateAndSendPageData(quantity, orientation, marginTop, marginLeft, marginBottom, marginRight, outputStream, inputStream, printCallBack, size);
                    } else {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                        printCallBack.onAbnormalResponse(5);
                        HeartBeatConstant.getInstance().setBeat(true);
                        return;
                    }
                    break;
                case -1:
                    isEndJob = false;
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    printCallBack.onAbnormalResponse(16);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return;
                case -2:
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    isEndJob = true;
                    printCallBack.onAbnormalResponse(8);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return;
                case -3:
                    mAllowCancel = true;
                    isEndJob = true;
                    mPrintingProcessCancelJobSuccess = true;
                    // -3 is reported through Constant.isExceptionExitPrint and not through a
                    // callback.
                    Constant.isExceptionExitPrint = true;
                    HeartBeatConstant.getInstance().setBeat(true);
                    return;
                case -4:
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    isEndJob = true;
                    printCallBack.onAbnormalResponse(22);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return;
            }
        } else {
            // A commit without isExitPrint does no busy check and sends no start instruction, so
            // only the cancel flag and the presence of a page are tested.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            int size = mPrintBitmaps.size();
            if (size != 0) {
                generateAndSendPageData(quantity, orientation, marginTop, marginLeft, marginBottom, marginRight, outputStream, inputStream, printCallBack, size);
            } else {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                printCallBack.onAbnormalResponse(5);
                HeartBeatConstant.getInstance().setBeat(true);
            }
        }
    }

    /**
     * Sends each queued page quantity times. A page is binarized and packed once and the same
     * packets are resent for each copy. Sending stops at the first failed copy or at a cancel, and
     * the page-completed callback fires only when the last copy was acknowledged.
     */
    private void generateAndSendPageData(int quantity, int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack, int size) {
        // For 90 and 270 degrees the packed page runs along its width, so mWidth is passed as the
        // row count; otherwise mHeight is.
        if (orientation == 90 || orientation == 270) {
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = mPrintBitmaps.get(i);
                // Only generatePageData is timed, and the result is written to the log file.
                long startTime = System.currentTimeMillis();
                List<List<List<Byte>>> datas = generatePageData(orientation, marginTop, marginLeft, marginBottom, marginRight, bitmap);
                LogFileUtils.e(TAG, "SDK-功能测试-图片处理-开始时间:" + startTime + "\n" +
                        "DK-功能测试-图片处理结束-时间:" + startTime + "\n" +
                        "DK-功能测试-图片处理-总时间:" + (System.currentTimeMillis() - startTime));
                boolean adverse = false;
                //逐份打印
                boolean isSendSuccess = false;
                for (int printNumber = 0; printNumber < quantity; printNumber++) {
                    isSendSuccess = sentPageData(mWidth, datas, outputStream, inputStream, printCallBack);

                    // Progress counts only acknowledged copies and is offset by the copies of
                    // earlier commits in the same job.
                    if (isSendSuccess && null != printCallBack) {
                        mStartPrintQuantity++;
                        printCallBack.onPrintProgress(mStartPrintQuantity + (mPrintCopies - mCurrentPrintJobQuantity));
                    }
                    // Checked after each copy, so a cancel takes effect before the next copy
                    // starts.
                    if (isCancelJob || !isSendSuccess) {
                        adverse = true;
                        break;
                    }
                }
                // Set after every page, whether or not it succeeded, which releases cancelJob once
                // the copy loop has ended.
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                if (adverse) {
                    return;
                }
                //本页打印完成回调
                if (isSendSuccess && null != printCallBack) {
                    // sAllowReportException is set again only after a fully acknowledged page.
                    if (printCallBack != null) {
                        printCallBack.onPrintPageCompleted();
                        DataCheck.sAllowReportException = true;
                    }
                }
            }
        } else {
            // Same steps as the rotated branch, with mHeight as the row count.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = mPrintBitmaps.get(i);
                long startTime = System.currentTimeMillis();
                List<List<List<Byte>>> datas = generatePageData(orientation, marginTop, marginLeft, marginBottom, marginRight, bitmap);
                LogFileUtils.e(TAG, "SDK-功能测试-图片处理-开始时间:" + startTime + "\n" +
                        "DK-功能测试-图片处理结束-时间:" + startTime + "\n" +
                        "DK-功能测试-图片处理-总时间:" + (System.currentTimeMillis() - startTime));
                boolean adverse = false;
                boolean isSendSuccess = false;
                //逐份打印
                for (int printNumber = 0; printNumber < quantity; printNumber++) {
                    isSendSuccess = sentPageData(mHeight, datas, outputStream, inputStream, printCallBack);

                    if (isSendSuccess && null != printCallBack) {
                        mStartPrintQuantity++;
                        printCallBack.onPrintProgress(mStartPrintQuantity + (mPrintCopies - mCurrentPrintJobQuantity));
                    }
                    if (isCancelJob || !isSendSuccess) {
                        adverse = true;
                        break;
                    }
                }
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                if (adverse) {
                    return;
                }
                //本页打印完成回调
                if (isSendSuccess && null != printCallBack) {
                    if (printCallBack != null) {
                        printCallBack.onPrintPageCompleted();
                        DataCheck.sAllowReportException = true;
                    }
                }
            }
        }
    }

    /**
     * Turns one page bitmap into packets. Bytes per row come from the width across the print head:
     * ceil(pixels / 8) when it fits in 384 pixels, otherwise the default of 48, because trimming
     * has already cropped the page to 384. Example: a 300-pixel-wide page at 0 degrees gives
     * ceil(37.5) = 38 bytes per row over mHeight rows.
     */
    private List<List<List<Byte>>> generatePageData(int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap bitmap) {
        byte[] imageBytes = getTrimmingData(orientation, marginTop, marginLeft, marginBottom, marginRight, bitmap);
        int everyRowPackageCount = 48;
        List<List<List<Byte>>> data;
        if (orientation == 90 || orientation == 270) {
            if (mHeight <= MAX_LABEL_WIDTH) {
                everyRowPackageCount = (int) Math.ceil((double) mHeight * 10 / 8 / 10);
            }
            // At 90 and 270 degrees the width across the head is mHeight and the rows run along
            // mWidth.
            data = B21BitmapUtil.getPacketData(imageBytes, everyRowPackageCount, mWidth);
        } else {
            if (mWidth <= MAX_LABEL_WIDTH) {
                everyRowPackageCount = (int) Math.ceil((double) mWidth * 10 / 8 / 10);
            }
            data = B21BitmapUtil.getPacketData(imageBytes, everyRowPackageCount, mHeight);
        }
        return data;
    }

    /**
     * Sends the end-of-job check. On success isEndJob keeps cancelJob from ending the job a second
     * time; on failure both cancel flags are set, so a running send loop stops at its next check.
     */
    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack) {
        if (DataCheck.checkResponseData(15, 2, outputStream, inputStream, printCallBack, isCancelJob)) {
            isEndJob = true;
            return true;
        } else {
            isCancelJob = true;
            DataSend.sCancelJob = true;
            return false;
        }
    }

    /**
     * Returns true at once when a cancel is already recorded. Otherwise it raises the flags and
     * polls up to 300 times for the worker to set mPrintingProcessCancelJobSuccess. It sleeps 10
     * ms per pass only while mAllowCancel is false, so it sleeps about 3 s at most before giving
     * up with false.
     */
    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack) {
        if (!isCancelJob && !DataSend.sCancelJob) {
            //当前没有被判定为取消
            isCancelJob = true;
            DataSend.sCancelJob = true;
            try {
                for (int i = 0; i < 300; i++) {
                    //这里最多循环300次算超时,延时10毫秒
                    if (!mAllowCancel) {
                        Thread.sleep(10);
                    }
                    LogFileUtils.e(TAG, "SDK-功能测试-进入退出打印cancel方法-退出是否成功：" + mPrintingProcessCancelJobSuccess);
                    // If the job has already ended, only the heartbeat is restored; otherwise
                    // endJob is sent and its result is returned.
                    if (mPrintingProcessCancelJobSuccess) {
                        //允许执行cancel
                        if (isEndJob) {
                            //已经调过endJob了
                            HeartBeatConstant.getInstance().setBeat(true);
                            return true;
                        } else {
                            LogFileUtils.e(TAG, "SDK-功能测试-取消打印调用endJob");
                            return endJob(outputStream, inputStream, printCallBack);
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
            return false;
        } else {
            //当前取消状态
            return true;
        }
    }

    /**
     * 发送一份打印页面数据，成功返回true
     */
    private boolean sentPageData(int packageCount, List<List<List<Byte>>> datas, OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack) {
        // packageCount is the number of rows along the feed. One copy is sent as page-start, row
        // count, the packet chunks with a check after each chunk but the last, and a final
        // response check. Example: 450 rows give 450 / 200 + 1 = 3 chunks, checked after chunks 1
        // and 2; 400 rows give exactly 2 chunks, and the last one gets its own check numbered 2
        // before the final response check.
        boolean isSendSuccess;
        // Results -1 and -3 end this copy; any other result goes on.
        int nResult = DataSend.printPageStartInstructionSend(outputStream, inputStream, printCallBack);
        switch (nResult) {
            case -3:
                Constant.isExceptionExitPrint = true;
                return false;
            case -1:
                if (isCancelJob) {
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                } else {
                    printCallBack.onAbnormalResponse(16);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                }
            default:
                break;
        }
        //发送页的高度
        nResult = sendPageHeightAndPageWidth(packageCount, mWidth, outputStream, inputStream, printCallBack);
        // Same handling as the page-start result: -3 sets the global exit flag, and -1 either
        // completes a cancel or reports an abnormal response.
        switch (nResult) {
            case -3:
                Constant.isExceptionExitPrint = true;
                return false;
            case -1:
                if (isCancelJob) {
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                } else {
                    printCallBack.onAbnormalResponse(16);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                }
            default:
                break;
        }
        // A row count that divides evenly by 200 makes the last chunk full, so it is checked like
        // the others; otherwise the remainder forms one more, partial, chunk.
        boolean has200Check = false;
        if (packageCount % CHECK_FOR_200 == 0) {
            has200Check = true;
        }
        //发送的包数
        int sendPackageCount;
        if (has200Check) {
            sendPackageCount = packageCount / CHECK_FOR_200;
        } else {
            sendPackageCount = packageCount / CHECK_FOR_200 + 1;
        }
        // readlySend is the 1-based number of the chunk being acknowledged, passed to
        // printCheckData200.
        int readlySend = 1;
        try {
            // Pages of 1 to 200 rows take this branch.
            if (sendPackageCount == 1) {
                List<List<Byte>> sendDates = datas.get(0);
                sendData(sendDates, outputStream);
                readlySend++;
                // A full 200-row single chunk gets the chunk check numbered 1 before the final
                // response check.
                if (has200Check) {
                    isSendSuccess = DataCheck.printCheckData200(outputStream, inputStream, printCallBack, readlySend - 1, isCancelJob);
                    if (isSendSuccess) {
                        isSendSuccess = DataCheck.checkResponseData(15, 1, outputStream, inputStream, printCallBack, isCancelJob);
                        if (isSendSuccess) {
                            return true;
                        } else {
                            if (isCancelJob) {
                                mAllowCancel = true;
                                mPrintingProcessCancelJobSuccess = true;
                            }
                            return false;
                        }

                    } else {
                        return false;
                    }
                } else {
                    isSendSuccess = DataCheck.checkResponseData(15, 1, outputStream, inputStream, printCallBack, isCancelJob);
                    if (isSendSuccess) {
                        return true;
                    } else {
                        if (isCancelJob) {
                            mAllowCancel = true;
                            mPrintingProcessCancelJobSuccess = true;
                        }
                        return false;
                    }
                }

            } else {
                // Each chunk but the last must pass its check before the next one is written; a
                // failed check ends the copy.
                for (int i = 0; i < sendPackageCount - 1; i++) {
                    List<List<Byte>> sendDates = datas.get(i);
                    sendData(sendDates, outputStream);
                    isSendSuccess = DataCheck.printCheckData200(outputStream, inputStream, printCallBack, readlySend, isCancelJob);
                    if (isSendSuccess) {
                        readlySend++;
                        continue;
                    } else {
                        if (isCancelJob) {
                            mAllowCancel = true;
                            mPrintingProcessCancelJobSuccess = true;
                        }
                        return false;
                    }
                }
                List<List<Byte>> lastSendDates = datas.get(sendPackageCount - 1);
                sendData(lastSendDates, outputStream);
                readlySend++;
                // Only a full last chunk is checked with printCheckData200, using its own number.
                if (has200Check) {
                    isSendSuccess = DataCheck.printCheckData200(outputStream, inputStream, printCallBack, readlySend - 1, isCancelJob);
                    if (isSendSuccess) {
                        isSendSuccess = DataCheck.checkResponseData(15, 1, outputStream, inputStream, printCallBack, isCancelJob);
                        if (isSendSuccess) {
                            return true;
                        } else {
                            if (isCancelJob) {
                                mAllowCancel = true;
                                mPrintingProcessCancelJobSuccess = true;
                            }
                            return false;
                        }

                    } else {
                        if (isCancelJob) {
                            mAllowCancel = true;
                            mPrintingProcessCancelJobSuccess = true;
                        }
                        return false;
                    }
                } else {
                    isSendSuccess = DataCheck.checkResponseData(15, 1, outputStream, inputStream, printCallBack, isCancelJob);
                    if (isSendSuccess) {
                        return true;
                    } else {
                        if (isCancelJob) {
                            mAllowCancel = true;
                            mPrintingProcessCancelJobSuccess = true;
                        }
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            // A write failure during a cancel only completes the cancel handshake; otherwise, when
            // a callback is present, it is reported with onAbnormalResponse(19) and the heartbeat
            // is restored.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                return false;
            } else {
                LogFileUtils.e(TAG, "SDK-功能测试-打印发送数据io异常-打印机断开连接-调起回调");
                if (null != printCallBack) {
                    printCallBack.onAbnormalResponse(19);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Protected hook for the row-count instruction; this version sends only packageCount and does
     * not use sWidth.
     */
    protected int sendPageHeightAndPageWidth(int packageCount, int sWidth, OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack) {
        return DataSend.printPageHeightInstructionSend(packageCount, outputStream, inputStream, printCallBack);
    }

    /**
     * 发送数据共用方法
     */
    private void sendData(List<List<Byte>> sendDates, OutputStream outputStream) throws IOException {
        // Writes each row of a chunk as one array and then pauses. The pause in ms is half the
        // value at index 6 for rows whose index-2 byte is -124, and half the value at index 9
        // otherwise, plus one, so each row must hold at least 7 or 10 bytes. Example: a value of
        // 40 gives a 21 ms pause.
        try {
            int rowSize = sendDates.size();
            for (int i = 0; i < rowSize; i++) {
                int columnSize = sendDates.get(i).size();
                byte[] orderLineBytes = new byte[columnSize];
                for (int j = 0; j < columnSize; j++) {
                    orderLineBytes[j] = sendDates.get(i).get(j);
                }
                //按指令类型取对应字节计算休眠时间
                long noSleep;
                if (orderLineBytes[2] == -124) {
                    noSleep = (ByteUtil.byte2int(orderLineBytes[6])) / 2 + 1;
                } else {
                    noSleep = (ByteUtil.byte2int(orderLineBytes[9])) / 2 + 1;
                }
                LogFileUtils.e(TAG, "SDK-功能测试-B21发送打印数据：" + ByteUtil.toHexLog(orderLineBytes));
                LogFileUtils.e(TAG, "SDK-功能测试-B21休眠时间：" + noSleep);
                // Thread.sleep throws IllegalArgumentException for a negative delay, which this
                // guard avoids.
                if (noSleep < 0) {
                    noSleep = 1;
                }
                outputStream.write(orderLineBytes);
                Thread.sleep(noSleep);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each draw method converts its millimetre arguments with mm2Pix and delegates to CommonDraw;
     * font size, colours and styles pass through unchanged.
     */
    @Override
    public void drawText(Canvas canvas, String text, double x, double y, double w, double h, double frameWidth, double frameHeight, float fontSize, byte textType, int spacing, int backGroundColor, boolean bold, String fontName) {
        CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(frameWidth), mm2Pix(frameHeight), fontSize, textType, spacing, backGroundColor, bold, fontName);
    }

    @Override
    public void drawText(Canvas canvas, String text, double x, double y, double w, double h, double frameWidth, double frameHeight, float fontSize, byte textType, int spacing, int backGroundColor, boolean bold, Typeface typeface) {
        CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(frameWidth), mm2Pix(frameHeight), fontSize, textType, spacing, backGroundColor, bold, typeface);
    }

    /**
     * The barcode call also receives the page size in pixels from startJob.
     */
    @Override
    public void drawBarCode(Canvas canvas, String format, int style, double x, double y, double width, double height, double pattern, double ratio, int backGroundColor, int labelPosition) {
        CommonDraw.drawBarCode(canvas, format, style, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(pattern), mm2Pix(ratio), backGroundColor, labelPosition, mWidth, mHeight);
    }

    @Override
    public void drawQrCode(Canvas canvas, String content, double x, double y, double size, int ecLevel) {
        CommonDraw.drawQrCode(canvas, content, mm2Pix(x), mm2Pix(y), mm2Pix(size), ecLevel);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap, double x, double y, double w, double h, int alpha) {
        CommonDraw.drawBitmap(canvas, bitmap, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), alpha);
    }

    @Override
    public void drawLine(Canvas canvas, double startX, double startY, double stopX, double stopY, double lineWidth, int backGroundColor) {
        CommonDraw.drawLine(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(stopX), mm2Pix(stopY), mm2Pix(lineWidth), backGroundColor);
    }

    @Override
    public void drawLine(Canvas canvas, double startX, double startY, double stopX, double stopY, double controlX, double controlY, double w, int backGroundColor) {
        CommonDraw.drawLine(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(stopX), mm2Pix(stopY), mm2Pix(controlX), mm2Pix(controlY), mm2Pix(w), backGroundColor);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double w, double h, double frameWidth, int backGroundColor, int style) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(frameWidth), backGroundColor, style);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double w, double h, double rx, double ry, double frameWidth, int backGroundColor, int style) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(rx), mm2Pix(ry), mm2Pix(frameWidth), backGroundColor, style);

    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double w, double h, double rx, double frameWidth, int backGroundColor, int fillColor) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(rx), mm2Pix(frameWidth), backGroundColor, fillColor);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double w, double h, double rx, double frameWidth, double frameHeight, double sweepAngle, int backGroundColor, int fillColor) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(rx), mm2Pix(frameWidth), mm2Pix(frameHeight), mm2Pix(sweepAngle), backGroundColor, fillColor);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double r, double frameWidth, int backGroundColor) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(r), mm2Pix(frameWidth), backGroundColor);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double r, double frameWidth, double frameHeight, double sweepAngle, int backGroundColor) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(r), mm2Pix(frameWidth), mm2Pix(frameHeight), mm2Pix(sweepAngle), backGroundColor);

    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double w, double h, double frameWidth, int backGroundColor, int fillColor) {
        CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(frameWidth), backGroundColor, fillColor);
    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double w, double h, double frameWidth, double frameHeight, double sweepAngle, int backGroundColor, int fillColor) {
        CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(w), mm2Pix(h), mm2Pix(frameWidth), mm2Pix(frameHeight), mm2Pix(sweepAngle), backGroundColor, fillColor);
    }

    /**
     * Converts millimetres to printer pixels at 8 per millimetre, rounding any fraction of at
     * least 1e-10 up. Example: 12.3 mm gives 98.4, rounded up to 99, while 50 mm gives exactly
     * 400. The tolerance keeps floating-point noise such as 400.00000000001 at 400.
     */
    @Override
    public int mm2Pix(double mm) {
        double v = 8.0 * mm;
        double floor = Math.floor(v);
        if ((v - floor) >= 0.0000000001) {
            v = (int) v + 1;
        }
        return (int) v;
    }

    /**
     * Builds a preview of the last page from endPage, using the startJob orientation and margins
     * and, unlike the printing path, isFlipX set to true.
     */
    @Override
    public Bitmap getPreview() {
        byte[] trimmingData = getTrimmingData(mOrientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mPageBitmap, true);
        if (trimmingData == null) {
            return null;
        }
        // The trimming result is treated as Base64 text and decoded back to a Bitmap.
        String stringBase64 = new String(trimmingData);
        return Base64BitmapUtil.base64ToBitmap(stringBase64);
    }

    /**
     * Printing path: the same trimming without the X flip.
     */
    private byte[] getTrimmingData(int rotation, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap bitmap) {
        return getTrimmingData(rotation, marginTop, marginLeft, marginBottom, marginRight, bitmap, false);
    }

    //去边距、裁掉超出最大宽度的部分后进行二值化处理
    protected byte[] getTrimmingData(int rotation, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap bitmap, boolean isFlipX) {
        // The image SDK takes images as Base64 text, so each stage turns the previous byte result
        // back into a String.
        String base64 = Base64BitmapUtil.bitmapToBase64(bitmap);
        byte[] marginBytes = jcImageSdkApi.imageMarginPro(base64, marginTop, marginLeft, marginBottom, marginRight);
        byte[] resultBytes;
        if (marginBytes == null) {
            return null;
        }
        // Only pages wider than 384 pixels across the head are cropped, and cropWidth is the
        // excess, passed as the last crop argument. Example: 400 pixels at 0 degrees crops 16.
        int cropWidth = calculateCrop(rotation);
        if (cropWidth != 0) {
            resultBytes = jcImageSdkApi.imageCrop(new String(marginBytes), 0, 0, 0, cropWidth);
            if (resultBytes == null) {
                return null;
            }
        } else {
            resultBytes = marginBytes;
        }
        // Binarizes the trimmed image with the fixed parameters shown; this output is what
        // generatePageData packs and getPreview decodes.
        return jcImageSdkApi.thresholdImageProcess(new String(resultBytes), false, 1.0, 127, 8, isFlipX);
    }

    /**
     * 计算 bitmap 超出最大打印宽度需要裁剪的像素值
     *
     * @param rotation 旋转角度
     */
    protected int calculateCrop(int rotation) {
        // At 90 and 270 degrees the page height lies across the print head, so that dimension is
        // compared with 384; a 240-pixel height gives 0 and no crop.
        int extra;
        if (rotation == 90 || rotation == 270) {
            extra = Math.max(0, mHeight - MAX_LABEL_WIDTH);
        } else {
            extra = Math.max(0, mWidth - MAX_LABEL_WIDTH);
        }
        return extra;
    }

    /**
     * Worker thread that carries one commit's arguments so that commitJobSync runs off the
     * caller's thread.
     */
    class CommitJobThread extends Thread {
        boolean mIsPrintFirstPage; //是否是第一页
        int mQuantity; //打印份数
        int mOrientation; //旋转角度
        OutputStream mOutputStream; //发送线路
        InputStream mInputStream; //接受线路
        PrintCallback mPrintCallBack; //回调
        int mMarginTop; //上边距
        int mMarginBottom; //下边距
        int mMarginLeft; //左边距
        int mMarginRight; //右边距

        /**
         * Margins are copied from the outer fields at commit time, and mIsPrintFirstPage is passed
         * on as commitJobSync's isExitPrint.
         */
        CommitJobThread(boolean isPrintFirstPage, int quantity, int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream outputStream, InputStream inputStream, PrintCallback printCallBack) {
            this.mIsPrintFirstPage = isPrintFirstPage;
            this.mQuantity = quantity;
            this.mOrientation = orientation;
            this.mOutputStream = outputStream;
            this.mInputStream = inputStream;
            this.mPrintCallBack = printCallBack;
            this.mMarginTop = marginTop;
            this.mMarginBottom = marginBottom;
            this.mMarginLeft = marginLeft;
            this.mMarginRight = marginRight;
        }

        @RequiresApi(api = 24)
        @Override
        public void run() {
            super.run();
            // Runs one commit; the thread ends when commitJobSync returns, whether it finished or
            // stopped early.
            commitJobSync(mIsPrintFirstPage, mQuantity, mOrientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mOutputStream, mInputStream, mPrintCallBack);
        }
    }
}
