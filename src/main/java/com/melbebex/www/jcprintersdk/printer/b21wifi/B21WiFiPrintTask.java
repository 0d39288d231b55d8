/*
 * Drives label printing over a connected stream pair. Drawing calls convert millimetres to pixels
 * at 8 per millimetre and render through CommonDraw. endPage captures the page bitmap, and
 * commitJob hands it to a background thread that packs it into rows and sends start, page-start,
 * page-height and 200-row data packets, checking printer responses between steps. The expected
 * order is startJob, startPage, the draw calls, endPage, commitJob, then endJob or cancelJob.
 * cancelJob and the sending thread coordinate only through the volatile flags isCancelJob,
 * mAllowCancel, mPrintingProcessCancelJobSuccess and isEndJob plus the static
 * DataSendWiFi.sCancelJob, while failures surface as numeric codes through
 * PrintCallback.onAbnormalResponse.
 */
package com.melbebex.www.jcprintersdk.printer.b21wifi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheckWiFi;
import com.melbebex.www.jcprintersdk.data.DataSendWiFi;
import com.melbebex.www.jcprintersdk.heartbeatutil.HeartBeatConstant;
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

/**
 * b21-wifi打印任务
 */
public class B21WiFiPrintTask implements PrintTask {
    private static final String TAG = "B21WiFiPrintTask";
    // 最大标签宽度
    private static final int MAX_LABEL_WIDTH = 384;
    // 每200行数据
    private static final int CHECK_FOR_200 = 200;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile B21WiFiPrintTask sB21WiFiPrintTask;
    /**
     * Canvas width in pixels, set by startJob and read by drawing, cropping and row packing; it
     * stays zero until startJob runs.
     */
    private int mWidth = 0;
    /**
     * 当前mm转pix后画布对应的宽高
     */
    private int mHeight = 0;
    /**
     * Pages waiting to be sent; endPage clears it before adding, so it holds at most the latest
     * page.
     */
    private List<Bitmap> mPrintBitmaps = new ArrayList<>();
    /**
     * Copies requested across all commitJob calls since startJob; together with
     * mCurrentPrintJobQuantity it turns the per-commit count into a running total for
     * onPrintProgress.
     */
    private int mPrintCopies;
    /**
     * Copies requested by the commit now running.
     */
    private int mCurrentPrintJobQuantity;
    /**
     * Raised by cancelJob, cleared by startJob or by a failed endJob; the send path checks it
     * after each protocol step and between copies.
     */
    private volatile boolean isCancelJob;
    /**
     * True once the job has ended on the printer or was abandoned on an error; cancelJob then
     * returns true without calling endJob.
     */
    private volatile boolean isEndJob;
    /**
     * 批量打印时允许取消任务
     */
    private volatile boolean mAllowCancel = true;
    /**
     * Set by the worker when it reaches a point where a cancel can complete; cancelJob polls it
     * before finishing.
     */
    private volatile boolean mPrintingProcessCancelJobSuccess = true;
    private int mTotalQuantityOfPrints;
    /**
     * Copies sent successfully in the current commit; commitJobSync resets it on entry.
     */
    private int mStartPrintQuantity;
    /**
     * Latest page from endPage, kept for getPreview.
     */
    private Bitmap mPageBitmap;
    /**
     * Orientation from startJob, read in this class only by getPreview as its print direction.
     */
    private int mOrientation;
    private CommitJobThread mCommitJobThread;
    /**
     * Margins in pixels, computed by startJob and copied into each CommitJobThread when commitJob
     * builds it.
     */
    int mMarginTop;
    int mMarginBottom;
    int mMarginLeft;
    int mMarginRight;

    protected B21WiFiPrintTask() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static B21WiFiPrintTask getInstance() {
        if (sB21WiFiPrintTask == null) {
            synchronized (B21WiFiPrintTask.class) {
                if (sB21WiFiPrintTask == null) {
                    sB21WiFiPrintTask = new B21WiFiPrintTask();
                }
            }
        }
        return sB21WiFiPrintTask;
    }

    @Override
    public void startJob(double width, double height, int orientation, double top, double left, double bottom, double right) {
        // Both cancel-ready flags start false, so a cancelJob issued before commitJob keeps
        // polling until commitJob sees the cancel flag and sets them. Example: a 50 by 30 mm label
        // becomes a 400 by 240 pixel canvas.
        isCancelJob = false;
        DataSendWiFi.sCancelJob = false;
        mPrintingProcessCancelJobSuccess = false;
        mAllowCancel = false;
        mPrintCopies = 0;
        mCurrentPrintJobQuantity = 0;
        mTotalQuantityOfPrints = 1;
        mOrientation = orientation;
        mMarginTop = mm2Pix(top);
        mMarginBottom = mm2Pix(bottom);
        mMarginLeft = mm2Pix(left);
        mMarginRight = mm2Pix(right);
        mWidth = mm2Pix(width);
        mHeight = mm2Pix(height);
    }

    @Override
    public void startPage(Canvas canvas, int orientation) {
        // Must follow startJob, since the pixel size is zero before it.
        CommonDraw.startPage(canvas, mWidth, mHeight, orientation);
    }

    @Override
    public void endPage(int offset) {
        // The rendered page replaces any earlier page; offset is passed to CommonDraw unchanged.
        mPageBitmap = CommonDraw.endPage(mWidth, mHeight, offset);
        mPrintBitmaps.clear();
        mPrintBitmaps.add(mPageBitmap);
    }

    @Override
    public void setTotalQuantityOfPrints(int totalQuantity) {
        mTotalQuantityOfPrints = totalQuantity;
    }

    @Override
    public void commitJob(boolean isPrintFirstPage, int printQuantity, int printDirection, String jobName, OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback) {
        // A job cancelled before commit ends here, marking the cancel as complete so a waiting
        // cancelJob can finish.
        if (isCancelJob) {
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            return;
        }
        // Cleared before the thread starts so cancelJob waits for the worker to reach a cancel
        // point.
        mAllowCancel = false;
        mPrintingProcessCancelJobSuccess = false;
        mCommitJobThread =
                new CommitJobThread(isPrintFirstPage, printQuantity, printDirection, mMarginTop, mMarginLeft,
                        mMarginBottom, mMarginRight, mOutputStream, mInputStream, printCallback);
        // Sending runs on its own thread, so the caller is not blocked by the stream I/O.
        mCommitJobThread.start();
    }

    private void commitJobSync(boolean isPrintFirstPage, int printQuantity, int printDirection, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback) {
        // Counters come first so progress counts from this commit. Example: a commit of 3 followed
        // by a commit of 2 leaves mPrintCopies at 5 and mCurrentPrintJobQuantity at 2.
        mStartPrintQuantity = 0;
        mPrintCopies += printQuantity;
        mCurrentPrintJobQuantity = printQuantity;
        // Margins that do not fit the canvas in this direction are reported as code 24 before
        // anything is sent.
        if (CommonDraw.marginError(printDirection, marginTop, marginLeft, marginBottom, marginRight, mWidth, mHeight)) {
            printCallback.onAbnormalResponse(24);
            isEndJob = true;
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }
        // The heartbeat is paused while this job sends; the failure and cancel branches below
        // switch it back on.
        HeartBeatConstant.getInstance().setBeat(false);
        if (isPrintFirstPage) {
            // 开始打印指令发送
            int printStartInstructionResult = DataSendWiFi.printStartInstructionSend(mOutputStream, mInputStream, printCallback);
            // A cancel that arrived while the start instruction was in flight ends here, before
            // any page data.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            // Negative results are failures: -4 reports 22, -3 only sets
            // Constant.isExceptionExitPrint, -2 reports 8, and -1 reports 16 while leaving
            // isEndJob false, so a later cancelJob still calls endJob; any other value goes on to
            // page data.
            switch (printStartInstructionResult) {
                case -4:
                    isEndJob = true;
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    // 非法错误
                    printCallback.onAbnormalResponse(22);
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                case -3:
                    mAllowCancel = true;
                    isEndJob = true;
                    mPrintingProcessCancelJobSuccess = true;
                    Constant.isExceptionExitPrint = true;
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                case -2:
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    isEndJob = true;
                    printCallback.onAbnormalResponse(8);
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                case -1:
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    isEndJob = false;
                    printCallback.onAbnormalResponse(16);
                    HeartBeatConstant.getInstance().setBeat(true);
                    break;
                default:
                    isEndJob = false;
                    // The list is empty only if endPage was never called, which is reported as
                    // code 5.
                    int printPagesNumber = mPrintBitmaps.size();
                    if (printPagesNumber != 0) {
                        generateAndSendPageData(printQuantity, printDirection, marginTop, marginLeft, marginBottom, marginRight, mOutputStream, mInputStream, printCallback, printPagesNumber);
                    } else {
                        mAllowCancel = true;
                        mPrintingProcessCancelJobSuccess = true;
                        printCallback.onAbnormalResponse(5);
                        HeartBeatConstant.getInstance().setBeat(true);
                    }
                    break;
            }
        } else {
            // Later pages skip the start instruction but still honour a pending cancel.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            int printPagesNumber = mPrintBitmaps.size();
            if (printPagesNumber != 0) {
                generateAndSendPageData(printQuantity, printDirection, marginTop, marginLeft, marginBottom, marginRight, mOutputStream, mInputStream, printCallback, printPagesNumber);
            } else {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                printCallback.onAbnormalResponse(5);
                HeartBeatConstant.getInstance().setBeat(true);
            }
        }
    }

    /**
     * 生成并发送页面数据
     */
    private void generateAndSendPageData(int printQuantity, int printDirection, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback, int printPages) {
        // Directions 90 and 270 send mWidth as the row count, and every other direction sends
        // mHeight, matching the row count generatePageData packs.
        if (printDirection == 90 || printDirection == 270) {
            for (int i = 0; i < printPages; i++) {
                Bitmap printBitmap = mPrintBitmaps.get(i);
                long imageS = System.currentTimeMillis();
                // 处理图片
                List<List<List<Byte>>> reverseFilterBytes = generatePageData(printDirection, marginTop, marginLeft, marginBottom, marginRight, printBitmap);

                LogFileUtils.e(TAG, "SDK-功能测试-图片处理-开始时间:" + imageS + "\n" +
                        "DK-功能测试-图片处理结束-时间:" + imageS+ "\n" +
                        "DK-功能测试-图片处理-总时间:" + (System.currentTimeMillis() - imageS));
                boolean sendPageResult = false;
                //是否是退出打印
                boolean isExitPrint = false;
                // Each copy repeats the full page-start, height and data exchange; a failed copy
                // or a cancel stops this page and skips any remaining pages.
                for (int p = 0; p < printQuantity; p++) {
                    // 发送页面数据
                    sendPageResult = sentPageData(mWidth, reverseFilterBytes, mOutputStream, mInputStream, printCallback);

                    if (sendPageResult && (printCallback != null)) {
                        mStartPrintQuantity++;
                        // Running total across commits: copies from earlier commits plus those
                        // sent in this one. Example: with mPrintCopies 5 and this commit at 2, the
                        // first copy sent gives 1 + (5 - 2) = 4.
                        int printedQuantity = mStartPrintQuantity + (mPrintCopies - mCurrentPrintJobQuantity);
                        printCallback.onPrintProgress(printedQuantity);
                    }
                    if (isCancelJob || !sendPageResult) {
                        isExitPrint = true;
                        break;
                    }
                }
                // Marked cancel-ready after every page, whether it finished or stopped, so a
                // polling cancelJob can proceed.
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                if (isExitPrint) {
                    break;
                }
                // Completion is reported only when the last copy succeeded; it also sets
                // DataCheckWiFi.sAllowReportException.
                if (sendPageResult && (printCallback != null)) {
                    printCallback.onPrintPageCompleted();
                    DataCheckWiFi.sAllowReportException = true;
                }
            }
        } else {
            // Same loop as above, differing only in sending mHeight as the row count.
            for (int i = 0; i < printPages; i++) {
                Bitmap printBitmap = mPrintBitmaps.get(i);
                long imageS = System.currentTimeMillis();
                // 处理图片
                List<List<List<Byte>>> reverseFilterBytes = generatePageData(printDirection, marginTop, marginLeft, marginBottom, marginRight, printBitmap);

                LogFileUtils.e(TAG, "SDK-功能测试-图片处理-开始时间:" + imageS + "\n" +
                        "DK-功能测试-图片处理结束-时间:" + imageS+ "\n" +
                        "DK-功能测试-图片处理-总时间:" + (System.currentTimeMillis() - imageS));
                boolean sendPageResult = false;
                //是否是退出打印
                boolean isExitPrint = false;
                for (int p = 0; p < printQuantity; p++) {
                    // 发送页面数据
                    sendPageResult = sentPageData(mHeight, reverseFilterBytes, mOutputStream, mInputStream, printCallback);

                    if (sendPageResult && (printCallback != null)) {
                        mStartPrintQuantity++;
                        int printedQuantity = mStartPrintQuantity + (mPrintCopies - mCurrentPrintJobQuantity);
                        printCallback.onPrintProgress(printedQuantity);
                    }
                    if (isCancelJob || !sendPageResult) {
                        isExitPrint = true;
                        break;
                    }
                }
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                if (isExitPrint) {
                    break;
                }
                if (sendPageResult && (printCallback != null)) {
                    printCallback.onPrintPageCompleted();
                    DataCheckWiFi.sAllowReportException = true;
                }
            }
        }
    }

    /**
     * 生成单页打印数据
     */
    private List<List<List<Byte>>> generatePageData(int printDirection, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap printBitmap) {
        byte[] imageBytes;
        List<List<List<Byte>>> reverseFilterBytes;
        if (printDirection == 90 || printDirection == 270) {
            imageBytes = getTrimmingData(printDirection, marginTop, marginLeft, marginBottom, marginRight, printBitmap);
            // Bytes per row are 48 when the cross dimension exceeds 384 pixels, since it is
            // cropped to 384. Otherwise they equal ceil(dim / 8), computed through integer
            // division and then a ceiling. Example: 100 gives 1000 / 8 = 125, then 12.5, rounded
            // up to 13; 240 gives exactly 30. For 90 and 270 the cross dimension is mHeight and
            // the row count is mWidth.
            reverseFilterBytes = B21WiFiBitmapUtil.getPacketData(imageBytes, mHeight > MAX_LABEL_WIDTH ? 48 : (int) Math.ceil((double) (mHeight * 10 / 8) / 10d), mWidth);
        } else {
            imageBytes = getTrimmingData(printDirection, marginTop, marginLeft, marginBottom, marginRight, printBitmap);
            reverseFilterBytes = B21WiFiBitmapUtil.getPacketData(imageBytes, mWidth > MAX_LABEL_WIDTH ? 48 : (int) Math.ceil((double) (mWidth * 10 / 8) / 10d), mHeight);
        }
        return reverseFilterBytes;
    }

    @Override
    public boolean cancelJob(OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback) {
        // A repeated cancel returns true at once without waiting.
        if (isCancelJob || DataSendWiFi.sCancelJob) {
            return true;
        }
        isCancelJob = true;
        DataSendWiFi.sCancelJob = true;
        // Polls up to 300 times, sleeping 10 ms on a pass only while the worker has not reached a
        // cancel point, so at most about 3 s is spent sleeping. Once cancel-ready, it returns true
        // if the job already ended, or else the endJob result; a timeout or interruption returns
        // false.
        for (int i = 0; i < 300; i++) {
            try {
                if (!mAllowCancel) {
                    Thread.sleep(10);
                }
                if (mPrintingProcessCancelJobSuccess) {
                    if (isEndJob) {
                        HeartBeatConstant.getInstance().setBeat(true);
                        return true;
                    } else {
                        LogFileUtils.e(TAG, "SDK-功能测试-进入退出打印cancel方法-退出成功");
                        return endJob(mOutputStream, mInputStream, printCallback);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 发送页面数据
     */
    private boolean sentPageData(int height, List<List<List<Byte>>> reverseFilterBytes, OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback) {
        // 发送页面开始命令
        int checkResultPageStart = DataSendWiFi.printPageStartInstructionSend(mOutputStream, mInputStream, printCallback);
        // The page-start reply decides whether to continue: -3 flags an exception exit, -1 is
        // either a cancel (marked cancel-ready) or a failure reported as 16, and any other value
        // moves on to the height instruction.
        switch (checkResultPageStart) {
            case -3:
                Constant.isExceptionExitPrint = true;
                return false;
            case -1:
                if (isCancelJob) {
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                }
                printCallback.onAbnormalResponse(16);
                HeartBeatConstant.getInstance().setBeat(true);
                return false;
            default:
                // 发送页面高度
                int checkResultPageHeight = DataSendWiFi.printPageHeightInstructionSend(height, mOutputStream, mInputStream, printCallback);
                // The height reply is handled the same way as the page-start reply; height is the
                // row count the caller chose for this direction.
                switch (checkResultPageHeight) {
                    case -3:
                        Constant.isExceptionExitPrint = true;
                        return false;
                    case -1:
                        if (isCancelJob) {
                            mAllowCancel = true;
                            mPrintingProcessCancelJobSuccess = true;
                            HeartBeatConstant.getInstance().setBeat(true);
                            return false;
                        }
                        printCallback.onAbnormalResponse(16);
                        HeartBeatConstant.getInstance().setBeat(true);
                        return false;
                    default:
                        // 发送页面数据
                        boolean isOneCheck = (height % CHECK_FOR_200 == 0);
                        int totalPacketsize = (isOneCheck ? (height / CHECK_FOR_200) : (height / CHECK_FOR_200 + 1));

                        try {
                            // With a single packet, a full 200-row packet gets a 200-row check
                            // numbered 1 before the final response check; a shorter one goes
                            // straight to checkResponseData(15, 1).
                            if (totalPacketsize == 1) {
                                // 一个包一个检测
                                sendData(reverseFilterBytes.get(0), mOutputStream);
                                LogFileUtils.e(TAG, "SDK-B21-发送完200行数据");
                                if (isOneCheck) {
                                    boolean isCheck = DataCheckWiFi.printCheckData200(mOutputStream, mInputStream, printCallback, 1, isCancelJob);
                                    if (isCheck) {
                                        if (DataCheckWiFi.checkResponseData(15, 1, mOutputStream, mInputStream, printCallback, isCancelJob)) {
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
                                    boolean isPrintPageDataCheck = DataCheckWiFi.checkResponseData(15, 1, mOutputStream, mInputStream, printCallback, isCancelJob);
                                    if (isPrintPageDataCheck) {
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
                                // 多个包逐包检测
                                int checkCount = 1;
                                for (int r = 0; r < totalPacketsize - 1; r++) {
                                    sendData(reverseFilterBytes.get(r), mOutputStream);
                                    LogFileUtils.e(TAG, "SDK-B21-发送完第" + r + "包200行数据");
                                    boolean isCheck = DataCheckWiFi.printCheckData200(mOutputStream, mInputStream, printCallback, checkCount++, isCancelJob);
                                    if (!isCheck) {
                                        if (isCancelJob) {
                                            mAllowCancel = true;
                                            mPrintingProcessCancelJobSuccess = true;
                                        }
                                        return false;
                                    }
                                }
                                // The last packet gets its own 200-row check only when it is full,
                                // as in the single-packet case; the final response check then
                                // decides the result.
                                sendData(reverseFilterBytes.get(totalPacketsize - 1), mOutputStream);
                                LogFileUtils.e(TAG, "SDK-B21-发送完最后包-200行数据");
                                if (isOneCheck) {
                                    boolean isCheck = DataCheckWiFi.printCheckData200(mOutputStream, mInputStream, printCallback, checkCount++, isCancelJob);
                                    if (isCheck) {
                                        if (DataCheckWiFi.checkResponseData(15, 1, mOutputStream, mInputStream, printCallback, isCancelJob)) {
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
                                    boolean isPrintPageDataCheck = DataCheckWiFi.checkResponseData(15, 1, mOutputStream, mInputStream, printCallback, isCancelJob);
                                    if (isPrintPageDataCheck) {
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
                            // A write failure during a cancel counts as a completed cancel;
                            // otherwise it is reported as 19 and execution falls through to return
                            // false.
                            if (isCancelJob) {
                                mAllowCancel = true;
                                mPrintingProcessCancelJobSuccess = true;
                                return false;
                            } else if (printCallback != null) {
                                LogFileUtils.e(TAG, "SDK-功能测试-打印发送数据io异常-打印机断开连接");
                                printCallback.onAbnormalResponse(19);
                                HeartBeatConstant.getInstance().setBeat(true);
                            }
                        }
                }
                return false;
        }
    }

    /***
     * 把List<List<Byte>>逐包转为byte数组发送
     */
    private void sendData(List<List<Byte>> voucherReaderSendData, OutputStream os) throws IOException {
        try {
            // Each inner list goes out as one write, with a 1 ms pause between writes; an
            // interruption stops the remaining writes of this packet without raising IOException,
            // so the caller still runs its checks.
            int size = voucherReaderSendData.size();
            for (int i = 0; i < size; i++) {
                int size1 = voucherReaderSendData.get(i).size();
                byte[] data1 = new byte[size1];
                for (int j = 0; j < size1; j++) {
                    data1[j] = voucherReaderSendData.get(i).get(j).byteValue();
                }
                os.write(data1);
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean endJob(OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback) {
        // Waits for the printer's job-end response. On success, isEndJob makes later cancelJob
        // calls return early; on failure both cancel flags are cleared, so cancelJob no longer
        // short-circuits and can be called again.
        boolean isEnd = DataCheckWiFi.checkResponseData(15, 2, mOutputStream, mInputStream, printCallback, isCancelJob);
        if (isEnd) {
            isEndJob = true;
            LogFileUtils.e(TAG, "SDK-功能测试-进入endJob方法-是否结束成功：" + isEndJob);
        } else {
            isCancelJob = false;
            DataSendWiFi.sCancelJob = false;
            LogFileUtils.e(TAG, "SDK-功能测试-进入打印endJob方法-是否结束成功："+ isEnd);
        }
        return isEnd;
    }

    @Override
    public void drawText(Canvas canvas, String text, double x, double y, double textMultiLength, double textDrawHeight, double strokeWidth, double rotation, float textSize, byte letterSpacing, int fontColor, int fontStyle, boolean isBold, String fontName) {
        // Every double argument, rotation included, goes through mm2Pix before reaching
        // CommonDraw; text size, spacing, colour and style values pass unchanged.
        CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(textMultiLength), mm2Pix(textDrawHeight), mm2Pix(strokeWidth), mm2Pix(rotation), textSize, letterSpacing, fontColor, fontStyle, isBold, fontName);
    }

    @Override
    public void drawText(Canvas canvas, String text, double x, double y, double textMultiLength, double textDrawHeight, double strokeWidth, double rotation, float textSize, byte letterSpacing, int fontColor, int fontStyle, boolean isBold, Typeface fontName) {
        CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(textMultiLength), mm2Pix(textDrawHeight), mm2Pix(strokeWidth), mm2Pix(rotation), textSize, letterSpacing, fontColor, fontStyle, isBold, fontName);
    }

    @Override
    public void drawBarCode(Canvas canvas, String text, int barcodeType, double x, double y, double width, double height, double strokeWidth, double rotation, int codeColor, int codeStyle) {
        // Barcodes are the only shapes that also receive the canvas pixel size.
        CommonDraw.drawBarCode(canvas, text, barcodeType, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(strokeWidth), mm2Pix(rotation), codeColor, codeStyle, mWidth, mHeight);
    }

    @Override
    public void drawQrCode(Canvas canvas, String text, double x, double y, double code, int codeColor) {
        CommonDraw.drawQrCode(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(code), codeColor);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap, double x, double y, double width, double height, int dist) {
        CommonDraw.drawBitmap(canvas, bitmap, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), dist);
    }

    @Override
    public void drawLine(Canvas canvas, double x, double y, double mx, double my, double strokeWidth, int lineStyle) {
        CommonDraw.drawLine(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(mx), mm2Pix(my), mm2Pix(strokeWidth), lineStyle);
    }

    @Override
    public void drawLine(Canvas canvas, double x, double y, double mx, double my, double rotation, double length, double strokeWidth, int lineStyle) {
        CommonDraw.drawLine(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(mx), mm2Pix(my), mm2Pix(rotation), mm2Pix(length), mm2Pix(strokeWidth), lineStyle);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double width, double height, double strokeWidth, int rectStyle, int fillColor) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(strokeWidth), rectStyle, fillColor);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double width, double height, double strokeWidth, double rotation, double haveNumericRadius, int type, int rectStyle) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(strokeWidth), mm2Pix(rotation), mm2Pix(haveNumericRadius), type, rectStyle);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double width, double height, double radius, double strokeWidth, int rectStyle, int fillColor) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(radius), mm2Pix(strokeWidth), rectStyle, fillColor);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double width, double height, double strokeWidth, double rotation, double radius, double haveNumericRadius, int type, int rectStyle) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(strokeWidth), mm2Pix(rotation), mm2Pix(radius), mm2Pix(haveNumericRadius), type, rectStyle);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double radius, double strokeWidth, int rectStyle) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(radius), mm2Pix(strokeWidth), rectStyle);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double radius, double strokeWidth, double rotation, double radiusY, int rectStyle) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(radius), mm2Pix(strokeWidth), mm2Pix(rotation), mm2Pix(radiusY), rectStyle);
    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double width, double height, double strokeWidth, int ovalStyle, int color) {
        CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(strokeWidth), ovalStyle, color);
    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double width, double height, double strokeWidth, double rotation, double angle, int ovalStyle, int color) {
        CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(strokeWidth), mm2Pix(rotation), mm2Pix(angle), ovalStyle, color);
    }

    @Override
    public int mm2Pix(double mm) {
        // Any fractional pixel count is rounded up, while a fraction below 1e-10 counts as exact
        // so that floating error does not add a pixel. Example: 12.3 mm gives 98.4 and then 99,
        // while 50 mm gives exactly 400.
        double dpm = mm * 8;
        return (int) (dpm - Math.floor(dpm) < 0.0000000001 ? dpm : (int) dpm + 1);
    }

    @Override
    public Bitmap getPreview() {
        // Uses the last endPage bitmap with the startJob orientation and margins, through the same
        // trimming path as printing but in preview mode; null comes back when any image step
        // fails.
        byte[] trimmingData = getTrimmingData(mOrientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mPageBitmap, true);
        if (trimmingData == null) {
            return null;
        }
        // The trimmed bytes are read as Base64 text and decoded into a Bitmap.
        String base64TrimData = new String(trimmingData);
        return Base64BitmapUtil.base64ToBitmap(base64TrimData);
    }

    private byte[] getTrimmingData(int printDirection, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap mPrintBitmap) {
        return getTrimmingData(printDirection, marginTop, marginLeft, marginBottom, marginRight, mPrintBitmap, false);
    }

    private byte[] getTrimmingData(int printDirection, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap mPrintBitmap, boolean isPreview) {
        // 生成base64打印图片
        String base64PrintImg = Base64BitmapUtil.bitmapToBase64(mPrintBitmap);
        // The first image step takes a Base64 string, and each byte result is turned back into a
        // string for the next call; margins are applied first, then the crop, then thresholding.
        byte[] marginByte = jcImageSdkApi.imageMarginPro(base64PrintImg, marginTop, marginLeft, marginBottom, marginRight);
        if (marginByte == null) {
            return null;
        }
        int crop = calculateCrop(printDirection);
        // Skipped when the canvas already fits within 384 pixels across.
        if (crop != 0) {
            marginByte = jcImageSdkApi.imageCrop(new String(marginByte), 0, 0, 0, crop);
            if (marginByte == null) {
                return null;
            }
        }
        return jcImageSdkApi.thresholdImageProcess(new String(marginByte), false, 1.0, 127, 8, isPreview);
    }

    private int calculateCrop(int printDirection) {
        int crop;
        // Excess over 384 pixels in the cross dimension, never negative. Example: a 400-pixel
        // width at 0 degrees crops 16, while a 320-pixel width crops 0.
        if (printDirection == 90 || printDirection == 270) {
            crop = Math.max(0, mHeight - MAX_LABEL_WIDTH);
        } else {
            crop = Math.max(0, mWidth - MAX_LABEL_WIDTH);
        }
        return crop;
    }

    /**
     * Holds one commit's arguments so commitJobSync can run off the caller's thread; its
     * mOrientation carries the print direction, not the startJob orientation.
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

        CommitJobThread(boolean isPrintFirstPage, int quantity, int orientation, int marginTop, int marginLeft,
                        int marginBottom, int marginRight,
                        OutputStream os,
                        InputStream is,
                        PrintCallback callback) {
            mIsPrintFirstPage = isPrintFirstPage;
            mQuantity = quantity;
            mOrientation = orientation;
            mOutputStream = os;
            mInputStream = is;
            mPrintCallBack = callback;
            mMarginTop = marginTop;
            mMarginBottom = marginBottom;
            mMarginLeft = marginLeft;
            mMarginRight = marginRight;
        }

        @Override
        public void run() {
            super.run();
            commitJobSync(mIsPrintFirstPage, mQuantity, mOrientation, mMarginTop, mMarginLeft, mMarginBottom,
                    mMarginRight, mOutputStream, mInputStream, mPrintCallBack);
        }
    }
}
