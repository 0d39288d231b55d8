/*
 * Renders one label page into a bitmap and streams it to the printer as 1-bit row data. startJob
 * converts the label size and margins from millimetres to pixels at 12 per mm, so it must run
 * before startPage, the draw methods and endPage, which build the page bitmap through CommonDraw.
 * commitJob then hands that bitmap to a background thread. The thread trims and thresholds the
 * image, strips blank rows at both ends and sends start, page-count, page-start, top-margin and
 * page-height instructions, then the rows in 200-row packets, checking each reply through
 * DataCheck. The volatile flags isCancelJob, mAllowCancel, mPrintingProcessCancelJobSuccess and
 * isEndJob are shared between that thread and cancelJob, which waits on them before deciding
 * whether to run the end-job exchange.
 */
package com.melbebex.www.jcprintersdk.printer.p1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance; per-job state lives in its fields and is reset by startJob, so a new job
 * starts clean.
 */
public class P1PrintTask implements PrintTask {
    private static final String TAG = "P1PrintTask";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile P1PrintTask sP1PrintTask;
    private CommitJobThread mCommitJobThread;
    /**
     * Pixel width compared against the page size in calculateCrop; 672 = 84 × 8, matching the
     * 84-byte rows that the page-data code scans and strips.
     */
    private static final int MAX_LABEL_WIDTH = 672;
    /**
     * In millimetres; startJob raises any smaller top margin to this value, which mm2Pix turns
     * into 36 pixels.
     */
    private static final int MIN_MARGIN_TOP = 3;
    /**
     * Page width and height in pixels, set by startJob and used for the page bitmap, the crop
     * amount and the row count of each page.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Sent once per job with the first page; startJob resets it to 1, so setTotalQuantityOfPrints
     * must be called after startJob to take effect.
     */
    private int mTotalQuantityOfPrints;
    /**
     * Only endPage fills this list, clearing it first, so it holds at most one page bitmap at a
     * time.
     */
    private List<Bitmap> mPrintBitmaps = new ArrayList<>();
    /**
     * Margins in pixels from startJob; commitJob copies their current values into each
     * CommitJobThread.
     */
    int mMarginTop;
    int mMarginBottom;
    int mMarginLeft;
    int mMarginRight;
    /**
     * Read only by getPreview; the send path uses the orientation passed to commitJob instead.
     */
    private int mOrientation;
    /**
     * Row count of one data packet; the printer's reply is checked after each full packet.
     */
    private final static int CHECK_FOR_200 = 200;
    //是否执行了jobEnd指令以判断退出剪切任务是否需要配合jobEnd指令取消当前任务
    private volatile boolean isEndJob = true;
    //打印过程退出是否成功
    private volatile boolean mPrintingProcessCancelJobSuccess = true;
    //打印后退出是否允许走退出指令
    private volatile boolean mAllowCancel = true;
    /**
     * Last bitmap produced by endPage; getPreview trims this one.
     */
    private Bitmap mPageBitmap;
    /**
     * Set by cancelJob and cleared by startJob or a failed endJob; the worker thread polls it
     * between steps and passes it to DataCheck.
     */
    private volatile boolean isCancelJob;
    private int mPrintCopies; //总打印张数
    private int mCurrentPrintJobQuantity; //当前张数
    /**
     * Copies of the current page sent in this commit; reset at the start of commitJobSync and
     * added to the earlier total to report progress.
     */
    private int mStartPrintQuantity;

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check stops two threads from both creating one.
     */
    public static P1PrintTask getInstance() {
        if (sP1PrintTask == null) {
            synchronized (P1PrintTask.class) {
                if (sP1PrintTask == null) {
                    sP1PrintTask = new P1PrintTask();
                }
            }
        }
        return sP1PrintTask;
    }

    private P1PrintTask() {
    }

    /**
     * Resets cancel flags and counters so a cancel from an earlier job does not carry over, and
     * clears mAllowCancel so cancelJob waits until a commit finishes. Example: 50 × 30 mm gives
     * mWidth 600 and mHeight 360; a 1 mm top margin is raised to 3 mm, which gives 36 px.
     */
    @Override
    public void startJob(double width, double height, int orientation, double marginTop, double marginLeft, double marginBottom, double marginRight) {
        isCancelJob = false;
        // The DataSend flag is cleared too, because cancelJob returns at once if either flag is
        // still set.
        DataSend.sCancelJob = false;
        mPrintingProcessCancelJobSuccess = false;
        mAllowCancel = false;
        mPrintCopies = 0;
        mCurrentPrintJobQuantity = 0;
        mTotalQuantityOfPrints = 1;
        mOrientation = orientation;
        mMarginTop = mm2Pix(marginTop < MIN_MARGIN_TOP ? MIN_MARGIN_TOP : marginTop);
        mMarginBottom = mm2Pix(marginBottom);
        mMarginLeft = mm2Pix(marginLeft);
        mMarginRight = mm2Pix(marginRight);
        mWidth = mm2Pix(width);
        mHeight = mm2Pix(height);
    }
    /**
     * Draws onto a canvas sized mWidth × mHeight, so startJob must have run first.
     */
    @Override
    public void startPage(Canvas canvas, int orientation) {
        CommonDraw.startPage(canvas, mWidth, mHeight, orientation);  //创建bitmap
    }

    /**
     * Replaces any earlier page instead of appending, so each commit sends only the latest page.
     */
    @Override
    public void endPage(int orientation) {
        mPageBitmap = CommonDraw.endPage(mWidth,mHeight,orientation);
        mPrintBitmaps.clear();
        mPrintBitmaps.add(mPageBitmap);
    }

    /**
     * Overrides the page count sent with the first page of the job; call it after startJob, which
     * resets it to 1.
     */
    @Override
    public void setTotalQuantityOfPrints(int totalQuantityOfPrints) {
        mTotalQuantityOfPrints = totalQuantityOfPrints;
    }
    /**
     * 发送页数据并进行传输结果的判断
     *
     * @param quantity     打印本数
     * @param orientation  打印方向
     * @param outputStream
     * @param inputStream
     * @param callback
     */
    @Override
    public void commitJob(boolean isPrintFirstPage, int quantity, int orientation, String jcLabelType, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // A cancel that arrived before commit is completed here: both flags are set so a waiting
        // cancelJob can go on, and no thread is started.
        if (isCancelJob) {
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            return;
        }
        // Cleared before the thread starts so a cancelJob issued during sending keeps waiting
        // until the thread marks a safe stopping point.
        mAllowCancel = false;
        mPrintingProcessCancelJobSuccess = false;
        // Each call starts a new thread; the margins are taken from the fields now, so later
        // startJob calls do not change this send.
        mCommitJobThread = new CommitJobThread(isPrintFirstPage, quantity, orientation, mMarginTop, mMarginBottom, mMarginLeft, mMarginRight, outputStream, inputStream, callback);
        mCommitJobThread.start();
    }

    /**
     * 创建线程任务需要的线程
     */
    class CommitJobThread extends Thread {
        /**
         * Copies of the commitJob arguments; the margin fields here hide the outer class's margin
         * fields of the same names.
         */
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


        /**
         * Margins arrive in top, bottom, left, right order; run passes them on in commitJobSync's
         * top, left, bottom, right order.
         */
        CommitJobThread(boolean mIsPrintFirstPage, int mQuantity, int mOrientation, int marginTop, int marginBottom, int marginLeft, int marginRight, OutputStream mOutputStream, InputStream mInputStream, PrintCallback mPrintCallBack) {
            this.mIsPrintFirstPage = mIsPrintFirstPage;
            this.mQuantity = mQuantity;
            this.mOrientation = mOrientation;
            this.mOutputStream = mOutputStream;
            this.mInputStream = mInputStream;
            this.mPrintCallBack = mPrintCallBack;
            this.mMarginTop = marginTop;
            this.mMarginBottom = marginBottom;
            this.mMarginLeft = marginLeft;
            this.mMarginRight = marginRight;
        }

        @Override
        public void run() {
            super.run();
            commitJobSync(mIsPrintFirstPage, mQuantity, mOrientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mOutputStream, mInputStream, mPrintCallBack);
        }
    }

    /**
     * 线程操作，发送页数据并进行传输结果的判断
     *
     * @param isPrintFirstPage 是否首次发送
     * @param quantity         打印本数
     * @param orientation      打印方向
     * @param outputStream
     * @param inputStream
     * @param callback
     */
    private void commitJobSync(boolean isPrintFirstPage, int quantity, int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // Progress bookkeeping. Example: a first commit of 3 copies gives mPrintCopies 3, current
        // 3, progress 1..3; a second commit of 2 gives mPrintCopies 5, current 2, progress 3+1 and
        // 3+2, i.e. 4 and 5.
        mStartPrintQuantity = 0;
        mPrintCopies += quantity;
        mCurrentPrintJobQuantity = quantity;
        //关闭心跳包
        HeartBeatConstant.getInstance().setBeat(false);

        // Margins are checked against the page before anything is sent; a failure reports code 24,
        // ends the commit and turns the heartbeat back on.
        boolean checkMargin = CommonDraw.marginError(orientation, marginTop, marginLeft, marginBottom, marginRight, mWidth, mHeight);
        if (checkMargin) {
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            callback.onAbnormalResponse(24);
            //恢复心跳包
            HeartBeatConstant.getInstance().setBeat(true);
            return;
        }

        // Only the first page of a job sends the start instruction and the total page count; later
        // commits go straight to page data.
        if (isPrintFirstPage) {
            HeartBeatConstant.getInstance().setBeat(false);
            int startInstructionSendResult = DataSend.printStartInstructionSend(outputStream, inputStream, callback);
            HeartBeatConstant.getInstance().setBeat(false);
            // A cancel during the start exchange ends the commit without an error callback; the
            // flags let cancelJob proceed.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                //恢复心跳包
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            switch (startInstructionSendResult) {
                // Result -3 sets Constant.isExceptionExitPrint and returns without a callback.
                case -3:
                    mAllowCancel = true;
                    isEndJob = true;
                    mPrintingProcessCancelJobSuccess = true;
                    Constant.isExceptionExitPrint = true;
                    return;
                // Result -2 reports code 8 and sets isEndJob, so a later cancelJob restores the
                // heartbeat and returns true without calling endJob.
                case -2:
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    isEndJob = true;
                    callback.onAbnormalResponse(8);
                    //恢复心跳包
                    HeartBeatConstant.getInstance().setBeat(true);
                    return;
                // Result -1 reports code 16 and leaves isEndJob false, so a later cancelJob goes
                // on to endJob.
                case -1:
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    isEndJob = false;
                    callback.onAbnormalResponse(16);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return;
                // Start accepted: isEndJob is cleared so that a cancel from here on ends with the
                // end-job exchange.
                default:
                    isEndJob = false;
                    int pageNumberInstructionSendResult = DataSend.printPageNumberInstructionSend(mTotalQuantityOfPrints, outputStream, inputStream, callback);
                    LogFileUtils.e(TAG, "SDK-功能测试-发送总张数：" + mTotalQuantityOfPrints);
                    switch (pageNumberInstructionSendResult) {
                        case -3:
                            Constant.isExceptionExitPrint = true;
                            return;
                        case -1:
                            if (isCancelJob) {
                                mAllowCancel = true;
                                mPrintingProcessCancelJobSuccess = true;
                                //恢复心跳包
                                HeartBeatConstant.getInstance().setBeat(true);
                                return;
                            }
                            callback.onAbnormalResponse(16);
                            HeartBeatConstant.getInstance().setBeat(true);
                            return;
                        default:
                            // Zero pages means endPage has not run since the list was created,
                            // which is reported as code 5.
                            int totalPage = mPrintBitmaps.size();
                            HeartBeatConstant.getInstance().setBeat(false);
                            if (totalPage != 0) {
                                generateAndSendPageData(quantity, orientation, marginTop, marginLeft, marginBottom, marginRight, outputStream, inputStream, callback, totalPage);
                            } else {
                                mAllowCancel = true;
                                mPrintingProcessCancelJobSuccess = true;
                                callback.onAbnormalResponse(5);
                                HeartBeatConstant.getInstance().setBeat(true);
                            }
                    }
            }
        } else {
            // Later pages of the job: only the cancel check and the page data are needed.
            if (isCancelJob) {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                HeartBeatConstant.getInstance().setBeat(true);
                return;
            }
            int totalPage = mPrintBitmaps.size();
            if (totalPage != 0) {
                generateAndSendPageData(quantity, orientation, marginTop, marginLeft, marginBottom, marginRight, outputStream, inputStream, callback, totalPage);
            } else {
                mAllowCancel = true;
                mPrintingProcessCancelJobSuccess = true;
                callback.onAbnormalResponse(5);
                HeartBeatConstant.getInstance().setBeat(true);
            }
        }
    }

    /**
     * For each stored page, produces trimmed 1-bit rows of 84 bytes, strips blank rows at both
     * ends, packs the rest and sends it quantity times. It reports progress and ribbon length per
     * copy and completion per page, and it sets the cancel flags once sending stops.
     */
    private void generateAndSendPageData(int quantity, int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, OutputStream outputStream, InputStream inputStream, PrintCallback callback, int totalPage) {
        for (int i = 0; i < totalPage; i++) {
            // getTrimmingData applies margins, crop and thresholding and returns the page as rows
            // of 84 bytes.
            byte[] b = getTrimmingData(orientation, marginTop, marginLeft, marginBottom, marginRight, mPrintBitmaps.get(i));
            int height = mHeight;
            // At 90 or 270 degrees the page is sent rotated, so its row count comes from the width
            // instead of the height.
            if (90 == orientation || 270 == orientation) {
                height = mWidth;
            }

            // Trailing all-zero rows are dropped. Example: 360 rows with the last 40 blank leaves
            // 320 × 84 = 26880 bytes.
            int bottomBlankLineCount = getTailBlankLine(b, 84);
            if (bottomBlankLineCount > 0) {
                byte[] newBytes = new byte[b.length - bottomBlankLineCount * 84];
                System.arraycopy(b, 0, newBytes, 0, newBytes.length);
                b = newBytes;
            }

            // Scans the data already cut at the tail, so an all-blank page is left empty here with
            // a head count of 0; the leading blank rows are then skipped by the top-margin
            // instruction.
            int topBlankLineCount = getHeadBlankLine(b,84);
            if (topBlankLineCount > 0) {
                byte[] newBytes = new byte[b.length - topBlankLineCount * 84];
                System.arraycopy(b, topBlankLineCount * 84, newBytes, 0,newBytes.length);
                b = newBytes;
            }

            List<List<List<Byte>>> mBitmapData = new ArrayList<>();
            int dataBytesNumber;
            //整页空白时发送60行空白数据
            if (b.length == 0) {
                // An empty page is still sent as 60 zero rows, 60 × 84 = 5040 bytes, with no top
                // offset.
                List<List<Byte>> mRowData = new ArrayList<>();
                List<Byte> list = P1BitmapUtil.generateBlankLineData(60, (byte) 0x00, (byte) 0x00);
                mRowData.add(list);
                mBitmapData.add(mRowData);
                dataBytesNumber = 5040;
                topBlankLineCount = 0;
            } else {
                dataBytesNumber = b.length;
                // The row count given to the packer is the page height minus both stripped blank
                // runs.
                mBitmapData = P1BitmapUtil.getPacketData(b, 84, height - topBlankLineCount - bottomBlankLineCount);
            }
            // Rows actually sent; used as the page height instruction and, through pix2mm, as the
            // ribbon length.
            int height1 = dataBytesNumber / 84;
            boolean flag = false;
            boolean userCancel = false;
            // Each copy resends the same packed data through the full page-start, margin, height
            // and data sequence.
            for (int j = 0; j < quantity; j++) {
                flag = sentPageData(height1, topBlankLineCount, mBitmapData, outputStream, inputStream, callback);
                if (callback != null) {
                    //当前进度
                    mStartPrintQuantity++;
                    callback.onPrintProgress(mStartPrintQuantity + (mPrintCopies - mCurrentPrintJobQuantity));
                    // Ribbon length per copy in millimetres, e.g. 320 rows gives 26.67 mm after
                    // pix2mm rounds up.
                    callback.onRibbonUsed(pix2mm(height1));
                }
                // A cancel or a failed copy stops the loop; both are treated the same and skip the
                // completion callback.
                if (isCancelJob) {
                    userCancel = true;
                    break;
                }
                if (!flag) {
                    userCancel = true;
                    break;
                }
            }
            // Sending for this page has stopped, so cancelJob may now send its end-job exchange.
            mAllowCancel = true;
            mPrintingProcessCancelJobSuccess = true;
            if (userCancel) {
                return;
            }
            // Completion needs the last copy to have succeeded; with quantity 0 flag stays false
            // and nothing is reported.
            if (flag && callback != null) {
                callback.onPrintPageCompleted();
                DataCheck.sAllowReportException = true;
            }
        }
    }

    /**
     * 获取数据尾部空白行
     *
     * @param packetData
     * @return
     */
    public static int getTailBlankLine(byte[] packetData, int bytesPerLine) {
        // Counts trailing rows whose bytes are all zero, walking backwards from the end and
        // stopping at the first row with any set byte. Example: rows [X, 0, 0] give 2; an all-zero
        // array gives its full row count; an empty array gives 0.
        int dataTotalLine = packetData.length;
        int packetTotalBytes = dataTotalLine / bytesPerLine;
        byte[] packetBytes = new byte[bytesPerLine];
        int tailBlankLineCount = 0;
        for (int index = 0; index < packetTotalBytes; index++) {
            int start = (index + 1) * bytesPerLine;
            System.arraycopy(packetData, dataTotalLine - start, packetBytes, 0, bytesPerLine);
            boolean isFinish = false;
            for (int i = 0; i < bytesPerLine; i++) {
                if (packetBytes[i] == 0) {
                    continue;
                }
                isFinish = true;
                break;
            }

            if (isFinish) {
                break;
            }

            tailBlankLineCount++;
        }
        return tailBlankLineCount;
    }

    /**
     * 获取数据头部空白行数
     *
     * @param packetData
     * @return
     */
    public static int getHeadBlankLine(byte[] packetData,int bytesPerLine) {
        // Same scan from the front, over whole rows only; any leftover bytes shorter than a row
        // are ignored.
        int dataTotalLine = packetData.length;
        int packetTotalBytes = dataTotalLine / bytesPerLine;
        byte[] packetBytes = new byte[bytesPerLine];
        int blankLineCount = 0;
        for (int index = 0; index < packetTotalBytes; index++) {
            int start = index * bytesPerLine;
            System.arraycopy(packetData, start, packetBytes, 0, bytesPerLine);
            boolean isFinish = false;
            for (int i = 0; i < bytesPerLine; i++) {
                if (packetBytes[i] == 0) {
                    continue;
                }
                isFinish = true;
                break;
            }
            if (isFinish) {
                break;
            }
            blankLineCount++;
        }
        return blankLineCount;
    }

    /**
     * 计算页总像素点(有的标签纸在标签纸尾部有无用数据，在计算实际打印首尾数据空白行的总页高时需要按照标签纸的实际像素总高度即去掉无用数据后的页高)
     *
     * @param mBitmapData      打印的实际数据   mBitmapData：图像数据   height: 图片的总高度
     * @return
     */
    private int getHeight(List<List<List<Byte>>> mBitmapData, int height) {
        // If the last row of the last packet starts with Constant.EMPTY_ROW_DATA_HEADER, the
        // height becomes mHeight minus the value of byte 6 of that row, and the row is removed
        // from mBitmapData in place.
        List<List<Byte>> integer = mBitmapData.get(mBitmapData.size() - 1);
        List<Byte> bytes = integer.get(integer.size() - 1);
        boolean flag = true;
        for (int i = 0; i < Constant.EMPTY_ROW_DATA_HEADER.length; i++) {
            if (Constant.EMPTY_ROW_DATA_HEADER[i] != bytes.get(i)) {
                flag = false;
            }
        }
        if (flag) {
            height = mHeight - ByteUtil.byte2int(bytes.get(6));
            mBitmapData.get(mBitmapData.size() - 1).remove(mBitmapData.get(mBitmapData.size() - 1).size() - 1);
        }
        return height;
    }


    /**
     * 取消打印
     *
     * @param outputStream
     * @param inputStream
     * @param callback
     */
    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // Repeated calls return true at once. Otherwise it raises both cancel flags, which the
        // worker and DataSend check, then waits for the worker to reach a stopping point.
        if (isCancelJob || DataSend.sCancelJob) {
            return true;
        }
        isCancelJob = true;
        DataSend.sCancelJob = true;
        // Sleeps 10 ms per turn while the worker has not allowed cancelling, so it waits about 5
        // seconds at most before giving up and returning false.
        for (int i = 0; i < 500; i++) {
            try {
                if (!mAllowCancel) {
                    Thread.sleep(10);
                }
                LogFileUtils.e(TAG, "SDK-功能测试-进入退出打印cancel方法-退出是否成功：" + mPrintingProcessCancelJobSuccess);
                if (mPrintingProcessCancelJobSuccess) {
                    // When isEndJob is already set there is nothing more to send; otherwise the
                    // end-job exchange decides the result.
                    if (isEndJob) {
                        //恢复心跳包
                        HeartBeatConstant.getInstance().setBeat(true);
                        return true;
                    }
                    LogFileUtils.e(TAG, "SDK-功能测试-进入退出打印cancel方法-退出成功");
                    return endJob(outputStream, inputStream, callback);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 发送某一页的数据
     *
     * @param packetsAmount
     * @param effectiveTop
     * @param mBitmapData
     * @param outputStream
     * @param inputStream
     * @param callback
     * @return
     */
    private boolean sentPageData(int packetsAmount, int effectiveTop, List<List<List<Byte>>> mBitmapData, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        // Page sequence: page start, then the top margin in blank rows, then the page height in
        // rows, then the packets; each instruction stops the page on -3 or -1, and -1 reports code
        // 16 unless a cancel is pending.
        int pageStartInstructionSendResult = DataSend.printPageStartInstructionSend(outputStream, inputStream, callback);
        switch (pageStartInstructionSendResult) {
            case -3:
                Constant.isExceptionExitPrint = true;
                return false;
            case -1:
                if (isCancelJob) {
                    mAllowCancel = true;
                    mPrintingProcessCancelJobSuccess = true;
                    //恢复心跳包
                    HeartBeatConstant.getInstance().setBeat(true);
                    return false;
                }
                callback.onAbnormalResponse(16);
                HeartBeatConstant.getInstance().setBeat(true);
                return false;
            default:
                int pageTopMarginInstructionSendResult = DataSend.printMarginTopInstructionSend(effectiveTop, outputStream, inputStream, callback);
                switch (pageTopMarginInstructionSendResult) {
                    case -3:
                        Constant.isExceptionExitPrint = true;
                        return false;
                    case -1:
                        if (isCancelJob) {
                            mAllowCancel = true;
                            mPrintingProcessCancelJobSuccess = true;
                            //恢复心跳包
                            HeartBeatConstant.getInstance().setBeat(true);
                            return false;
                        }
                        callback.onAbnormalResponse(16);
                        HeartBeatConstant.getInstance().setBeat(true);
                        return false;
                    default:
                        int pageHeightInstructionSendResult = DataSend.printPageHeightInstructionSend(packetsAmount, outputStream, inputStream, callback);
                        LogFileUtils.e(TAG, "SDK-功能测试-页高高度像素：" + packetsAmount);
                        switch (pageHeightInstructionSendResult) {
                            case -3:
                                Constant.isExceptionExitPrint = true;
                                return false;
                            case -1:
                                if (isCancelJob) {
                                    mAllowCancel = true;
                                    mPrintingProcessCancelJobSuccess = true;
                                    //恢复心跳包
                                    HeartBeatConstant.getInstance().setBeat(true);
                                    return false;
                                }
                                callback.onAbnormalResponse(16);
                                HeartBeatConstant.getInstance().setBeat(true);
                                return false;
                            default:
                                //按每包200行计算包数
                                int line = packetsAmount % CHECK_FOR_200 == 0 ? packetsAmount / CHECK_FOR_200 : packetsAmount / CHECK_FOR_200 + 1;
                                // A page that fills its final packet exactly needs the per-packet
                                // check after that packet as well as the final page reply.
                                boolean last = packetsAmount % CHECK_FOR_200 == 0;
                                try {
                                    // With one packet, the packet check runs only when it is full
                                    // (exactly 200 rows); the page reply check always follows.
                                    if (line == 1) {
                                        sendData(mBitmapData.get(0), outputStream);
                                        if (last && !DataCheck.printCheckData200(outputStream, inputStream, callback, 1, isCancelJob)) {
                                            return false;
                                        }
                                        if (DataCheck.checkResponseData(15, 1, outputStream, inputStream, callback, isCancelJob)) {
                                            return true;
                                        }
                                        if (isCancelJob) {
                                            mAllowCancel = true;
                                            mPrintingProcessCancelJobSuccess = true;
                                        }
                                        return false;
                                    } else {
                                        // All packets but the last are each followed by a packet
                                        // check numbered from 1; mBitmapData must hold at least as
                                        // many groups as the computed packet count.
                                        int mPrintingSegment = 1;
                                        //发送前次数据
                                        for (int m = 0; m < line - 1; m++) {
                                            sendData(mBitmapData.get(m), outputStream);
                                            if (!DataCheck.printCheckData200(outputStream, inputStream, callback, mPrintingSegment, isCancelJob)) {
                                                if (isCancelJob) {
                                                    mAllowCancel = true;
                                                    mPrintingProcessCancelJobSuccess = true;
                                                }
                                                return false;
                                            }
                                            mPrintingSegment++;
                                        }
                                        //最后一包数据
                                        sendData(mBitmapData.get(line - 1), outputStream);
                                        // The last packet skips the packet check when partly
                                        // filled and goes straight to the page reply check.
                                        if (!last) {
                                            if (DataCheck.checkResponseData(15, 1, outputStream, inputStream, callback, isCancelJob)) {
                                                return true;
                                            }
                                            if (isCancelJob) {
                                                mAllowCancel = true;
                                                mPrintingProcessCancelJobSuccess = true;
                                            }
                                            return false;
                                        } else {
                                            if (DataCheck.printCheckData200(outputStream, inputStream, callback, mPrintingSegment, isCancelJob)) {
                                                if (DataCheck.checkResponseData(15, 1, outputStream, inputStream, callback, isCancelJob)) {
                                                    return true;
                                                }
                                                if (isCancelJob) {
                                                    mAllowCancel = true;
                                                    mPrintingProcessCancelJobSuccess = true;
                                                }
                                                return false;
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
                                    // A write failure during a cancel ends quietly; otherwise it
                                    // reports code 19 and turns the heartbeat back on.
                                    if (isCancelJob) {
                                        mAllowCancel = true;
                                        mPrintingProcessCancelJobSuccess = true;
                                        return false;
                                    }
                                    if (callback != null) {
                                        callback.onAbnormalResponse(19);
                                        HeartBeatConstant.getInstance().setBeat(true);
                                    }
                                    return false;
                                }
                        }
                }
        }
    }

    /**
     * 发送一段数据，每行之间停顿1ms
     *
     * @param data      数据
     * @param printData outputStream
     * @throws IOException
     */
    private void sendData(List<List<Byte>> data, OutputStream printData) throws IOException {
        // Writes each inner list as one write call, unboxing the List<Byte> into a byte array
        // first, and pauses 1 ms after each; an interrupt during the pause is printed and sending
        // goes on.
        int printingRow = data.size();
        for (int j = 0; j < printingRow; j++) {
            byte[] bytes = new byte[data.get(j).size()];
            for (int k = 0; k < bytes.length; k++) {
                bytes[k] = data.get(j).get(k);
            }
            //此处采用了输出的bytes字节，而非list转数组的方式
            printData.write(bytes);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs the end-job reply check. On success it turns the heartbeat on and sets isEndJob so
     * later cancels return at once.
     */
    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
        if (DataCheck.checkResponseData(15, 2, outputStream, inputStream, callback, isCancelJob)) {
            //恢复心跳包
            HeartBeatConstant.getInstance().setBeat(true);
            //是否执行了jobEnd
            isEndJob = true;
            LogFileUtils.e(TAG, "SDK-功能测试-进入endJob方法-是否结束成功：true");
            return isEndJob;
        } else {
            // On failure both cancel flags are cleared so another cancelJob call is not cut short
            // by its early return and can retry.
            isCancelJob = false;
            DataSend.sCancelJob = false;
            LogFileUtils.e(TAG, "SDK-功能测试-进入打印endJob方法-是否结束成功：false");
            return false;
        }
    }

    /**
     * 打印数据转换为bitmap所使用的方法
     */
    @Override
    public void drawText(Canvas canvas, String data, double width, double height, double left, double top, double marginLeft, double marginRight, float fontSize, byte lineSpacing, int lineNumber, int rotation, boolean style, String charSets) {
        // Each draw method converts every double argument from millimetres to pixels with mm2Pix
        // and passes the rest unchanged to CommonDraw.
        CommonDraw.drawText(canvas, data, mm2Pix(width), mm2Pix(height), mm2Pix(left), mm2Pix(top), mm2Pix(marginLeft), mm2Pix(marginRight), fontSize, lineSpacing, lineNumber, rotation, style, charSets);
    }

    /**
     * Same as the other drawText, but with a Typeface instead of a character set name.
     */
    @Override
    public void drawText(Canvas canvas, String data, double width, double height, double left, double top, double marginLeft, double marginRight, float fontSize, byte lineSpacing, int lineNumber, int rotation, boolean style, Typeface typeface) {
        CommonDraw.drawText(canvas, data, mm2Pix(width), mm2Pix(height), mm2Pix(left), mm2Pix(top), mm2Pix(marginLeft), mm2Pix(marginRight), fontSize, lineSpacing, lineNumber, rotation, style, typeface);
    }

    /**
     * widthLabel and ncHeight pass through unconverted, and the page size in pixels is added as
     * the last two arguments.
     */
    @Override
    public void drawBarCode(Canvas canvas, String content, int widthLabel, double widthPaper, double heightPaper, double dxStart, double dYStart, double dXEnd, double dYEnd, int degree, int ncHeight) {
        CommonDraw.drawBarCode(canvas, content, widthLabel,mm2Pix(widthPaper),mm2Pix( heightPaper), mm2Pix(dxStart), mm2Pix(dYStart), mm2Pix(dXEnd), mm2Pix(dYEnd), degree, ncHeight,mWidth,mHeight);
    }


    @Override
    public void drawQrCode(Canvas canvas, String content, double dX, double dY, double size, int rotation) {
        CommonDraw.drawQrCode(canvas, content, mm2Pix(dX),mm2Pix( dY), mm2Pix(size), rotation);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap, double dxStart, double dyStart, double dxEnd, double dyEnd, int rotation) {
        CommonDraw.drawBitmap(canvas, bitmap, mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(dxEnd), mm2Pix(dyEnd), rotation);
    }

    @Override
    public void drawLine(Canvas canvas, double dxStart, double dyStart, double dxEnd, double fLineWidth, double thickness, int rotation) {
        CommonDraw.drawLine(canvas, mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(dxEnd), mm2Pix(fLineWidth), mm2Pix(thickness), rotation);
    }

    @Override
    public void drawLine(Canvas canvas, double dxStart, double dyStart, double dxEnd,double dyEnd,double bdHeight,double focus, double thickness, int rotation) {
        CommonDraw.drawLine(canvas,mm2Pix(dxStart),mm2Pix(dyStart),mm2Pix(dxEnd),mm2Pix(dyEnd),mm2Pix(bdHeight),mm2Pix(focus),mm2Pix(thickness),rotation);
    }

    @Override
    public void drawRectangle(Canvas canvas, double width, double height, double dxStart, double dyStart, double thickness, int rotation, int filling) {
        CommonDraw.drawRectangle(canvas, mm2Pix(width), mm2Pix(height), mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(thickness), rotation, filling);
    }

    @Override
    public void drawRectangle(Canvas canvas, double width, double height, double dxStart, double dyStart, double fBdWidth, double bdHeight, double fourgon, int rotation, int filling) {
        CommonDraw.drawRectangle(canvas, mm2Pix(width), mm2Pix(height), mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(fBdWidth), mm2Pix(bdHeight), mm2Pix(fourgon), rotation, filling);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double width, double height, double dxStart, double dyStart, double corner, double thickness, int rotation, int filling) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(width), mm2Pix(height), mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(corner), mm2Pix(thickness), rotation, filling);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double width, double height, double dxStart, double dyStart, double fWidthArc, double fHeightArc, double thickness, double fPerimeter, int rotation, int filling) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(width), mm2Pix(height), mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(fWidthArc), mm2Pix(fHeightArc), mm2Pix(thickness), mm2Pix(fPerimeter), rotation, filling);
    }

    @Override
    public void drawCircle(Canvas canvas, double width, double height, double dxStart, double dyStart, int rotation) {
        CommonDraw.drawCircle(canvas, mm2Pix(width), mm2Pix(height), mm2Pix(dxStart), mm2Pix(dyStart), rotation);
    }

    @Override
    public void drawCircle(Canvas canvas, double dxStart, double dyStart, double fHalfWidth, double fHalfHeight, double radius, double thickness, int rotation) {
        CommonDraw.drawCircle(canvas, mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(fHalfWidth), mm2Pix(fHalfHeight), mm2Pix(radius), mm2Pix(thickness), rotation);
    }

    @Override
    public void drawOval(Canvas canvas, double width, double height, double dxStart, double dyStart, double thickness, int rotation, int filling) {
        CommonDraw.drawOval(canvas, mm2Pix(width), mm2Pix(height), mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(thickness), rotation, filling);
    }

    @Override
    public void drawOval(Canvas canvas, double width, double height, double dxStart, double dyStart, double angleArc, double angleSweep, double fTickness, int rotation, int filling) {
        CommonDraw.drawOval(canvas, mm2Pix(width), mm2Pix(height), mm2Pix(dxStart), mm2Pix(dyStart), mm2Pix(angleArc), mm2Pix(angleSweep), mm2Pix(fTickness), rotation, filling);
    }

    /**
     * Millimetres to pixels at 12 per mm, rounding any fraction up so a shape never loses a pixel.
     * Example: 2.5 mm gives exactly 30; 3.1 mm gives about 37.2, which becomes 38.
     */
    @Override
    public int mm2Pix(double mm) {
        double pix = mm * 12.0;
        // 有小数部分时向上取整
        return (int) (pix - Math.floor(pix) >= 1e-10 ? (int) pix + 1 : pix);
    }

    /**
     * Pixels to millimetres at 12 per mm; rounding mode 2 is BigDecimal.ROUND_CEILING, so 100 px
     * (8.333 mm) gives 8.34.
     */
    public double pix2mm(double pix) {
        BigDecimal mm = new BigDecimal(pix / 12.0);
        return mm.setScale(2, 2).doubleValue();
    }

    /**
     * Runs the same trimming as printing but in preview mode on the last page, and decodes the
     * result as Base64 into a bitmap; null if the trimming step returns null.
     */
    @Override
    public Bitmap getPreview() {
        byte[] data = getTrimmingData(mOrientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mPageBitmap, true);
        if (data == null) {
            return null;
        }
        return Base64BitmapUtil.base64ToBitmap(new String(data));
    }

    /**
     * Print path: the same trimming with preview off.
     */
    private byte[] getTrimmingData(int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap bitmap) {
        return getTrimmingData(orientation, marginTop, marginLeft, marginBottom, marginRight, bitmap, false);
    }

    /**
     * 获取裁切之后的数据
     *
     * @param orientation  打印方向
     * @param marginTop    上边距
     * @param marginLeft   左边矩
     * @param marginBottom 下边距
     * @param marginRight  右边距
     * @param bitmap       bitmap
     * @return 裁切之后的数据
     */
    private byte[] getTrimmingData(int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap bitmap, boolean isPreview) {
        // The bitmap goes to jcImageSdkApi as Base64 text, margins are applied first, and null
        // from that step or the crop step is returned as null.
        String paperBase64 = Base64BitmapUtil.bitmapToBase64(bitmap);
        byte[] data = jcImageSdkApi.imageMarginPro(paperBase64, marginTop, marginLeft, marginBottom, marginRight);
        // 是 否 为 空
        if (data == null)
            return null;
        // Crop amount from calculateCrop, applied equally to the second and fourth imageCrop
        // arguments; 0 skips the crop.
        int cropWidth = calculateCrop(orientation);
        if (cropWidth != 0) {
            data = jcImageSdkApi.imageCrop(new String(data), 0, cropWidth, 0, cropWidth);
            // 是 否 为 空
            if (data == null)
                return null;
        }
        // Final thresholding step; its output is the row data in print mode and Base64 image text
        // in preview mode, as getPreview decodes it.
        return jcImageSdkApi.thresholdImageProcess(new String(data), false, 1.0, 127, 12, isPreview);
    }

    /**
     * 根据打印方向计算裁切宽度
     *
     * @param orientation 打印方向
     * @return
     */
    private int calculateCrop(int orientation) {
        // Half the difference between the page width along the printhead and 672 px. Example: 60
        // mm gives 720 px and a crop of 24; 50 mm gives 600 px and a crop of -36. At 90 or 270
        // degrees the height is used instead.
        int cropWidth = 0;
        if (orientation == 90 || orientation == 270) {
            if (mHeight != MAX_LABEL_WIDTH) {
                cropWidth = (mHeight - MAX_LABEL_WIDTH) / 2;
            }
        } else {
            if (mWidth != MAX_LABEL_WIDTH) {
                cropWidth = (mWidth - MAX_LABEL_WIDTH) / 2;
            }
        }
        return cropWidth;
    }

}
