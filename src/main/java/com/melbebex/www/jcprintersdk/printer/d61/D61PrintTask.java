/*
 * Drives one label printer's job over a pair of byte streams: drawing calls convert millimetres to
 * pixels at 8 per mm and paint onto a canvas, endPage turns the canvas into one page bitmap, and
 * commitJob prints that bitmap on a background thread. The thread margins, crops and binarizes the
 * bitmap, splits it into row packets, sends page start, height, copies and the packets, and then
 * polls the input stream until the printer reports the cumulative copy count. cancelJob runs on
 * the caller's thread and coordinates with the print thread through volatile flags: it sends the
 * cancel command itself only after a page has been acknowledged, and otherwise waits for the print
 * thread to notice the cancel. Calls are expected in the order startJob, startPage, drawing,
 * endPage, commitJob, and finally endJob. All callers share the single instance, so one job at a
 * time owns this state.
 */
package com.melbebex.www.jcprintersdk.printer.d61;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataGenerator;
import com.melbebex.www.jcprintersdk.data.DataSend;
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

public class D61PrintTask implements PrintTask {
    private static final String TAG = "D61PrintTask";
    private static final int CHECK_FOR_200 = 200; //200数据包每200个数据进行一次回包校验
    private static final int MAX_LABEL_WIDTH = 96; //最大标签宽度，单位像素
    private int mWidth = 0;
    private int mHeight = 0;
    int mMarginTop, mMarginBottom, mMarginLeft, mMarginRight;
    private int mOrientation;
    private Bitmap mPageBitmap;
    private List<Bitmap> mPrintBitmaps = new ArrayList<>();
    /**
     * mPrintCopies is the running total of copies over every commitJob since startJob; the page
     * wait loop finishes when the printer reports this total. mTotalQuantityOfPrints is only
     * written by code in this class.
     */
    private volatile int mPrintCopies, mTotalQuantityOfPrints;
    /**
     * Set by cancelJob and read by the print thread at each step; it is cleared only by startJob,
     * so one job can be cancelled once.
     */
    private volatile boolean isCancelJob;
    private CommitJobThread mCommitJobThread;
    private static volatile D61PrintTask sSMTPrintTask;
    /**
     * True only after a page's data has been sent and acknowledged, and before the printer reports
     * the full copy count. Only in that window does cancelJob send the cancel command itself.
     */
    private volatile boolean mAllowSendCancelCommand;
    /**
     * Set by the print thread when it stops because of a cancel; cancelJob polls it to return true
     * without sending its own command.
     */
    private volatile boolean mPrintingProcessCancelJobSuccess = false;
    /**
     * Set only after a cancel command succeeds, so the page count polling stops waiting and skips
     * the timeout callback.
     */
    private volatile boolean isCancelCommitJobThread;

    /**
     * Double-checked locking on the volatile static gives one shared instance for every caller,
     * with its job state, flags and page list.
     */
    public static D61PrintTask getInstance() {
        if (sSMTPrintTask == null) {
            synchronized (D61PrintTask.class) {
                if (sSMTPrintTask == null) {
                    sSMTPrintTask = new D61PrintTask();
                }
            }
        }
        return sSMTPrintTask;
    }

    private D61PrintTask() {
    }

    @Override
    public void startJob(double width, double height, int orientation, double marginTop, double marginLeft, double marginBottom, double marginRight) {
        // Resets every cancel flag, including the static one in DataSend, and the copy counter, so
        // state left by a cancelled or finished job does not leak into this one.
        isCancelJob = false;
        DataSend.sCancelJob = false;
        mPrintingProcessCancelJobSuccess = false;
        mAllowSendCancelCommand = false;
        isCancelCommitJobThread = false;
        mPrintCopies = 0;
        mTotalQuantityOfPrints = 1;
        mOrientation = orientation;
        //将边距转化为像素单位
        mMarginTop = mm2Pix(marginTop);
        mMarginBottom = mm2Pix(marginBottom);
        mMarginLeft = mm2Pix(marginLeft);
        mMarginRight = mm2Pix(marginRight);
        // Page size is kept in printer pixels, for example a 40 mm wide label gives mWidth = 320
        // and a 12.3 mm height gives 99 after mm2Pix rounds up.
        mWidth = mm2Pix(width);
        mHeight = mm2Pix(height);
    }

    @Override
    public void startPage(Canvas canvas, int pageIndex) {
        CommonDraw.startPage(canvas, mWidth, mHeight, pageIndex);
    }

    @Override
    public void endPage(int pageIndex) {
        // Clears the list before adding, so the list holds only the most recent page and a commit
        // prints that single bitmap. mPageBitmap is also what getPreview renders.
        mPageBitmap = CommonDraw.endPage(mWidth, mHeight, pageIndex);
        mPrintBitmaps.clear();
        mPrintBitmaps.add(mPageBitmap);
    }

    @Override
    public void setTotalQuantityOfPrints(int totalQuantityOfPrints) {
        mTotalQuantityOfPrints = totalQuantityOfPrints;
    }

    @Override
    public void commitJob(boolean ispFirstPage, int copies, int orientation, String jobId, OutputStream printerOutputStream, InputStream printerInputStream, PrintCallback printCallBack) {
        //启动提交打印任务线程
        mCommitJobThread = new CommitJobThread(ispFirstPage, copies, orientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, printerOutputStream, printerInputStream, printCallBack);
        // Returns at once; results arrive only through the callback. Each call replaces
        // mCommitJobThread, so cancelJob can interrupt only the most recently started thread.
        // Margins come from startJob, while orientation comes from this call.
        mCommitJobThread.start();
    }

    /**
     * 打印队列里的所有页面(打印前进行打印前的检测)
     *
     * @param mIsispFirstPage      是否打印首页
     * @param outputStream      输出流
     * @param inputStream       输入流
     * @param callBack          打印回调
     */
    private void commitJobSync(boolean mIsispFirstPage, int mQuantity, int marginTop, int marginLeft, int marginBottom, int marginRight, int orientation,
                               OutputStream outputStream, InputStream inputStream, PrintCallback callBack) {
        //获取设备状态
        byte[] statusData = new byte[40];
        //清空缓存，避免输入流中堵塞过多数据
        try {
            // Drains bytes already waiting in the input stream so that stale replies are not taken
            // for answers to the commands sent below. If the read fails during a cancel, the
            // failure counts as a cancel success instead of an error.
            DataSend.clearCatchStream(inputStream, statusData);
        } catch (IOException e) {
            if (isCancelJob) {
                mPrintingProcessCancelJobSuccess = true;
            } else {
                callBack.onAbnormalResponse(19);
            }
            return;
        }
        // Margins are checked against the page size before any copies are counted or any data is
        // sent, so a rejected job leaves mPrintCopies unchanged.
        if (CommonDraw.marginError(marginTop, marginLeft, marginBottom, marginRight, orientation, mWidth, mHeight)) {
            callBack.onAbnormalResponse(24);
            return;
        }
        // Added before sending, so the wait loop compares the printer's report against the
        // cumulative total. For example, commits of 3 and then 2 copies end the second page wait
        // at a report of 5.
        mPrintCopies += mQuantity;
        //检测打印机状态判断是否适合打印
        if (mIsispFirstPage) {
            // Only the first page sends the print start instruction. Result -3 returns without a
            // callback, -2 reports code 8, -1 reports code 16, and any other value goes on to send
            // the page.
            int printStartCode = DataSend.printStartInstructionSend(outputStream, inputStream, callBack);
            // The cancel flag is checked before the result code, so a cancel during the start
            // exchange is reported as a cancel success even if the exchange itself failed.
            if (isCancelJob) {
                mPrintingProcessCancelJobSuccess = true;
                return;
            }
            switch (printStartCode) {
                case -3:
                    return;
                case -2:
                    callBack.onAbnormalResponse(8);
                    return;
                case -1:
                    callBack.onAbnormalResponse(16);
                    return;
                default:
                    generateAndSendPageDataWithWaitPageNumber(mQuantity, marginTop, marginLeft, marginBottom, marginRight, orientation, outputStream, inputStream, callBack);
                    break;
            }
        } else {
            // 标志在打印作业的过程中检查是否收到打印份数
            // 避免在提交作业前发送取消指令
            mAllowSendCancelCommand = false;
            generateAndSendPageDataWithWaitPageNumber(mQuantity, marginTop, marginLeft, marginBottom, marginRight, orientation, outputStream, inputStream, callBack);
        }
    }

    /**
     * 打印一页的每一行，并每打印一页等待打印机回执
     *
     * @param copies      打印份数
     * @param marginTop    上边距
     * @param marginLeft   左边距
     * @param marginBottom 下边距
     * @param marginRight  右边距
     * @param outputStream 输出流
     * @param inputStream  输入流
     * @param callBack     打印回调
     */
    private void generateAndSendPageDataWithWaitPageNumber(int copies, int marginTop, int marginLeft, int marginBottom, int marginRight, int orientation,
                                                           OutputStream outputStream, InputStream inputStream, PrintCallback callBack) {
        // endPage leaves at most one bitmap here; before any endPage the list is empty and the job
        // reports code 5.
        int printPageCount = mPrintBitmaps.size();
        if (printPageCount != 0) {
            for (int i = 0; i < printPageCount; i++) {
                // An interrupt from a successful cancelJob stops the loop before the next page
                // without setting the cancel success flag.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                if (isCancelJob) {
                    mPrintingProcessCancelJobSuccess = true;
                    return;
                }
                // A false result means sentPageData already reported the error, or set the cancel
                // flag, so this method just returns.
                boolean sendResult = generateAndSendPageData(copies, mPrintBitmaps.get(i), marginTop, marginLeft, marginBottom, marginRight, orientation, outputStream, inputStream, callBack);
                if (!sendResult) {
                    return;
                }
                //允许发送取消打印命令
                mAllowSendCancelCommand = true;
                //等待接收打印份数
                try {
                    // Blocks until the printer reports the full copy count, times out, reports a
                    // fault, or the job is cancelled. Only a true result fires
                    // onPrintPageCompleted and re-enables the static exception reporting in
                    // DataCheck.
                    boolean printResult = waitReceivePrintTimesData(inputStream, callBack);
                    if (printResult) {
                        callBack.onPrintPageCompleted();
                        //流程结束后，重新允许回包异常反馈
                        DataCheck.sAllowReportException = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Outside a cancel, a read failure reports code 19 and the loop moves on to
                    // the next page.
                    if (isCancelJob) {
                        mPrintingProcessCancelJobSuccess = true;
                        return;
                    } else {
                        callBack.onAbnormalResponse(19);
                    }
                }
            }
        } else {
            callBack.onAbnormalResponse(5);
        }
    }

    /**
     * 打印指定页面的每一行
     *
     * @param copies      份数
     * @param bitmap       位图
     * @param marginTop    边距
     * @param marginLeft   左边距
     * @param marginBottom 下边距
     * @param marginRight  右边距
     * @param outputStream 输出流
     * @param inputStream  输入流
     * @param callBack     回调
     * @return 是否发送成功
     */
    private boolean generateAndSendPageData(int copies, Bitmap bitmap, int marginTop, int marginLeft, int marginBottom, int marginRight, int orientation,
                                            OutputStream outputStream, InputStream inputStream, PrintCallback callBack) {

        //对图像进行裁剪并对裁剪出的图像进行二值化处理，便于跨平台打印
        byte[] bitmapBase64 = getTrimmingData(orientation, marginTop, marginLeft, marginBottom, marginRight, bitmap);

        //获取图像数据包
        List<List<List<Byte>>> pagePacketData;
        int packetLength;
        // For 90 and 270 the page is fed along its width, so mHeight sets the row size and mWidth
        // the number of rows. The row size is the pixel count divided by 8 and rounded up: mHeight
        // 90 gives 900/8 = 112 in integer math, then 11.2, so 12; mHeight 85 gives 106, then 10.6,
        // so 11.
        if (orientation == 90 || orientation == 270) {
            if (mHeight <= MAX_LABEL_WIDTH) {
                //小于标签最大宽度按实际宽度生成数据包
                packetLength = (int) Math.ceil(mHeight * 10 / 8 / 10f);
            } else {
                //大于标签纤细按标签最大宽度生成数据包
                packetLength = 12;
            }
            // Yields groups of row packets; sentPageData expects one group per 200 rows, the same
            // split it uses to pace its checks.
            pagePacketData = D61BitmapUtil.getPacketData(bitmapBase64, packetLength, mWidth);
            return sentPageData(mWidth, pagePacketData, copies, outputStream, inputStream, callBack);
        } else {
            // Same sizing for 0 and 180, with the roles swapped: mWidth gives the row size and
            // mHeight the number of rows.
            if (mWidth <= MAX_LABEL_WIDTH) {
                //小于标签最大宽度按实际宽度生成数据包
                packetLength = (int) Math.ceil(mWidth * 10 / 8 / 10f);
            } else {
                //大于标签纤细按标签最大宽度生成数据包
                packetLength = 12;
            }
            pagePacketData = D61BitmapUtil.getPacketData(bitmapBase64, packetLength, mHeight);
            return sentPageData(mHeight, pagePacketData, copies, outputStream, inputStream, callBack);
        }
    }

    /**
     * 取消打印
     *
     * @param outputStream 输出流
     * @param inputStream  输入流
     * @param callBack     回调
     * @return 是否取消成功
     */
    @Override
    public boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback callBack
    ) {
        // Returns false when a cancel is already in progress, since both flags stay set until the
        // next startJob.
        boolean result = false;
        // 防止上层多次调用询问状态方法，避免进入逻辑块
        if (!isCancelJob && !DataSend.sCancelJob) {
            isCancelJob = true;
            DataSend.sCancelJob = true;
            // Polls up to 300 times with 10 ms sleeps, about 3 s, for one of two events: a page
            // acknowledged, which allows this method to send the cancel command, or the print
            // thread reporting that it stopped on its own.
            for (int i = 0; i < 300; i++) {
                try {
                    // 在最大等待次数内，打印流程未产生异常回调，则在当前取消任务的方法内发送取消命令
                    if (mAllowSendCancelCommand) {
                        // A return of 0 from the cancel instruction is the only case counted as
                        // success. Any other value still ends the polling loop, and the method
                        // returns false.
                        if (DataSend.cancelPrintInstructionSend(outputStream, inputStream) == 0) {
                            result = true;
                        }
                        break;
                    } else {
                        Thread.sleep(10);
                        if (mPrintingProcessCancelJobSuccess) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Checked again after the loop, because the print thread may have stopped during the
            // final sleep or while the cancel command was being sent.
            if (mPrintingProcessCancelJobSuccess) {
                return true;
            }
            // 如果满足result，则提前中断打印线程
            if (result) {
                // Interrupting the thread and setting isCancelCommitJobThread together let the
                // page count polling in waitReceivePrintTimesData end without firing a timeout
                // callback.
                mCommitJobThread.interrupt();
                isCancelJob = true;
                isCancelCommitJobThread = true;
                LogFileUtils.e(TAG, "SDK-功能测试-进入等待线程结束-返回值：" + result);
            }
        }
        return result;
    }


    /**
     * 发送页面数据
     */
    private boolean sentPageData(int height, List<List<List<Byte>>> pagePacketData, int copies, OutputStream outputStream, InputStream inputStream, PrintCallback callBack) {
        //发送页开始指令
        boolean sendResult;
        // Each of the three instructions has the same result mapping: -3 fails with no callback,
        // -1 fails and reports code 16 unless the job is being cancelled, and any other value
        // continues.
        int printPageStartCode = DataSend.printPageStartInstructionSend(outputStream, inputStream, callBack);
        switch (printPageStartCode) {
            case -3:
                sendResult = false;
                break;
            case -1:
                if (isCancelJob) {
                    sendResult = false;
                } else {
                    callBack.onAbnormalResponse(16);
                    sendResult = false;
                }
                break;
            default:
                sendResult = true;
                break;
        }
        if (!sendResult) {
            return false;
        }
        //发送页高指令
        int printPageHeightCode = DataSend.printPageHeightInstructionSend(height, outputStream, inputStream, callBack);
        // The height sent here is the row count, either mWidth or mHeight depending on
        // orientation, as chosen by generateAndSendPageData.
        switch (printPageHeightCode) {
            case -3:
                sendResult = false;
                break;
            case -1:
                if (isCancelJob) {
                    sendResult = false;
                } else {
                    callBack.onAbnormalResponse(16);
                    sendResult = false;
                }
                break;
            default:
                sendResult = true;
                break;
        }
        if (!sendResult) {
            return false;
        }
        //发送打印份数
        int printTimesCode = DataSend.printTimesInstructionSend(copies, outputStream, inputStream, callBack);
        // The copies from this commit are sent per page, while the wait loop later compares the
        // printer's report with the cumulative mPrintCopies.
        switch (printTimesCode) {
            case -3:
                sendResult = false;
                break;
            case -1:
                if (isCancelJob) {
                    sendResult = false;
                } else {
                    callBack.onAbnormalResponse(16);
                    sendResult = false;
                }
                break;
            default:
                sendResult = true;
                break;
        }
        if (!sendResult) {
            return false;
        }
        try {
            //分每200包发送数据进行校验
            //是否整除要对应校验，checkResponseData
            boolean checkResponse = height % CHECK_FOR_200 == 0;

            // Splits the rows into groups of 200. Height 450 is not a multiple, so there are 3
            // groups: groups 0 and 1 each get a 200-row check numbered 1 and 2, and the last group
            // gets only the final response check. Height 400 gives 2 groups, and the last one gets
            // both a check numbered 2 and the final response check.
            int packageCount = checkResponse ? (height / CHECK_FOR_200) : (height / CHECK_FOR_200 + 1);
            // With a single group, a height of exactly 200 gets a 200-row check followed by the
            // final check; any height under 200 gets only the final check.
            if (packageCount == 1) {
                //发送打印数据
                sendData(pagePacketData.get(0), outputStream);

                if (checkResponse) {
                    //校验200包后答复
                    if (DataCheck.printCheckData200(outputStream, inputStream, callBack, 1, isCancelJob)) {
                        if (DataCheck.checkResponseData(10, 1, outputStream, inputStream, callBack, isCancelJob)) {
                            return true;
                        } else if (isCancelJob) {
                            mPrintingProcessCancelJobSuccess = true;
                            return false;
                        }
                        return false;
                    }
                    return false;
                } else {
                    if (DataCheck.checkResponseData(10, 1, outputStream, inputStream, callBack, isCancelJob)) {
                        return true;
                    } else if (isCancelJob) {
                        mPrintingProcessCancelJobSuccess = true;
                        return false;
                    }
                    return false;
                }
            } else {
                // Every group except the last is followed by a numbered 200-row check. A failed
                // check ends the page, and marks a cancel success when the job is being cancelled.
                int lastLineIndex = packageCount - 1;
                // 每200包校验一次消息，用于判断是否终止打印流程
                int checkCount = 1;
                for (int i = 0; i < lastLineIndex; i++) {
                    sendData(pagePacketData.get(i), outputStream);
                    if (!DataCheck.printCheckData200(outputStream, inputStream, callBack, checkCount, isCancelJob)) {
                        if (isCancelJob) {
                            mPrintingProcessCancelJobSuccess = true;
                            return false;
                        } else {
                            return false;
                        }
                    }
                    checkCount++;
                }
                //发送最后一次打印数据
                sendData(pagePacketData.get(lastLineIndex), outputStream);
                // The last group gets a 200-row check only when the height divides by 200 evenly.
                // This keeps the check count equal to the number of full 200-row groups.
                if (checkResponse) {
                    //最后一次校验200包
                    if (DataCheck.printCheckData200(outputStream, inputStream, callBack, checkCount, isCancelJob)) {
                        if (DataCheck.checkResponseData(10, 1, outputStream, inputStream, callBack, isCancelJob)) {
                            return true;
                        } else if (isCancelJob) {
                            mPrintingProcessCancelJobSuccess = true;
                            return false;
                        } else {
                            return false;
                        }
                    } else {
                        if (isCancelJob) {
                            mPrintingProcessCancelJobSuccess = true;
                        }
                        return false;
                    }
                } else {
                    if (DataCheck.checkResponseData(10, 1, outputStream, inputStream, callBack, isCancelJob)) {
                        return true;
                    } else if (isCancelJob) {
                        mPrintingProcessCancelJobSuccess = true;
                        return false;
                    } else {
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            // A write or read failure during the data phase counts as a cancel success when
            // cancelling, and otherwise reports code 19.
            e.getMessage();
            if (isCancelJob) {
                mPrintingProcessCancelJobSuccess = true;
            } else {
                callBack.onAbnormalResponse(19);
            }
            return false;
        }
    }

    /**
     * 发送打印数据
     *
     * @param printData    打印数据
     * @param outputStream 输出流
     */
    private void sendData(List<List<Byte>> printData, OutputStream outputStream) throws IOException {
        try {
            // Copies each row's boxed bytes into an array and writes them one row at a time. The
            // InterruptedException from the sleep is caught here, so callers only have to handle
            // IOException from the write.
            int listLength = printData.size();
            for (int i = 0; i < listLength; i++) {
                int lineDataLength = printData.get(i).size();
                byte[] lineData = new byte[lineDataLength];
                for (int k = 0; k < lineDataLength; k++) {
                    lineData[k] = printData.get(i).get(k);
                }
                // Sleeps 1 ms after each row, so a 400 row page takes at least about 400 ms to
                // send.
                outputStream.write(lineData);
                //每行数据发送后线程休眠1毫秒
                Thread.sleep(1L);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback callBack) {
        // Takes the cancel flag as it is at call time; uses the same response check as the end of
        // each page, with 2 in place of 1.
        return DataCheck.checkResponseData(10, 2, outputStream, inputStream, callBack, isCancelJob);
    }

    @Override
    public void drawText(Canvas canvas, String text, double x, double y, double width, double height, double angle, double lineSpace, float textSize, byte type, int letterSpace, int align, boolean bold, String fontPath) {
        // Every drawing method converts each double argument with mm2Pix and passes it to
        // CommonDraw, so callers supply millimetres while CommonDraw works in printer pixels.
        CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(angle), mm2Pix(lineSpace), textSize, type, letterSpace, align, bold, fontPath);
    }

    @Override
    public void drawText(Canvas canvas, String text, double x, double y, double width, double height, double angle, double lineSpace, float textSize, byte type, int letterSpace, int align, boolean bold, Typeface typeface) {
        CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(angle), mm2Pix(lineSpace), textSize, type, letterSpace, align, bold, typeface);
    }

    @Override
    public void drawBarCode(Canvas canvas, String message, int format, double x, double y, double angle, double height, double roteteAngle, double scaleX, int barOnly, int qrCodeSize) {
        // Also passes the page size in pixels, so the barcode drawing can take the label bounds
        // into account.
        CommonDraw.drawBarCode(canvas, message, format, mm2Pix(x), mm2Pix(y), mm2Pix(angle), mm2Pix(height), mm2Pix(roteteAngle), mm2Pix(scaleX), barOnly, qrCodeSize, mWidth, mHeight);
    }

    @Override
    public void drawQrCode(Canvas canvas, String message, double x, double y, double scaleX, int textSize) {
        CommonDraw.drawQrCode(canvas, message, mm2Pix(x), mm2Pix(y), mm2Pix(scaleX), textSize);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap, double x, double y, double width, double height, int brightness) {
        CommonDraw.drawBitmap(canvas, bitmap, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), brightness);
    }

    @Override
    public void drawLine(Canvas canvas, double x, double y, double angle, double height, double lineWidth, int type) {
        CommonDraw.drawLine(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(angle), mm2Pix(height), mm2Pix(lineWidth), type);
    }

    @Override
    public void drawLine(Canvas canvas, double x, double y, double eLeft, double eRight, double x2, double y2, double lineWidth, int radius) {
        CommonDraw.drawLine(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(eLeft), mm2Pix(eRight), mm2Pix(x2), mm2Pix(y2), mm2Pix(lineWidth), radius);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double angle, double height, double lineWidth, int radius, int fillet) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(angle), mm2Pix(height), mm2Pix(lineWidth), radius, fillet);
    }

    @Override
    public void drawRectangle(Canvas canvas, double x, double y, double angle, double textSize, double lineSpace, double italicAngle, double lineWidth, int isBold, int italic) {
        CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(angle), mm2Pix(textSize), mm2Pix(lineSpace), mm2Pix(italicAngle), mm2Pix(lineWidth), isBold, italic);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double rx, double ry, double eLeft, double eRight, int type, int isBold) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(rx), mm2Pix(ry), mm2Pix(eLeft), mm2Pix(eRight), type, isBold);
    }

    @Override
    public void drawRoundRect(Canvas canvas, double x, double y, double rx, double ry, double eLeft, double eRight, double eTop, double eBottom, int type, int isBold) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(rx), mm2Pix(ry), mm2Pix(eLeft), mm2Pix(eRight), mm2Pix(eTop), mm2Pix(eBottom), type, isBold);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double angle, double height, int type) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(angle), mm2Pix(height), type);
    }

    @Override
    public void drawCircle(Canvas canvas, double x, double y, double eLeft, double eRight, double lineWidth, double height, int eaa) {
        CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(eLeft), mm2Pix(eRight), mm2Pix(lineWidth), mm2Pix(height), eaa);
    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double eLeft, double eRight, double lineWidth, int radius, int fillet) {
        CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(eLeft), mm2Pix(eRight), mm2Pix(lineWidth), radius, fillet);
    }

    @Override
    public void drawOval(Canvas canvas, double x, double y, double eLeft, double eRight, double rx, double ry, double lineWidth, int radius, int fillet) {
        CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(eLeft), mm2Pix(eRight), mm2Pix(rx), mm2Pix(ry), mm2Pix(lineWidth), radius, fillet);
    }

    @Override
    public int mm2Pix(double value) {
        //将毫米转化成像素，这里将分辨率固定在8
        double isOffset = (value * 8f) - Math.floor(value * 8f);
        // Works at 8 pixels per mm and rounds any fractional part up. For example, 12.3 mm gives
        // 98.4 and returns 99, while 50 mm gives exactly 400. The 1e-10 tolerance keeps floating
        // point noise just above a whole number from adding a pixel, such as a product that lands
        // at 400.00000000001.
        if (isOffset < 1e-10) {
            return (int) (value * 8f);
        } else {
            return (int) (value * 8f) + 1;
        }
    }

    /**
     * 等待接收打印份数指令
     *
     * @return 是否正常返回打印份数指令
     * @throws IOException 异常
     */
    private Boolean waitReceivePrintTimesData(InputStream inputStream, PrintCallback printCallback) throws IOException {

        // The result stays true only when the loop ends because the printer reported the full copy
        // count. Interrupt, cancel, timeout and abnormal replies all set it to false.
        boolean isPrinting = true;
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                isPrinting = false;
                break;
            }
            if (isCancelJob) {
                isPrinting = false;
                break;
            }
            int size = 0;
            int index = 0;
            //当回包不存在时，轮询读取，读取时间为：10*500ms
            while (size == 0) {
                // Polls available() up to 500 times with 10 ms sleeps, about 5 s, for a reply. The
                // loop also sleeps once after data arrives, before it notices the size.
                size = inputStream.available();
                index++;
                try {
                    // Once isCancelCommitJobThread is set, the loop stops sleeping, so a cancelled
                    // thread leaves after one more check instead of waiting out the full 5 s.
                    if (!isCancelCommitJobThread && index <= 500) {
                        Thread.sleep(10);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    if (isCancelJob) {
                        mPrintingProcessCancelJobSuccess = true;
                        return false;
                    }
                    if (printCallback != null) {
                        printCallback.onAbnormalResponse(19);
                    }
                    return false;
                }
            }
            // A silent printer counts as a page count timeout, unless a successful cancel set
            // isCancelCommitJobThread; in that case the loop ends with no callback.
            if (size == 0) {
                if (isCancelCommitJobThread) {
                    isPrinting = false;
                    break;
                }
                printCallback.onPageNumberReceivingTimeout();
                isPrinting = false;
                break;
            }
            //读取实际返回数据
            byte[] data = new byte[20];
            // available() is read again because bytes seen by the poll may have been consumed
            // elsewhere. If none remain, this is treated as the same timeout.
            size = inputStream.available();
            if (size == 0) {
                if (isCancelCommitJobThread) {
                    isPrinting = false;
                    break;
                }
                printCallback.onPageNumberReceivingTimeout();
                isPrinting = false;
                break;
            }
            // Reads at most 20 bytes into a zeroed buffer. The abnormal reply for codes 0 to 7 is
            // checked first, in order, and the first match is reported with that code and ends the
            // wait, since the printer sends no further counts after a fault.
            inputStream.read(data);
            //解析对应状态码
            //打印机在打印过程中出现异常，打印机停止打印不会继续返回打印页数。
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(0))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(0);
                break;
            }
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(1))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(1);
                break;
            }
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(2))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(2);
                break;
            }
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(3))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(3);
                break;
            }
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(4))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(4);
                break;
            }
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(5))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(5);
                break;
            }
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(6))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(6);
                break;
            }
            if (DataCheck.isContainData(data, DataGenerator.generateAbnormalResponse(7))) {
                isPrinting = false;
                printCallback.onAbnormalResponse(7);
                break;
            }
            //获取打印回包的进度
            int printQuantity = checkPrintQuantity(data);
            //返回打印进度到客户
            if (printCallback != null) {
                // Progress is reported for every reply that holds a valid count frame; replies
                // without one are ignored and the polling starts again.
                if (printQuantity != -1) {
                    printCallback.onPrintProgress(printQuantity);
                }
                // A report one short of the total lets a pending cancel end the wait as a cancel
                // success.
                if (printQuantity == (mPrintCopies - 1)) {
                    if (isCancelJob) {
                        isPrinting = false;
                        mPrintingProcessCancelJobSuccess = true;
                        break;
                    }
                }
                // When the full total is reached, the cancel window closes so that cancelJob no
                // longer sends a command for a finished page. Without a cancel the loop ends with
                // a true result.
                if (printQuantity == mPrintCopies) {
                    mAllowSendCancelCommand = false;
                    if (isCancelJob) {
                        isPrinting = false;
                        mPrintingProcessCancelJobSuccess = true;
                        break;
                    }
                    break;
                }
            } else {
                // Same count handling when no callback was supplied, just without the progress
                // report.
                if (printQuantity == (mPrintCopies - 1)) {
                    if (isCancelJob) {
                        isPrinting = false;
                        mPrintingProcessCancelJobSuccess = true;
                        break;
                    }
                }
                if (printQuantity == mPrintCopies) {
                    mAllowSendCancelCommand = false;
                    if (isCancelJob) {
                        isPrinting = false;
                        mPrintingProcessCancelJobSuccess = true;
                        break;
                    }
                    break;
                }
            }
        }
        return isPrinting;
    }

    /**
     * 获取打印机返回的打印份数
     *
     * @param data 打印机返回的数据
     * @return 返回的进度数据，未找到时为-1
     */
    private int checkPrintQuantity(byte[] data) {
        // Scans the buffer for a 9 byte frame: two 0x55 bytes, then 0xE0 and 0x02, two count
        // bytes, a checksum byte, and two 0xAA bytes. A later valid frame overwrites an earlier
        // one, so the last frame wins, and -1 means none matched.
        int quantity = -1;
        int size = data.length;
        if (size == 0) {
            return -1;
        }
        for (int i = 0; i < size; i++) {
            if (data[i] == (byte) 0x55) {
                // The i + 9 <= size test makes sure the whole frame fits before any index beyond i
                // is read.
                if (i + 9 <= size) {
                    if ((data[i + 1] == (byte) 0X55) && (data[i + 2] == (byte) 0Xe0) && (data[i + 3] == (byte) 0X02)) {
                        // The checksum is the XOR of frame bytes 2 to 5. Signed bytes widen to int
                        // with sign extension, so the XOR still matches the stored byte: 0xE0,
                        // 0x02, 0x00, 0x03 gives -32 ^ 2 ^ 0 ^ 3 = -31, which is (byte) 0xE1. The
                        // count is high byte × 256 + low byte, so 0x00, 0x03 reads as 3.
                        int checkSum = data[i + 6];
                        int checkSumForData = data[i + 2] ^ data[i + 3] ^ data[i + 4] ^ data[i + 5];
                        if ((checkSum == checkSumForData) && (data[i + 7] == (byte) 0Xaa) && (data[i + 8] == (byte) 0Xaa)) {
                            // 多个回包时取最后一个
                            quantity = ByteUtil.byte2int(data[i + 4]) * 256 + ByteUtil.byte2int(data[i + 5]);
                        }
                    }
                }
            }
        }
        return quantity;
    }

    /**
     * 生成将要打印出来的2维数据图片
     *
     * @return 预览位图
     */
    @Override
    public Bitmap getPreview() {
        // Uses the page from the last endPage; without one, or when processing fails, there is no
        // preview. The true flag asks the binarizer to return image data for preview instead of
        // print data.
        byte[] trimmingData = getTrimmingData(mOrientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mPageBitmap, true);
        // A null from any processing step in getTrimmingData ends up here as no preview.
        if (trimmingData == null) {
            return null;
        }
        // The processor returns the image as Base64 text in bytes, so the bytes are turned into a
        // String and decoded back into a Bitmap.
        String base64 = new String(trimmingData);
        return Base64BitmapUtil.base64ToBitmap(base64);
    }

    /**
     * The print path always asks for print data and never preview image data.
     */
    private byte[] getTrimmingData(int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap bitmap) {
        return getTrimmingData(orientation, marginTop, marginLeft, marginBottom, marginRight, bitmap, false);
    }

    /**
     * Encodes the bitmap as Base64, applies the margins, crops the sides when the printable width
     * exceeds 96 pixels, then binarizes with threshold 127. Each step returns Base64 text as
     * bytes, which the next step receives as a String. A null from the margin or crop step returns
     * null.
     */
    private byte[] getTrimmingData(int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight, Bitmap bitmap, boolean ispNeedBitmap) {
        //对页面bitmap进行裁剪
        String bitmapBase64 = Base64BitmapUtil.bitmapToBase64(bitmap);
        byte[] pageDataBase64 = jcImageSdkApi.imageMarginPro(bitmapBase64, marginTop, marginLeft, marginBottom, marginRight);
        if (pageDataBase64 == null) {
            return null;
        }
        // The crop amount goes in the second and fourth crop positions, and 0 goes in the other
        // two.
        int cutX = calculateCrop(orientation);
        if (cutX != 0) {
            pageDataBase64 = jcImageSdkApi.imageCrop(new String(pageDataBase64), 0, cutX, 0, cutX);
            if (pageDataBase64 == null) {
                return null;
            }
        }
        //对裁剪出来的bitmap进行二值化
        return jcImageSdkApi.thresholdImageProcess(new String(pageDataBase64), false, 1.0, 127, 8, ispNeedBitmap);
    }

    /**
     * 根据排版方向计算裁剪出的像素宽度（不能超出最大标签宽度）。
     *
     * @param orientation 排版方向
     * @return 裁剪出的像素宽度
     */
    private int calculateCrop(int orientation) {
        // Returns how many pixels to trim from each side so that what remains is at most 96 wide.
        // For example, mWidth 120 at orientation 0 gives (120 - 96) / 2 = 12. An odd excess rounds
        // down, so 121 also gives 12.
        int quantityOfModifyPixel;
        switch (orientation) {
            case 90:
            case 270:
                // Orientations 90 and 270 measure the printable width along mHeight; every other
                // value uses mWidth.
                if (mHeight > MAX_LABEL_WIDTH) {
                    quantityOfModifyPixel = (mHeight - MAX_LABEL_WIDTH) / 2;
                } else {
                    quantityOfModifyPixel = 0;
                }
                break;
            default:
                if (mWidth > MAX_LABEL_WIDTH) {
                    quantityOfModifyPixel = (mWidth - MAX_LABEL_WIDTH) / 2;
                } else {
                    quantityOfModifyPixel = 0;
                }
                break;
        }
        return quantityOfModifyPixel;
    }

    /**
     * 提交打印任务线程
     */
    class CommitJobThread extends Thread {
        /**
         * Holds the commitJob arguments and the startJob margins as they were when the thread was
         * created, so later changes to the outer fields do not affect a running commit.
         * mOrientation here shadows the outer field.
         */
        int mQuantity;
        int mOrientation;
        OutputStream mOutputStream;
        InputStream mInputStream;
        PrintCallback mPrintCallBack;
        boolean mIsPrintFirstPage;
        int mMarginTop, mMarginRight, mMarginBottom, mMarginLeft;

        CommitJobThread(boolean mIsPrintFirstPage, int number, int orientation, int marginTop, int marginLeft, int marginBottom, int marginRight,
                        OutputStream outputStream, InputStream inputStream, PrintCallback callBack) {
            this.mIsPrintFirstPage = mIsPrintFirstPage;
            this.mQuantity = number;
            this.mOrientation = orientation;
            this.mOutputStream = outputStream;
            this.mInputStream = inputStream;
            this.mPrintCallBack = callBack;
            this.mMarginTop = marginTop;
            this.mMarginBottom = marginBottom;
            this.mMarginLeft = marginLeft;
            this.mMarginRight = marginRight;
        }

        @Override
        public void run() {
            // Runs the whole commit synchronously on this thread. Its outcome is reported only
            // through the callback and the shared flags.
            super.run();
            commitJobSync(mIsPrintFirstPage, mQuantity, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mOrientation, mOutputStream, mInputStream, mPrintCallBack);
        }
    }
}
