/*
 * Drives a label printer: pages are drawn onto a canvas in printer dots, the finished page bitmap
 * is turned into packed rows, and the rows are streamed to the device. Callers use the singleton
 * in the order startJob, startPage, the draw methods, endPage, commitJob, then endJob or
 * cancelJob. commitJob hands the work to a CommitJobThread, which runs commitJobSync,
 * generateAndSendPageData and sentPageData and reports errors and progress only through the
 * PrintCallback. The worker thread and the caller share the volatile flags isCancelJob,
 * mAllowCancel, mPrintingProcessCancelJobSuccess and isEndJob, and cancelJob polls them to know
 * when it may finish the job.
 */
package com.melbebex.www.jcprintersdk.printer.b3s;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.util.Base64BitmapUtil;
import com.melbebex.www.jcprintersdk.util.CommonDraw;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;
import com.jingchen.jcimagesdk.jcImageSdkApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class B3SPrintTask implements PrintTask {
    private static final String TAG = "B3SPrintTask";
    //标签宽度
    private int mWidth = 0;
    //标签高度
    private int mHeight = 0;
    /**
     * Holds the page to print; endPage clears it before adding its bitmap, so it holds at most one
     * entry, and it stays empty until endPage runs, which commitJobSync reports as abnormal
     * response 5.
     */
    private List<Bitmap> mPrintBitmaps;
    //整张页面bitmap
    private Bitmap mPageBitmap;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile B3SPrintTask sB3SPrintTask;
    /**
     * Set true by the worker each time it reaches a point where it has stopped sending; cancelJob
     * waits for it before it returns or sends the end instruction.
     */
    private volatile boolean mPrintingProcessCancelJobSuccess = true;
    /**
     * While false, each polling round in cancelJob sleeps 10 ms first; the worker sets it true at
     * the same points as mPrintingProcessCancelJobSuccess.
     */
    private volatile boolean mAllowCancel = true;
    /**
     * 页 边距
     */
    int mMarginTop;
    int mMarginBottom;
    int mMarginLeft;
    int mMarginRight;
    /**
     * Rotation given to startJob; only getPreview reads it, while printing uses the rotation
     * passed to commitJob.
     */
    private int mOrientation;
    //打印总份数
    private int mPrintCopies;
    //当前任务打印份数
    private int mCurrentPrintJobQuantity;
    /**
     * When true, cancelJob returns true without calling endJob; it is set by endJob on success and
     * by the -2 and -3 results of the start instruction.
     */
    private volatile boolean isEndJob;
    /**
     * Requested by cancelJob and checked by the worker between steps and after each copy, so the
     * copy in progress finishes before the loop stops.
     */
    private volatile boolean isCancelJob;
    /**
     * 每200行数据进行一次检查
     */
    private static final int CHECK_FOR_200 = 200;

    /**
     * B3SPrint最大输出宽度
     */
    private static final int MAX_LABEL_WIDTH = 576;
    private int mTotalQuantityOfPrints;
    /**
     * Counts copies sent during the current commit; commitJobSync resets it to 0 and the send
     * loops add one per copy to report progress.
     */
    private int mStartPrintQuantity;
    private CommitJobThread mCommitJobThread;

    private B3SPrintTask() {
        mPrintBitmaps = new ArrayList<>();
    }

    /**
     * The null check outside the lock avoids locking on every call, and the check inside it stops
     * two threads from each building an instance.
     */
    public static B3SPrintTask getInstance() {
        if (sB3SPrintTask == null) {
            synchronized (B3SPrintTask.class) {
                if (sB3SPrintTask == null) {
                    sB3SPrintTask = new B3SPrintTask();
                }
            }
        }
        return sB3SPrintTask;
    }

    /**
     * Resets the cancel flags and counters for a new job and stores the label size and margins in
     * dots (8 per mm); for example, a 50 mm wide label becomes 400 dots. Both cancel handshake
     * flags start false, so a cancelJob made before any commit waits until a commit or the polling
     * limit ends it.
     */
    @Override
    public void startJob(double width, double height, int orientation,
                         double marginTop, double marginLeft, double marginBottom, double marginRight) {
        isCancelJob = false;
        DataSend.sCancelJob = false;
        mPrintingProcessCancelJobSuccess = false;
        mAllowCancel = false;
        mPrintCopies = 0;
        mCurrentPrintJobQuantity = 0;
        mTotalQuantityOfPrints = 1;
        this.mOrientation = orientation;
        // mm2Pix already rounds any fraction up to a whole dot, so the later int casts drop
        // nothing.
        marginTop = mm2Pix(marginTop);
        marginBottom = mm2Pix(marginBottom);
        marginLeft = mm2Pix(marginLeft);
        marginRight = mm2Pix(marginRight);
        this.mMarginTop = (int) marginTop;
        this.mMarginBottom = (int) marginBottom;
        this.mMarginLeft = (int) marginLeft;
        this.mMarginRight = (int) marginRight;
        mWidth = mm2Pix(width);
        mHeight = mm2Pix(height);
    }

    @Override
    public void startPage(Canvas canvas, int orientation) {
        CommonDraw.startPage(canvas, mWidth, mHeight, orientation);
    }

    /**
     * A new bitmap replaces any earlier one, so a commit prints only the page ended most recently.
     */
    @Override
    public void endPage(int orientation) {
        mPageBitmap = CommonDraw.endPage(mWidth, mHeight, orientation);
        mPrintBitmaps.clear();
        mPrintBitmaps.add(mPageBitmap);
    }

    @Override
    public void setTotalQuantityOfPrints(int totalQuantityOfPrints) {
        mTotalQuantityOfPrints = totalQuantityOfPrints;
    }

    /**
     * Returns at once; results arrive on printCallback from the worker thread. If a cancel was
     * already requested, it marks the cancellation as complete and starts no thread.
     */
    @Override
    public void commitJob(boolean isPrintFirstPage, int quantity, int rotation, String jobName,
                          OutputStream out, InputStream in, PrintCallback printCallback) {
        if (isCancelJob) {
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            return;
        }
        // Clearing both flags before the thread starts makes a concurrent cancelJob wait until the
        // worker reaches a stopping point.
        mAllowCancel = false;
        mPrintingProcessCancelJobSuccess = false;
        // The margins in dots are read here, on the caller's thread, so the thread works with the
        // values set by the last startJob.
        mCommitJobThread = new CommitJobThread(isPrintFirstPage, quantity, rotation, mMarginTop
                , mMarginLeft, mMarginBottom, mMarginRight, out, in, printCallback);
        mCommitJobThread.start();
    }

    /**
     * Copies the commit arguments into fields so that run can pass them to commitJobSync; the
     * rotation argument is stored in the field named mOrientation.
     */
    class CommitJobThread extends Thread {
        boolean mIsPrintFirstPage;
        int mQuantity;
        int mOrientation;
        OutputStream mOutputStream;
        InputStream mInputStream;
        PrintCallback mPrintCallBack;
        int mMarginTop;
        int mMarginBottom;
        int mMarginLeft;
        int mMarginRight;

        CommitJobThread(boolean isPrintFirstPage, int quantity, int rotation, int marginTop, int marginLeft, int marginBottom,
                        int marginRight, OutputStream out, InputStream in, PrintCallback printCallback) {
            mIsPrintFirstPage = isPrintFirstPage;
            mQuantity = quantity;
            mOrientation = rotation;
            mOutputStream = out;
            mInputStream = in;
            mPrintCallBack = printCallback;
            mMarginTop = marginTop;
            mMarginBottom = marginBottom;
            mMarginLeft = marginLeft;
            mMarginRight = marginRight;
        }

        @Override
        public void run() {
            super.run();
            commitJobSync(mIsPrintFirstPage, mQuantity, mOrientation, mMarginTop
                    , mMarginLeft, mMarginBottom, mMarginRight, mOutputStream, mInputStream, mPrintCallBack);
        }
    }

    /**
     * Runs on CommitJobThread. It checks the margins, sends the job start instruction only for the
     * first page, then sends the stored page. Each exit path sets mAllowCancel and
     * mPrintingProcessCancelJobSuccess true so that a waiting cancelJob can go on.
     */
    private void commitJobSync(boolean isPrintFirstPage, int quantity, int rotation, int marginTop,
                               int marginLeft, int marginBottom, int marginRight, OutputStream out, InputStream in,
                               PrintCallback printCallback) {
        // mPrintCopies keeps growing over several commits in one job while
        // mCurrentPrintJobQuantity holds only this commit's copies. After commits of 3 and then 2,
        // progress during the second commit runs 4, then 5, from 1 + 5 - 2 and 2 + 5 - 2.
        mStartPrintQuantity = 0;
        //批量打印的情况 持续追加累积总打印次数
        mPrintCopies += quantity;
        mCurrentPrintJobQuantity = quantity;
        //边距、标签判断
        if ((CommonDraw.marginError(rotation, marginTop, marginLeft, marginBottom, marginRight, mWidth, mHeight))) {
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            printCallback.onAbnormalResponse(24);
            return;
        }

        if (isPrintFirstPage) {
            int error = DataSend.printStartInstructionSend(out, in, printCallback);
            // Checked again after the start instruction, because a cancel may have been requested
            // while it was waiting for the printer.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                return;
            }
            switch (error) {
                // Reports abnormal response 8 and sets isEndJob so that a later cancelJob returns
                // true without sending the end instruction.
                case -2:
                    mAllowCancel = true;
                    isEndJob = true;
                    mPrintingProcessCancelJobSuccess = true;
                    printCallback.onAbnormalResponse(8);
                    return;
                // No callback is made for this result; isEndJob is set as in the -2 case.
                case -3:
                    //用户取消
                    mAllowCancel = true;
                    isEndJob = true;
                    mPrintingProcessCancelJobSuccess = true;
                    return;
                // Reports abnormal response 16 and leaves isEndJob false, so a later cancelJob
                // still sends the end instruction through endJob.
                case -1:
                    mAllowCancel = true;
                    isEndJob = false;
                    mPrintingProcessCancelJobSuccess = true;
                    printCallback.onAbnormalResponse(16);
                    return;
                default:
                    break;
            }
            // Clears isEndJob left over from an earlier job so that cancelJob sends the end
            // instruction for this one.
            isEndJob = false;
            int packageNum = mPrintBitmaps.size();
            if (packageNum != 0) {
                generateAndSendPageData(quantity, rotation, marginTop, marginLeft, marginBottom
                        , marginRight, out, in, printCallback, packageNum);
            } else {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                printCallback.onAbnormalResponse(5);
            }

        } else {
            // Pages after the first skip the job start instruction and go straight to sending the
            // page.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                return;
            }
            int packageNum = mPrintBitmaps.size();
            if (packageNum != 0) {
                generateAndSendPageData(quantity, rotation, marginTop, marginLeft, marginBottom
                        , marginRight, out, in, printCallback, packageNum);
            } else {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                printCallback.onAbnormalResponse(5);
            }
        }
    }

    /**
     * 生成并发送页数据
     *
     * @param quantity     打印份数
     * @param rotation     方向
     * @param marginTop    页边距
     * @param marginLeft   页边距
     * @param marginBottom 页边距
     * @param marginRight  页边距
     * @param out          OutputStream
     * @param printCallback     printCallback
     * @param packageNum   打印页数
     */
    private void generateAndSendPageData(int quantity, int rotation, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream out, InputStream in, PrintCallback
            printCallback, int packageNum) {

        // Converts each stored page once and sends it quantity times. Rotated pages (90 or 270)
        // pass mWidth to sentPageData as the row count and the others pass mHeight, matching the
        // dimension generatePageData uses for row count.
        if (rotation == 90 || rotation == 270) {
            // The label lets a cancel or a failed copy in the inner loop leave both loops, which
            // skips the page-completed callback.
            label:
            for (int i = 0; i < packageNum; i++) {
                boolean result = false;
                long startTime = System.currentTimeMillis();
                LogFileUtils.e(TAG, "SDK-功能测试-B3S图片处理开始时间：" + startTime);
                List<List<List<Byte>>> eachPageData = generatePageData(rotation, marginTop, marginLeft, marginBottom
                        , marginRight, mPrintBitmaps.get(i));
                long endTime = System.currentTimeMillis();
                LogFileUtils.e(TAG, "SDK-功能测试-B3S图片处理结束时间：" + endTime);
                long totalTime = endTime - startTime;
                LogFileUtils.e(TAG, "SDK-功能测试-B3S图片处理耗时：" + totalTime);
                // Each copy sends the same data again through sentPageData, which waits for the
                // printer before it returns.
                for (int j = 0; j < quantity; j++) {
                    //发送数据到打印机，打印机和应用都需要接受到指令才能进行下一个循环
                    result = sentPageData(mWidth, eachPageData, out, in, printCallback);
                    //total number of prints
                    if (printCallback != null) {
                        mStartPrintQuantity++;
                        // Progress counts copies across the whole job: copies from earlier commits
                        // plus copies sent in this commit.
                        printCallback.onPrintProgress(mStartPrintQuantity + mPrintCopies - mCurrentPrintJobQuantity);
                    }
                    // Checked only after a copy has been sent, so a cancel takes effect between
                    // copies rather than in the middle of one.
                    if (isCancelJob) {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                        break label;
                    }
                    if (!result) {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                        break label;
                    }
                }
                // Marks a stopping point after every page so that cancelJob, which waits for it,
                // can proceed once the copies are done.
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                // onPrintPageCompleted is reached only when the last copy returned true, since a
                // failed or cancelled copy breaks out of both loops first.
                if (result) {
                    if (printCallback != null) {
                        printCallback.onPrintPageCompleted();
                        DataCheck.sAllowReportException = true;
                    }
                }
            }
        } else {
            // Same flow as the rotated branch, except that mHeight is passed as the row count.
            label2:
            for (int i = 0; i < packageNum; i++) {
                boolean result = false;
                long startTime = System.currentTimeMillis();
                LogFileUtils.e(TAG, "SDK-功能测试-B3S图片处理开始时间：" + startTime);
                List<List<List<Byte>>> eachPageData = generatePageData(rotation, marginTop, marginLeft, marginBottom
                        , marginRight, mPrintBitmaps.get(i));
                long endTime = System.currentTimeMillis();
                LogFileUtils.e(TAG, "SDK-功能测试-B3S图片处理结束时间：" + endTime);
                long totalTime = endTime - startTime;
                LogFileUtils.e(TAG, "SDK-功能测试-B3S图片处理耗时：" + totalTime);
                for (int j = 0; j < quantity; j++) {
                    result = sentPageData(mHeight, eachPageData, out, in, printCallback);
                    if (printCallback != null) {
                        mStartPrintQuantity++;
                        printCallback.onPrintProgress(mStartPrintQuantity + mPrintCopies - mCurrentPrintJobQuantity);
                    }
                    if (isCancelJob) {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                        break label2;
                    }
                    if (!result) {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                        break label2;
                    }
                }
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                if (result) {
                    if (printCallback != null) {
                        printCallback.onPrintPageCompleted();
                        DataCheck.sAllowReportException = true;
                    }
                }
            }
        }
    }

    /**
     * Generate page data.
     *
     * @param orientation  orientation
     * @param marginTop    marginTop
     * @param marginLeft   marginLeft
     * @param marginBottom marginBottom
     * @param marginRight  marginRight
     * @param pageBitmap   pageBitmap
     */
    private List<List<List<Byte>>> generatePageData(int orientation, int marginTop, int marginLeft,
                                                    int marginBottom, int marginRight, Bitmap pageBitmap) {
        // 图形加边距裁剪去空白，获取解析图片数据
        // get image data.
        byte[] trimmingData = getTrimmingData(orientation, marginTop, marginLeft, marginBottom, marginRight, pageBitmap);
        // 超出最大宽度时图片已裁剪为576点，即每行72字节
        final int standardSingleLine = 72;
        // Thresholds the page through getTrimmingData, then splits the result by
        // B3SBitmapUtil.getPacketData, using the bytes per row and the row count ba. For 90 and
        // 270 the rows run along mWidth and their length comes from mHeight; for other rotations
        // the roles are swapped.
        List<List<List<Byte>>> packageData = null;
        if (orientation == 90 || orientation == 270) {
            int ba = mWidth;
            int singleLine = standardSingleLine;
            // Labels wider than 576 dots were already cropped to 576 dots, which is 72 bytes per
            // row; narrower ones use the real width rounded up to whole bytes.
            if (mHeight <= MAX_LABEL_WIDTH) {
                //计算实际8点整数根据B3S标准转化为字节
                //取整运算
                int res = mHeight * 10 / 8;
                // Dots / 8 is kept to one decimal by integer arithmetic and then rounded up. 300
                // dots gives 3000 / 8 = 375, so ceil(37.5) = 38 bytes; 400 dots gives exactly 50.
                // Any nonzero eighth keeps a nonzero tenth, so the rounding matches ceil(dots /
                // 8).
                singleLine = (int) Math.ceil((float) res / 10.0f);
            }
            // sentPageData reads one element of the result for each group of up to 200 rows, so
            // the packet layout has to follow that grouping.
            packageData = B3SBitmapUtil.getPacketData(trimmingData, singleLine, ba);
        } else {
            int ba = mHeight;
            int singleLine = standardSingleLine;
            if (mWidth <= MAX_LABEL_WIDTH) {
                //计算实际8点整数根据B3S标准转化为字节
                //取整运算
                int res = mWidth * 10 / 8;
                singleLine = (int) Math.ceil((float) res / 10.0f);
            }
            packageData = B3SBitmapUtil.getPacketData(trimmingData, singleLine, ba);
        }
        return packageData;
    }

    /**
     * Runs on the caller's thread while the worker may still be sending. It returns false if a
     * cancel is already pending, otherwise it raises both cancel flags and waits for the worker's
     * stopping point. It returns true only if the job had already ended or endJob succeeds.
     */
    @Override
    public boolean cancelJob(OutputStream out, InputStream in, PrintCallback printCallback) {

        // A second cancel while the first is still pending is refused, so the end instruction is
        // sent at most once per request.
        if (isCancelJob || DataSend.sCancelJob) {
            return false;
        }

        // DataSend.sCancelJob also gets set so the DataSend calls in progress can see the cancel,
        // not only this class.
        isCancelJob = true;
        DataSend.sCancelJob = true;
        // Up to 1000 rounds of about 10 ms each, roughly 10 seconds, while mAllowCancel is false.
        // Once mAllowCancel is true the rounds no longer sleep, so the loop ends quickly if the
        // success flag is not set too.
        for (int i = 0; i < 1000; i++) {
            try {
                if (!mAllowCancel) {
                    Thread.sleep(10);
                }
                if (mPrintingProcessCancelJobSuccess) {
                    // isEndJob true means the start instruction already failed with -2 or -3, or
                    // endJob already succeeded, so no end instruction is sent.
                    if (isEndJob) {
                        return true;
                    } else {
                        LogFileUtils.e(TAG, "SDK-功能测试-进入退出打印cancel方法-退出成功");
                        //发送结束打印指令证明退出打印
                        return endJob(out, in, printCallback);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupted wait gives up the cancel and reports failure; isCancelJob stays
                // true, so a later call returns false at once.
                e.printStackTrace();
                return false;
            }
        }
        // Reached when the worker never signalled a stopping point within the polling limit.
        return false;
    }

    /**
     * Sent page data boolean.
     *
     * @param direction         页面行数
     * @param eachPageData      值
     * @param outputStream      outputStream
     * @param inputStream       inputStream
     * @param csPrintCallback csPrintCallback
     * @return 成功状态位
     */
    private boolean sentPageData(int direction, List<List<List<Byte>>> eachPageData,
                                 OutputStream outputStream, InputStream inputStream, PrintCallback csPrintCallback) {
        // Sends one copy of a page: the page start instruction, the page height in rows
        // (direction), then the row packets, with a 200-row check after each full packet and a
        // final response check. With 450 rows, packets 0 and 1 are each followed by a check
        // numbered 1 and 2, then packet 2 (50 rows) is sent and only the final check runs. With
        // 400 rows both packets are checked.
        boolean isForward;
        int error = DataSend.printPageStartInstructionSend(outputStream, inputStream, csPrintCallback);
        switch (error) {
            // -3 returns false silently; -1 reports abnormal response 16 unless a cancel is
            // pending, in which case it only marks the stopping point.
            case -3:
                return false;
            case -1:
                if (isCancelJob) {
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    return false;
                }
                csPrintCallback.onAbnormalResponse(16);
                return false;
            default:
                break;
        }
        error = DataSend.printPageHeightInstructionSend(direction
                , outputStream, inputStream, csPrintCallback);
        switch (error) {
            case -3:
                return false;
            case -1:
                if (isCancelJob) {
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    return false;
                }
                csPrintCallback.onAbnormalResponse(16);
                return false;
            default:
                break;
        }
        // Number of the 200-row checkpoint passed to DataCheck, starting at 1 and growing by one
        // per full packet.
        int count = 1;
        // flag is true when the row count is an exact multiple of 200, so the last packet is also
        // full and needs its own checkpoint.
        boolean flag = direction % CHECK_FOR_200 == 0;
        int packNum;
        if (flag) {
            packNum = direction / CHECK_FOR_200;
        } else {
            packNum = direction / CHECK_FOR_200 + 1;
        }
        try {
            // Up to 200 rows fit in one packet, so only element 0 is sent.
            if (packNum == 1) {
                sendData(eachPageData.get(0), outputStream);
                //已经完全发送了最后一包数据
                //查询打印中状态
                if (flag) {
                    isForward = DataCheck.printCheckData200(outputStream, inputStream
                            , csPrintCallback, count, isCancelJob);
                    if (!isForward) {
                        return false;
                    }
                }
                // Waits for the printer to confirm that the page is finished; endJob uses the same
                // check with 2 as the second argument.
                isForward = DataCheck.checkResponseData(15, 1, outputStream
                        , inputStream, csPrintCallback, isCancelJob);
                if (isForward) {
                    return true;
                } else {
                    // A failed confirmation during a cancel counts as the worker's stopping point
                    // so that cancelJob can go on.
                    if (isCancelJob) {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                    }
                    return false;
                }
            } else {
                // The loop sends every packet except the last, each followed by its checkpoint;
                // the last is sent after the loop, where it is checked only if it is full.
                packNum--;
                for (int i = 0; i < packNum; i++) {
                    sendData(eachPageData.get(i), outputStream);
                    LogFileUtils.d(TAG, " SDK-功能测试-发送完成第" + i + "包数据");
                    isForward = DataCheck.printCheckData200(outputStream, inputStream
                            , csPrintCallback, count, isCancelJob);
                    if (!isForward) {
                        return false;
                    }
                    count++;
                }
                sendData(eachPageData.get(packNum), outputStream);
                LogFileUtils.d(TAG, " SDK-功能测试-发送完成最后一包数据");
                //查询打印中状态
                if (flag) {
                    isForward = DataCheck.printCheckData200(outputStream, inputStream
                            , csPrintCallback, count, isCancelJob);
                    if (!isForward) {
                        return false;
                    }
                }
                isForward = DataCheck.checkResponseData(15, 1, outputStream
                        , inputStream, csPrintCallback, isCancelJob);
                if (isForward) {
                    return true;
                } else {
                    if (isCancelJob) {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                    }
                    return false;
                }
            }

        } catch (IOException e) {
            LogFileUtils.e(TAG, "SDK-功能测试-单次打印-进入io异常 ");
            if (isCancelJob) {
                return false;
            }
            if (csPrintCallback != null) {
                csPrintCallback.onAbnormalResponse(19);
            }
            return false;
        }
    }

    /**
     * Writes each row list as its own byte array, unboxing the Byte values one by one, with a 1 ms
     * pause between writes. An interrupt is caught outside the loop, so the remaining rows are not
     * written and the method returns normally.
     */
    private void sendData(List<List<Byte>> list, OutputStream outputStream) throws IOException {
        try {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                int blen = list.get(i).size();
                byte[] txtByte = new byte[blen];
                for (int j = 0; j < blen; j++) {
                    txtByte[j] = list.get(i).get(j);
                }
                outputStream.write(txtByte);
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the printer's answer for the end of the job. On success it sets isEndJob, so a later
     * cancelJob returns true without sending the end instruction again.
     */
    @Override
    public boolean endJob(OutputStream out, InputStream in, PrintCallback printCallback) {
        boolean result = DataCheck.checkResponseData(15, 2, out
                , in, printCallback, isCancelJob);
        if (result) {
            isEndJob = true;
            LogFileUtils.e(TAG, "SDK-功能测试-进入endJob方法-是否结束成功：" + true);
            return isEndJob;
        }
        LogFileUtils.e(TAG, "SDK-功能测试-进入打印endJob方法-是否结束成功：" + false);
        return false;
    }

    @Override
    public void drawText(Canvas canvas, String text, double x, double
            y, double width, double height, double rotateX, double rotateY, float fontSize,
                         byte align, int rotate, int fontColor, boolean isBold, String fontType) {
        // Position, size and rotation-point values go from mm to dots; fontSize is passed
        // unchanged.
        CommonDraw.drawText(canvas, text, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX), mm2Pix(rotateY)
                , fontSize, align, rotate, fontColor, isBold, fontType);
    }

    @Override
    public void drawText(Canvas canvas, String text, double x, double
            y, double width, double height, double rotateX, double rotateY, float fontSize, byte
                                 align, int rotate, int fontColor, boolean isBold, Typeface fontType) {
        CommonDraw.drawText(canvas, text, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX), mm2Pix(rotateY)
                , fontSize, align, rotate, fontColor, isBold, fontType);
    }

    @Override
    public void drawBarCode(Canvas canvas, String topMargins, int barcodeType,
                            double x, double y, double width, double height, double
                                    validateValue, double rotate, int lineWidth, int lineColor) {
        // Also passes the label size in dots so that CommonDraw can work with the page bounds.
        CommonDraw.drawBarCode(canvas, topMargins, barcodeType, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(validateValue), mm2Pix(rotate), lineWidth, lineColor, mWidth, mHeight);
    }

    @Override
    public void drawQrCode(Canvas canvas, String topMargins, double x
            , double y, double arcValue, int rotate) {
        // Only x, y and arcValue are converted; rotate is passed unchanged.
        CommonDraw.drawQrCode(canvas, topMargins, mm2Pix(x)
                , mm2Pix(y), mm2Pix(arcValue), rotate);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap, double x, double
            y, double width, double height, int rotate) {
        CommonDraw.drawBitmap(canvas, bitmap, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), rotate);
    }

    @Override
    public void drawLine(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, int rotate) {
        CommonDraw.drawLine(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX), mm2Pix(rotateY), rotate);
    }

    @Override
    public void drawLine(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, double lineWidth, int rotate) {
        // This overload converts lineWidth from mm to dots as well, like the other lineWidth
        // overloads below.
        CommonDraw.drawLine(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX)
                , mm2Pix(rotateY), mm2Pix(lineWidth), rotate);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, int rotate, int round) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX), mm2Pix(rotateY), rotate, round);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, double lineWidth, int rotate, int round) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX), mm2Pix(rotateY)
                , mm2Pix(lineWidth), rotate, round);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, int rotate, int round) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX)
                , mm2Pix(rotateY), rotate, round);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, double lineWidth, double baseRadius
            , int lineColor, int rotate) {
        // Both lineWidth and baseRadius are converted to dots; lineColor and rotate are passed
        // unchanged.
        CommonDraw.drawRoundRect(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX)
                , mm2Pix(rotateY), mm2Pix(lineWidth), mm2Pix(baseRadius), lineColor, rotate);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double
            rotateX, double rotateY, int rotate) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y)
                , mm2Pix(rotateX), mm2Pix(rotateY), rotate);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double
            rotateX, double rotateY, double lineWidth, int lineColor) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y)
                , mm2Pix(rotateX), mm2Pix(rotateY), mm2Pix(lineWidth), lineColor);
    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, int rotate, int round) {
        CommonDraw.drawOval(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX)
                , mm2Pix(rotateY), rotate, round);
    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double width
            , double height, double rotateX, double rotateY, double lineWidth, int rotate, int round) {
        CommonDraw.drawOval(canvas, mm2Pix(x)
                , mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotateX), mm2Pix(rotateY)
                , mm2Pix(lineWidth), rotate, round);
    }

    @Override
    public int mm2Pix(double mm) {
        // 8 dots per mm, and any fraction larger than 1e-10 rounds up a full dot: 2.5 mm gives 20
        // dots and 2.51 mm gives 20.08, so 21. Negative values truncate toward zero first, so
        // -0.51 mm (-4.08) becomes -3.
        double pix = mm * 8.0;
        // 小数部分不为0时进1
        return (int) (pix - Math.floor(pix) >= 1.0E-10 ? (int) pix + 1 : pix);
    }

    @Override
    public Bitmap getPreview() {
        // Runs the same image pipeline as printing on the last page bitmap, with isPreview true,
        // and decodes the resulting bytes as Base64 text into a Bitmap.
        return Base64BitmapUtil.base64ToBitmap(new String(getBitmapBase64Bytes(mOrientation, mMarginTop
                , mMarginLeft, mMarginBottom, mMarginRight, mPageBitmap, true)));
    }

    /**
     * 获取裁剪后图形数据
     */
    private byte[] getTrimmingData(int orientation, int marginTop, int marginLeft,
                                   int marginBottom, int marginRight, Bitmap pageBitmap) {
        // The print path of getBitmapBase64Bytes, with isPreview false.
        return getBitmapBase64Bytes(orientation, marginTop, marginLeft, marginBottom, marginRight, pageBitmap, false);
    }

    /**
     * 获取裁剪后图形数据
     */
    private byte[] getBitmapBase64Bytes(int orientation, int marginTop, int marginLeft, int marginBottom
            , int marginRight, Bitmap pageBitmap, boolean isPreview) {
        // Each jcImageSdkApi step takes the image as Base64 text and returns bytes, which are
        // turned back into a String before the next step: apply the margins, crop any width beyond
        // 576 dots, then threshold.
        byte[] bytes;
        String str;
        int trimming;
        // 绘制页边距
        bytes = jcImageSdkApi.imageMarginPro(Base64BitmapUtil.bitmapToBase64(pageBitmap), marginTop, marginLeft, marginBottom, marginRight);
        str = new String(bytes);
        // 裁剪超出最大宽度的部分
        trimming = getTrimming(orientation);
        // The crop is skipped when the label fits within MAX_LABEL_WIDTH, so narrow labels keep
        // their full width.
        if (trimming != 0) {
            bytes = jcImageSdkApi.imageCrop(str, 0, 0, 0, trimming);
            str = new String(bytes);
        }

        bytes = jcImageSdkApi.thresholdImageProcess(str, false, 1.0, 127, 8, isPreview);
        return bytes;
    }

    /**
     * 获取由图太大而必须裁剪的像素个数
     */
    private int getTrimming(int orientation) {
        // Number of dots by which the printed row width exceeds 576. For 90 and 270 the row width
        // is mHeight, otherwise mWidth; a 640-dot width gives 64, and any width of 576 or less
        // gives 0.
        int trimming;
        if (orientation == 90 || orientation == 270) {
            trimming = (mHeight > MAX_LABEL_WIDTH) ? (mHeight - MAX_LABEL_WIDTH) : 0;
        } else {
            trimming = (mWidth > MAX_LABEL_WIDTH) ? (mWidth - MAX_LABEL_WIDTH) : 0;
        }

        return trimming;
    }
}
