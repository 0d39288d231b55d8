/*
 * Drives one label job for a printer whose printable band is 96 pixels (12 mm at 8 pixels per
 * millimetre). Drawing calls in millimetres are converted to pixels and drawn on a canvas, endPage
 * captures the page bitmap, and commitJob hands it to a worker that runs it through the image
 * library for margins, a centring crop and thresholding, then streams it to the device. The worker
 * sends start, clear, height and quantity instructions, writes the image in packets counted per
 * 200 rows with acknowledgement checks, then reads replies until the printer reports the
 * cumulative copy count. One shared instance keeps job state in volatile flags, so cancelJob on
 * another thread coordinates with the worker through isCancelJob, mAllowSendCancelCommand and
 * mPrintingProcessCancelJobSuccess. The expected order is startJob, startPage, drawing calls,
 * endPage, commitJob, then endJob or cancelJob; the heartbeat is paused while the worker talks to
 * the printer.
 */
package com.melbebex.www.jcprintersdk.printer.d11;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataGenerator;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class D11PrintTask implements PrintTask {
	private static final String TAG = D11PrintTask.class.getSimpleName();

	/**
	 * Lazily created singleton; every caller shares the flags and page bitmap below, so only one
	 * job can be described at a time.
	 */
	private static volatile D11PrintTask sSMTPrintTask;
	private int mOrientation; //0,90,180,270

	private int mWidth = 0, mHeight = 0;   //D11可以打印的宽为96
	/**
	 * Cumulative copies committed since startJob; each commit pass adds its quantity, and
	 * waitReceivePrintTimesData waits for the printer to report this total, e.g. quantities 2 then
	 * 3 give 5.
	 */
	private volatile int mPrintCopies;
	private volatile int mTotalQuantityOfPrints;

	private static final int CHECK_FOR_200 = 200; //发送200包数据需要校验
	private static final int ROTATION_ANGLE_0 = 0;
	private static final int ROTATION_ANGLE_90 = 90;
	private static final int ROTATION_ANGLE_180 = 180;
	private static final int ROTATION_ANGLE_270 = 270;

	/**
	 * Set by cancelJob and cleared by startJob; the worker checks it between steps and stops early
	 * when it is true.
	 */
	private volatile boolean isCancelJob;
	/**
	 * Pages to send; endPage clears it before adding, so it holds at most the last finished page.
	 */
	private List<Bitmap> mPrintBitmaps = new ArrayList<>();

	/**
	 * Set by the worker once it has stopped because of a cancel; cancelJob polls it and then
	 * returns true without sending the cancel instruction.
	 */
	private volatile boolean mPrintingProcessCancelJobSuccess = false;
	/**
	 * True from the time a page's data has been sent until the printer reports the full copy
	 * count; cancelJob only sends the cancel instruction while this is true.
	 */
	private volatile boolean mAllowSendCancelCommand;

	/**
	 * Set after a successful cancel so waitReceivePrintTimesData stops polling the input at once
	 * and returns without firing the timeout callback.
	 */
	private volatile boolean isCancelCommitJobThread;

	/**
	 * Latest thread started by commitJob; cancelJob interrupts it after a successful cancel.
	 */
	private volatile CommitJobThread mCommitJobThread;

	private Bitmap mPageBitmap;

	/**
	 * Margins in pixels from startJob, handed to the worker and to getPreview.
	 */
	int mMarginTop, mMarginBottom, mMarginLeft, mMarginRight;
	private static final int MAX_LABEL_WIDTH = 96;//标签纸最大的宽度，只支持宽度最大96

	private D11PrintTask() {

	}

	/**
	 * Runs the work of every commitJob on one thread, so successive commits are processed one
	 * after another in the order they reach the executor.
	 */
	private ExecutorService singleService = Executors.newSingleThreadExecutor();

	/**
	 * Double-checked locking on the class; the volatile field makes the fully constructed instance
	 * visible to other threads.
	 */
	public static D11PrintTask getInstance() {
		if (null == sSMTPrintTask) {
			synchronized (D11PrintTask.class) {
				if (null == sSMTPrintTask) {
					sSMTPrintTask = new D11PrintTask();
				}
			}
		}
		return sSMTPrintTask;
	}

	/**
	 * Resets every cancel and progress flag and converts page size and margins to pixels; must run
	 * before startPage, since drawing, margin checks and trimming read mWidth and mHeight.
	 */
	@Override
	public void startJob(double pageWidth, double pageHeight, int orientation, double labelMarginTop, double labelMarginLeft,
						 double labelMarginBottom, double labelMarginRight) {
		//初始化
		isCancelJob = false;
		// Static flag shared with DataSend; cancelJob sets it, and while it is set a second
		// cancelJob call is refused.
		DataSend.sCancelJob = false;
		mPrintingProcessCancelJobSuccess = false;
		mAllowSendCancelCommand = false;
		isCancelCommitJobThread=false;
		mPrintCopies = 0;
		mTotalQuantityOfPrints = 1;
		this.mOrientation = orientation;
		mMarginTop = mm2Pix(labelMarginTop);
		mMarginBottom = mm2Pix(labelMarginBottom);
		mMarginLeft = mm2Pix(labelMarginLeft);
		mMarginRight = mm2Pix(labelMarginRight);
		mWidth = mm2Pix(pageWidth);
		mHeight = mm2Pix(pageHeight);
	}

	@Override
	public void startPage(Canvas c, int pageNum) {
		CommonDraw.startPage(c, mWidth, mHeight, pageNum);
	}

	/**
	 * Captures the drawn page and makes it the only entry in mPrintBitmaps, so ending a new page
	 * replaces one not yet committed.
	 */
	@Override
	public void endPage(int pageNum) {
		mPageBitmap = CommonDraw.endPage(mWidth, mHeight, pageNum);
		mPrintBitmaps.clear();
		mPrintBitmaps.add(this.mPageBitmap);
	}

	@Override
	public void setTotalQuantityOfPrints(int totalQuantityOfPrints) {
		this.mTotalQuantityOfPrints = totalQuantityOfPrints;
	}

	/**
	 * Returns at once; the work runs through a new CommitJobThread that forwards to commitJobSync,
	 * using the margins computed by startJob.
	 */
	@Override
	public void commitJob(boolean isPrintFirstPage, int quantity, int haveBlackMark,
						  String hardwareVersion, OutputStream stream, InputStream reader, PrintCallback printCallBack) {

		mCommitJobThread = new CommitJobThread(isPrintFirstPage, quantity, haveBlackMark, mMarginTop, mMarginLeft, mMarginBottom,
				mMarginRight, hardwareVersion, stream, reader, printCallBack);
		mCommitJobThread.start();
	}

	/**
	 * Queues one page-sending pass on singleService and returns. The pass pauses the heartbeat,
	 * drains pending input, validates margins, adds quantity to mPrintCopies, sends the
	 * print-start instruction only for the first page, then sends the page and waits for the
	 * printer's count.
	 */
	private void commitJobSync(final boolean isPrintFirstPage, final int quantity, final int haveBlackMark, final int labelMarginTop,
							   final int labelMarginLeft, final int labelMarginBottom, final int labelMarginRight,
							   final String hardwareVersion, final OutputStream stream, final InputStream reader, final PrintCallback printCallBack) {

	    singleService.submit(new Runnable() {
            @Override
            public void run() {
                LogFileUtils.e(TAG, "commitJobSync thread name is "+Thread.currentThread().getName());
                HeartBeatConstant.getInstance().setBeat(false);
                byte[] buf = new byte[40];

                try {
                    // A read failure here ends the pass: during a cancel it counts as cancel
                    // success, otherwise code 19 is reported and the heartbeat restored.
                    DataSend.clearCatchStream(reader, buf);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (isCancelJob) {
                        mPrintingProcessCancelJobSuccess = true;
                    } else {
                        printCallBack.onAbnormalResponse(19);
                        HeartBeatConstant.getInstance().setBeat(true);
                    }
                    return;
                }

                //判断边距是否设置合适
                if (CommonDraw.marginError(mOrientation, labelMarginTop, labelMarginLeft, labelMarginBottom, labelMarginRight
                        , mWidth, mHeight)) {
                    // When CommonDraw.marginError rejects the margins for this orientation and
                    // page size, the pass reports code 24 before anything is sent.
                    printCallBack.onAbnormalResponse(24);
                    HeartBeatConstant.getInstance().setBeat(true);
                    return;
                }
                // Added before sending so the count the printer reports back can be compared with
                // the running total for the whole job.
                mPrintCopies += quantity;

                // Only the first commit of a job sends the print-start instruction; later commits
                // go straight to page data.
                if (isPrintFirstPage) {
                    int status = DataSend.printStartInstructionSend(stream, reader, printCallBack);
                    if (isCancelJob) {
                        mPrintingProcessCancelJobSuccess = true;
                        HeartBeatConstant.getInstance().setBeat(true);
                        return;
                    }
                    // A cancel noticed after the start instruction takes precedence over its
                    // status. Status -3 sets Constant.isExceptionExitPrint without a callback; -2
                    // and -1 report codes 8 and 16.
                    switch (status) {
                        case -3:
                            Constant.isExceptionExitPrint = true;
                            return;
                        case -2:
                            printCallBack.onAbnormalResponse(8);
                            HeartBeatConstant.getInstance().setBeat(true);
                            return;
                        case -1:
                            printCallBack.onAbnormalResponse(16);
                            HeartBeatConstant.getInstance().setBeat(true);
                            return;
                        default:
                            //开始打印指令发送成功，那么就可以调用cancelJob了
                            generateAndSendPageDataWithWaitPageNumber(quantity, haveBlackMark, labelMarginTop, labelMarginLeft, labelMarginBottom
                                    , labelMarginRight, hardwareVersion, stream, reader, printCallBack);
                            break;
                    }
                } else {
                    //初始化 是否允许发送取消打印指令
                    mAllowSendCancelCommand = false;
                    // Clearing the flag first keeps cancelJob from sending the cancel instruction
                    // until this page's data has gone out.
                    generateAndSendPageDataWithWaitPageNumber(quantity, haveBlackMark, labelMarginTop, labelMarginLeft, labelMarginBottom
                            , labelMarginRight, hardwareVersion, stream, reader, printCallBack);
                }

            }
        });

	}

	/**
	 * Carries commitJob's arguments into a thread; its run only queues the work on singleService,
	 * so the thread ends soon after starting.
	 */
	class CommitJobThread extends Thread {

		boolean mIsPrintFirstPage;
		int mQuantity;
		int mHaveBlackMark;
		String mHardwareVersion;
		OutputStream mStream;
		InputStream mReader;
		PrintCallback mPrintCallBack;

		int mLabelMarginTop;
		int mLabelMarginBottom;
		int mLabelMarginLeft;
		int mLabelMarginRight;

		CommitJobThread(final boolean isPrintFirstPage, final int quantity, final int haveBlackMark, final int labelMarginTop,
							   final int labelMarginLeft, final int labelMarginBottom, final int labelMarginRight,
							   final String hardwareVersion, final OutputStream stream, final InputStream reader, final PrintCallback printCallBack){
			mIsPrintFirstPage = isPrintFirstPage;
			mQuantity = quantity;
			mHaveBlackMark = haveBlackMark;
			mHardwareVersion = hardwareVersion;
			mStream = stream;
			mReader = reader;
			mPrintCallBack = printCallBack;

			mLabelMarginTop = labelMarginTop;
			mLabelMarginBottom = labelMarginBottom;
			mLabelMarginLeft = labelMarginLeft;
			mLabelMarginRight = labelMarginRight;
		}

		@Override
		public void run() {
			super.run();
			commitJobSync(mIsPrintFirstPage, mQuantity, mHaveBlackMark,mLabelMarginTop,mLabelMarginLeft,mLabelMarginBottom,mLabelMarginRight, mHardwareVersion,
					mStream,mReader,mPrintCallBack);
		}
	}

	/**
	 * 等待打印机返回已经接受到了打印指令指令
	 */
	private void generateAndSendPageDataWithWaitPageNumber(int quantity, int haveBlackMark, int labelMarginTop, int labelMarginLeft, int
			labelMarginBottom,
														   int labelMarginRight, String hardwareVersion, OutputStream stream, InputStream reader,
														   PrintCallback printCallBack) {
		// With no page captured by endPage, code 5 is reported and nothing is sent.
		int size = mPrintBitmaps.size();
		if (size == 0) {
			printCallBack.onAbnormalResponse(5);
			HeartBeatConstant.getInstance().setBeat(true);
		} else {
			// The list holds at most one page, so this normally runs once; a cancel or an
			// interrupt of the running thread stops it between steps.
			for (int i = 0; i < size && !Thread.currentThread().isInterrupted(); i++) {

				if (isCancelJob) {//用户主动取消打印
					mPrintingProcessCancelJobSuccess = true;
					HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
					return;
				}

				// A false result means sentPageData already handled the failure or cancel; only
				// the heartbeat is restored here.
				if (!generateAndSendPageData(haveBlackMark, mPrintBitmaps.get(i), quantity,
						labelMarginTop, labelMarginLeft, labelMarginBottom, labelMarginRight, hardwareVersion, stream, reader, printCallBack)) {
					HeartBeatConstant.getInstance().setBeat(true);
					return;
				}

				//页码发送成功之后，就可以调用取消打印指令了
				mAllowSendCancelCommand = true;

				try {
					// Blocks until the printer reports the job's total copy count, a timeout, an
					// abnormal code or a cancel; onPrintPageCompleted fires only for a true
					// result.
					boolean succeedInPrintingPageNumber = waitReceivePrintTimesData(stream, reader, printCallBack);
					if (succeedInPrintingPageNumber) {
						printCallBack.onPrintPageCompleted();
						DataCheck.sAllowReportException = true;
					}
				} catch (IOException e) {
					// During a cancel a read failure counts as cancel success and the method falls
					// through to the loop's next check instead of reporting code 19.
					e.printStackTrace();
					if (!isCancelJob) {
						printCallBack.onAbnormalResponse(19);
						HeartBeatConstant.getInstance().setBeat(true);
						return;
					} else {
						mPrintingProcessCancelJobSuccess = true;
						HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
					}
				}
			}
		}
	}


	/**
	 * 发送图片数据
	 */
	private boolean generateAndSendPageData(int haveBlackMark, Bitmap bitmap, int quantity, int labelMarginTop, int labelMarginLeft, int labelMarginBottom
			, int labelMarginRight, String hardwareVersion, OutputStream stream, InputStream reader, PrintCallback printCallBack) {
		// Bytes per row are the printable width in pixels divided by 8, rounded up, and 12 for
		// anything wider than 96. E.g. 50 pixels: 50*10/8 = 62 in integer math, 62/10.0 = 6.2,
		// ceil gives 7; wider pages are cropped to 96 pixels by getTrimmingData, which fits 12
		// bytes.
		int length;

		// mOrientation, set in startJob, is matched against rotation angles. For 90 and 270, the
		// byte count comes from mHeight and mWidth serves as the page height; otherwise the roles
		// are reversed.
		switch (mOrientation) {
			case ROTATION_ANGLE_90:
			case ROTATION_ANGLE_270:
				//图片的宽和高互换显示图片数据
				length = 12;
				if (mHeight <= MAX_LABEL_WIDTH) {//标签纸宽小于等于12mm时长度小于一个包12个字节，大于12mm，长度等于一个包
					length = (int) Math.ceil((mHeight * 10 / 8) / 10.0F);
				}
				List<List<List<Byte>>> packetDataSecondly = D11BitmapUtil.getPacketData(getTrimmingData(mOrientation, labelMarginTop, labelMarginLeft,
						labelMarginBottom, labelMarginRight, bitmap), length, mWidth);
				return sentPageData(mWidth, packetDataSecondly, quantity, hardwareVersion, stream, reader, printCallBack);
			case ROTATION_ANGLE_0:
			case ROTATION_ANGLE_180:
			default:
				length = 12;
				if (mWidth <= MAX_LABEL_WIDTH) {//标签纸宽小于等于12mm时长度小于一个包12个字节，大于12mm，长度等于一个包
					length = (int) Math.ceil((mWidth * 10 / 8) / 10.0F);
				}
				List<List<List<Byte>>> packetDataFourthly = D11BitmapUtil.getPacketData(getTrimmingData(mOrientation, labelMarginTop, labelMarginLeft,
						labelMarginBottom, labelMarginRight, bitmap), length, mHeight);
				return sentPageData(mHeight, packetDataFourthly, quantity, hardwareVersion, stream, reader, printCallBack);
		}
	}


	/**
	 * Runs on the caller's thread while the worker sends. It waits up to 300 polls of 10 ms for
	 * the worker to finish sending page data, then sends the cancel instruction; if the worker
	 * stops on its own first, it returns true without sending it. A call while a cancel is already
	 * recorded returns false.
	 */
	@Override
	public boolean cancelJob(OutputStream stream, InputStream reader, PrintCallback printCallBack) {
		if (!isCancelJob && !DataSend.sCancelJob) {//没有取消打印，那么就取消打印
			isCancelJob = true;
			//取消发送页码数据
			DataSend.sCancelJob = true;
			boolean status = false;
			int sleepCancelPrintTime = 0;//最多休眠3s
			while (sleepCancelPrintTime < 300) {
				try {
					if (mAllowSendCancelCommand) {//发送完页码数据再发送取消指令
						// Status 0 from the cancel instruction counts as success; any other value,
						// or an exception that ends the loop, leaves status false.
						status = DataSend.cancelPrintInstructionSend(stream, reader) == 0;
						LogFileUtils.e(TAG, "SDK-功能测试-发送打印结束返回-返回值：" + status);
						break;
					} else {
						Thread.sleep(10);
						sleepCancelPrintTime += 1;

						if (mPrintingProcessCancelJobSuccess) {
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			if (mPrintingProcessCancelJobSuccess) {
				HeartBeatConstant.getInstance().setBeat(true);
				return true;
			}

			if (status) {//取消操作如果发送成功，那么就中断线程
				// Setting isCancelCommitJobThread lets waitReceivePrintTimesData end its input
				// poll without firing the page-number timeout callback.
				mCommitJobThread.interrupt();
				isCancelJob = true;
				isCancelCommitJobThread=true;
				LogFileUtils.e(TAG, "SDK-功能测试-进入等待线程结束-返回值：" + status);
			}

			HeartBeatConstant.getInstance().setBeat(true);

			return status;
		} else {//已经在打印过程中取消了打印，那么不需要在重复取消打印
			LogFileUtils.e(TAG, "SDK-功能测试-进入退出-退出打印失败是否取消1“isCancelJob”：" + isCancelJob + "是否取消发送流程DataSend.sCancelJob：" + DataSend.sCancelJob);
			return false;
		}
	}

	/**
	 * Sends one page: an optional clear instruction, page start, height and quantity instructions,
	 * then the image packets with acknowledgement checks. Returns true only when the final
	 * response check passes; failures report code 16 or 19, set Constant.isExceptionExitPrint, or
	 * record a cancel.
	 */
	private boolean sentPageData(int printPageHeight, List<List<List<Byte>>> packetData, int quantity, String printerHardwareVersion,
								 OutputStream stream, InputStream reader, PrintCallback printCallBack) {

		if (isCancelJob) {
			mPrintingProcessCancelJobSuccess = true;
			return false;
		}

		int status;
		// printerHardwareVersion must parse as a decimal number, since Double.parseDouble throws
		// otherwise. Versions 3.0 and above get the clear instruction first; older ones skip it as
		// if it had succeeded.
		double realHardwareVersions = Double.parseDouble(printerHardwareVersion);
		if (realHardwareVersions >= 3.0) {
			status = DataSend.allowPrintClearInstructionSend(stream, reader, printCallBack);
		} else status=0;

		// Same handling after each instruction: -3 sets Constant.isExceptionExitPrint and returns,
		// -1 returns after code 16 unless a cancel is in progress, and any other status continues.
		switch (status) {
			case -3:
				Constant.isExceptionExitPrint = true;
				return false;
			case -1:
				if (isCancelJob) {
					HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
				} else {
					printCallBack.onAbnormalResponse(16);
					HeartBeatConstant.getInstance().setBeat(true);
				}
				return false;
			default:
				break;
		}

		//发送打印开始指令
		status = DataSend.printPageStartInstructionSend(stream, reader, printCallBack);
		switch (status) {
			case -3:
				Constant.isExceptionExitPrint = true;
				return false;
			case -1:
				if (isCancelJob) {
					HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
				} else {
					printCallBack.onAbnormalResponse(16);
					HeartBeatConstant.getInstance().setBeat(true);
				}
				return false;
			default:
				break;
		}

		//发送图片高度
		status = DataSend.printPageHeightInstructionSend(printPageHeight, stream, reader, printCallBack);
		switch (status) {
			case -3:
				Constant.isExceptionExitPrint = true;
				return false;
			case -1:
				if (isCancelJob) {
					HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
				} else {
					printCallBack.onAbnormalResponse(16);
					HeartBeatConstant.getInstance().setBeat(true);
				}
				return false;
			default:
				break;
		}

		//发送打印次数
		status = DataSend.printTimesInstructionSend(quantity, stream, reader, printCallBack);
		switch (status) {
			case -3:
				Constant.isExceptionExitPrint = true;
				return false;
			case -1:
				if (isCancelJob) {
					HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
				} else {
					printCallBack.onAbnormalResponse(16);
					HeartBeatConstant.getInstance().setBeat(true);
				}
				return false;
			default:
				break;
		}

		int requiredNumberOfPackets;
		// Packets are counted per 200 rows of page height, rounded up: 450 rows need 3, 400 rows
		// exactly 2. exactMultiple marks a full final packet, which then also gets the 200-row
		// check before the page-end check.
		boolean exactMultiple = printPageHeight % 200 == 0;
		if (exactMultiple) {
			requiredNumberOfPackets = printPageHeight / 200;
		} else requiredNumberOfPackets = printPageHeight / 200 + 1;

		try {
			// Single packet: send it, then the page-end check through checkResponseData, preceded
			// by printCheckData200 only when the height is exactly 200.
			if (requiredNumberOfPackets == 1) {
				sendData(packetData.get(0), stream);
				//正好是200的倍数时，还需要先进行200包的校验
				if (exactMultiple) {
					boolean isSuccess = DataCheck.printCheckData200(stream, reader, printCallBack, 1, isCancelJob);
					if (!isSuccess) {
						return false;
					} else {//校验数据成功，那么就进行图片收尾的校验--
						boolean status5 = DataCheck.checkResponseData(10, 1, stream, reader, printCallBack, isCancelJob);
						if (status5) {
							return true;
						}
						if (isCancelJob) {
							mPrintingProcessCancelJobSuccess = true;
							HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
						}
						return false;
					}
				} else {//不是200的倍数，直接进行图片收尾的校验--
					boolean status6 = DataCheck.checkResponseData(10, 1, stream, reader, printCallBack, isCancelJob);
					if (status6) {
						return true;
					} else {
						if (isCancelJob) {
							mPrintingProcessCancelJobSuccess = true;
							HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
						}
						return false;
					}
				}
			} else {
				int count = 1;
				List<List<Byte>> bytes;
				// Every packet but the last is followed by printCheckData200 with a count starting
				// at 1; a failed check aborts the page, recording a cancel success if cancelJob
				// was called.
				for (int i = 0; i < requiredNumberOfPackets - 1; i++) {
					bytes = packetData.get(i);
					sendData(bytes, stream);

					boolean status1 = DataCheck.printCheckData200(stream, reader, printCallBack, count++, isCancelJob);

					if (!status1) {
						if (isCancelJob) {
							mPrintingProcessCancelJobSuccess = true;
							HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
						}
						return false;
					}
				}

				//发送最后一个包
				bytes = packetData.get(requiredNumberOfPackets - 1);
				// The last packet may be short; the same exact-multiple rule as the single-packet
				// case decides whether printCheckData200 runs before the page-end check.
				sendData(bytes, stream);

				//正好是200的倍数时，还需要先进行200包的校验
				if (exactMultiple) {
					boolean status2 = DataCheck.printCheckData200(stream, reader, printCallBack, count++, isCancelJob);
					if (status2) {//校验数据成功，那么就进行图片收尾的校验--
						boolean status4 = DataCheck.checkResponseData(10, 1, stream, reader, printCallBack, isCancelJob);
						if (status4) {
							return true;
						} else {
							if (isCancelJob) {
								mPrintingProcessCancelJobSuccess = true;
								HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
							}
							return false;
						}
					} else {
						if (isCancelJob) {
							mPrintingProcessCancelJobSuccess = true;
							HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
						}
						return false;
					}
				} else {//不是200的倍数，直接进行图片收尾的校验--
					boolean status3 = DataCheck.checkResponseData(10, 1, stream, reader, printCallBack, isCancelJob);

					if (status3) {
						return true;
					} else {
						if (isCancelJob) {
							mPrintingProcessCancelJobSuccess = true;
							HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
						}
						return false;
					}
				}
			}
		} catch (IOException e) {
			// A write or read failure during a cancel counts as cancel success; otherwise code 19
			// is reported and the heartbeat restored.
			if (isCancelJob) {
				mPrintingProcessCancelJobSuccess = true;
				HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
				return false;
			}
			e.printStackTrace();
			printCallBack.onAbnormalResponse(19);
			HeartBeatConstant.getInstance().setBeat(true);
			return false;
		}
	}

	/**
	 * Each inner list becomes one write of its bytes, with a 1 ms pause between writes;
	 * IOException goes up to sentPageData's handler.
	 */
	private void sendData(List<List<Byte>> bytes, OutputStream stream) throws IOException {
		try {
			for (int k = 0, l = bytes.size(); k < l; k++) {
				byte[] b = new byte[bytes.get(k).size()];
				for (int i = 0; i < b.length; i++) {
					b[i] = bytes.get(k).get(i);
				}
				stream.write(b);
				Thread.sleep(1);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean endJob(OutputStream stream, InputStream reader, PrintCallback printCallBack) {
		// Uses the same checkResponseData call as the page-end check but with 2 as its second
		// argument, passing the current cancel flag.
		return DataCheck.checkResponseData(10, 2, stream, reader, printCallBack, isCancelJob);
	}

	@Override
	public void drawText(Canvas canvas, String text, double x, double y, double width, double height, double textSize, double letterSpacing,
						 float lineSpacing, byte name, int color, int style, boolean underline, String fontFamily) {
		// Each drawing method converts millimetre positions, sizes and text metrics to pixels with
		// mm2Pix before delegating to CommonDraw; lineSpacing, colours, styles, fills and modes
		// pass through unchanged.
		CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height),
				mm2Pix(textSize), mm2Pix(letterSpacing), lineSpacing, name, color, style, underline, fontFamily);
	}

	@Override
	public void drawText(Canvas canvas, String text, double x, double y, double width, double height, double textSize, double letterSpacing,
						 float lineSpacing, byte name, int color, int style, boolean underline, Typeface typeface) {
		CommonDraw.drawText(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height),
				mm2Pix(textSize), mm2Pix(letterSpacing), lineSpacing, name, color, style, underline, typeface);
	}

	@Override
	public void drawBarCode(Canvas canvas, String text, int type, double x, double y, double width, double height, double textSize,
							double textMarginTop, int textAlignment, int angle) {
		// Unlike the other shapes, the barcode also receives the page size in pixels from
		// startJob.
		CommonDraw.drawBarCode(canvas, text, type, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(textSize), mm2Pix(textMarginTop),
				textAlignment, angle, mWidth, mHeight);

	}

	@Override
	public void drawQrCode(Canvas canvas, String text, double x, double y, double width, int level) {
		CommonDraw.drawQrCode(canvas, text, mm2Pix(x), mm2Pix(y), mm2Pix(width), level);
	}

	@Override
	public void drawBitmap(Canvas canvas, Bitmap bitmap, double x, double y, double width, double height, int mode) {
		CommonDraw.drawBitmap(canvas, bitmap, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mode);
	}

	@Override
	public void drawLine(Canvas canvas, double startX, double startY, double stopX, double stopY, double weight, int color) {
		CommonDraw.drawLine(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(stopX), mm2Pix(stopY), mm2Pix(weight), color);
	}

	@Override
	public void drawLine(Canvas canvas, double startX, double startY, double middleX, double middleY, double stopX, double stopY, double weight,
						 int color) {
		CommonDraw.drawLine(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(middleX), mm2Pix(middleY), mm2Pix(stopX), mm2Pix(stopY), mm2Pix(weight),
				color);
	}

	@Override
	public void drawRectangle(Canvas canvas, double x, double y, double width, double height, double weight, int color, int fill) {
		CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(weight), color, fill);
	}

	@Override
	public void drawRectangle(Canvas canvas, double x, double y, double width, double height, double crossSection, double vertical, double weight,
							  int color, int fill) {
		CommonDraw.drawRectangle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(crossSection), mm2Pix(vertical),
				mm2Pix(weight), color, fill);
	}

	@Override
	public void drawRoundRect(Canvas canvas, double x, double y, double width, double height, double vertical, double weight, int color, int fill) {
		CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(vertical), mm2Pix(weight), color, fill);
	}

	@Override
	public void drawRoundRect(Canvas canvas, double x, double y, double width, double height, double crossSection, double vertical,
							  double weight, double rotation, int color, int fill) {
		CommonDraw.drawRoundRect(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(crossSection), mm2Pix(vertical),
				mm2Pix(weight), mm2Pix(rotation), color, fill);
	}

	@Override
	public void drawCircle(Canvas canvas, double x, double y, double width, double height, int color) {
		CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), color);
	}

	@Override
	public void drawCircle(Canvas canvas, double x, double y, double width, double height, double weight, double vertical, int color) {
		CommonDraw.drawCircle(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(weight), mm2Pix(vertical), color);
	}

	@Override
	public void drawOval(Canvas canvas, double x, double y, double width, double height, double rotation, int color, int fill) {
		CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(rotation), color, fill);
	}

	@Override
	public void drawOval(Canvas canvas, double x, double y, double width, double height,
						 double crossSection, double vertical, double weight, int color, int fill) {
		CommonDraw.drawOval(canvas, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height),
				mm2Pix(crossSection), mm2Pix(vertical), mm2Pix(weight), color, fill);
	}

	/**
	 * @param mm
	 * @return 根据自身打印机的打印的分辨率，设定mm转化为pix的规则方法
	 */
	@Override
	public int mm2Pix(double mm) {
		// 8 pixels per millimetre; a fractional part of at least 1e-10 rounds up, so 12.5 mm gives
		// exactly 100 and 12.51 mm gives 100.08, returned as 101, while a remainder below the
		// tolerance is dropped.
		double pix = mm * 8;
		if (pix - Math.floor(pix) >= 1e-10) {//处理精度丢失的问题
			return (int) (pix) + 1;
		}
		return (int) pix;
	}

	/**
	 * 等待打印机返回的页码数据
	 */
	private Boolean waitReceivePrintTimesData(OutputStream stream, InputStream reader, PrintCallback printCallBack) throws IOException {
		// Reads printer replies until one reports the job's cumulative copy count mPrintCopies,
		// returning true for a normal finish. Returns false on cancel, after about 5 s (500 polls
		// of 10 ms) with nothing to read, or on an abnormal code 0 to 7.
		boolean pageCompleted = true;
		while (!Thread.currentThread().isInterrupted()) {
			if (isCancelJob) {
				return false;
			}

			//最多等待500次，每次10ms
			int available = 0;
			int waitCount = 0;
			// Polls available() every 10 ms and stops waiting once isCancelCommitJobThread is set
			// or after 500 polls; data that arrives still costs one 10 ms sleep. An interrupt
			// during the sleep ends the wait, as a cancel success or with code 19.
			while (available == 0) {
				available = reader.available();
				waitCount++;
				try {
					if (!isCancelCommitJobThread && waitCount <= 500) {
						Thread.sleep(10);
						continue;
					}
				} catch (InterruptedException e) {
					if (isCancelJob) {
						mPrintingProcessCancelJobSuccess = true;
						HeartBeatConstant.getInstance().setBeat(true);//设置心跳包继续接受打印机发送的心跳包
						return false;
					}
					if (printCallBack != null) {
						printCallBack.onAbnormalResponse(19);
					}
					HeartBeatConstant.getInstance().setBeat(true);
					return false;
				}
				break;
			}

			// Nothing to read: after a successful cancel it just returns, otherwise the
			// page-number timeout callback fires and the heartbeat is restored.
			if (available == 0) {
				if (isCancelCommitJobThread) {
					LogFileUtils.e(TAG, "SDK-功能测试-D11-等待页数据第一次-取消线程—无回调取消状态：" + isCancelCommitJobThread);
				} else {
					LogFileUtils.e(TAG, "SDK-功能测试-D11-等待页数据第一次-超时—调起超时回调");
					printCallBack.onPageNumberReceivingTimeout();
					HeartBeatConstant.getInstance().setBeat(true);
				}
				return false;
			}

			byte[] buf = new byte[30];
			// One read of at most 30 bytes; checkPrintQuantity only finds a frame lying wholly
			// inside this buffer.
			reader.read(buf);
			LogFileUtils.d(TAG, " SDK-功能测试-等待页码方法-心跳状态:" + HeartBeatConstant.getInstance().isBeat() + "，收到的数据 :"
					+ ByteUtil.toHexLog(buf));

			//打印机返回的异常状态，除3以外都需要异常退出打印
			for (int abnormalCode = 0; abnormalCode <= 7; abnormalCode++) {
				// Codes 0 to 7 are matched against generated abnormal responses; the first match
				// is reported and ends the wait, and every code except 3 also sets
				// Constant.isExceptionExitPrint.
				if (DataCheck.isContainData(buf, DataGenerator.generateAbnormalResponse(abnormalCode))) {
					printCallBack.onAbnormalResponse(abnormalCode);
					if (abnormalCode != 3) {
						Constant.isExceptionExitPrint = true;
					}
					return false;
				}
			}

			int printedQuantity = checkPrintQuantity(buf);
			if (printCallBack != null && printedQuantity != -1) {
				printCallBack.onPrintProgress(printedQuantity);
			}
			// The printer one copy short of the total during a cancel marks the cancel as done;
			// the next pass of the loop then returns false at the cancel check.
			if (printedQuantity == mPrintCopies - 1 && isCancelJob) {
				mPrintingProcessCancelJobSuccess = true;
				pageCompleted = false;
			}
			// Any other count, including -1 when no frame was found, keeps waiting for the next
			// reply.
			if (printedQuantity != mPrintCopies) {
				continue;
			}
			// The printer has finished this page, so cancelJob must no longer send the cancel
			// instruction.
			mAllowSendCancelCommand = false;
			if (isCancelJob) {
				mPrintingProcessCancelJobSuccess = true;
				return false;
			}
			return pageCompleted;
		}
		return pageCompleted;
	}

	/**
	 * 解析打印机返回的页码，没有解析到时返回-1
	 */
	private int checkPrintQuantity(byte[] buf) {
		LogFileUtils.d(TAG, "SDK-功能测试-解析页码数据-数据为:" + ByteUtil.toHexLog(buf));
		// Checksum is the XOR of bytes 2 to 5 of the frame, the i + 9 bound keeps all nine bytes
		// inside the buffer, and the last valid frame wins. E.g. 55 55 E0 02 00 05 E7 AA AA:
		// E0^02^00^05 = E7, giving 0*256+5 = 5.
		int pageNumber = -1;
		int length = buf.length;
		for (int i = 0; i < length; i++) {
			//格式：55 55 E0 02 高位 低位 校验 AA AA
			if (buf[i] == 0x55 && i + 9 <= length && buf[i + 1] == 0x55 && buf[i + 2] == (byte) 0xE0 && buf[i + 3] == 2) {
				if (buf[i + 6] == (buf[i + 2] ^ buf[i + 3] ^ buf[i + 4] ^ buf[i + 5])
						&& buf[i + 7] == (byte) 0xAA && buf[i + 8] == (byte) 0xAA) {
					pageNumber = ByteUtil.byte2int(buf[i + 4]) * 256 + ByteUtil.byte2int(buf[i + 5]);
				}
			}
		}
		LogFileUtils.d(TAG, "SDK-功能测试-解析页码数据-解析完成页码为:" + pageNumber);
		return pageNumber;
	}

	/**
	 * 获取预览图
	 *
	 * @return Bitmap
	 */
	@Override
	public Bitmap getPreview() {
		// Same trimming as for printing, with the preview flag set, applied to the last page from
		// endPage with startJob's margins; the library returns a Base64 image string as bytes,
		// decoded back to a Bitmap, or null when trimming fails.
		byte[] jniBitmap = getTrimmingData(mOrientation, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight, mPageBitmap, true);

		if (jniBitmap == null) {
			return null;
		}
		String dataURLAfterRotate = new String(jniBitmap);

		return Base64BitmapUtil.base64ToBitmap(dataURLAfterRotate);
	}

	/**
	 * Every caller passes the orientation in degrees as the first argument, which is compared
	 * against the rotation angles below.
	 */
	private byte[] getTrimmingData(final int haveBlackMark, final int labelMarginTop, final int labelMarginLeft, final int labelMarginBottom
			, final int labelMarginRight, final Bitmap bitmap) {
		return getTrimmingData(haveBlackMark, labelMarginTop, labelMarginLeft, labelMarginBottom, labelMarginRight, bitmap, false);
	}

	/**
	 * Pipeline over Base64 strings: apply the margins, crop to the 96-pixel band when the
	 * printable dimension is wider, then threshold; returns null if margin or crop processing
	 * yields null.
	 */
	private byte[] getTrimmingData(final int haveBlackMark, final int labelMarginTop, final int labelMarginLeft, final int labelMarginBottom
			, final int labelMarginRight, final Bitmap bitmap, boolean isPreView) {
		byte[] jniBitmap;

		Bitmap tmpBitmap=bitmap;

		//计算边距
		String dataURL = Base64BitmapUtil.bitmapToBase64(tmpBitmap);
		jniBitmap = jcImageSdkApi.imageMarginPro(dataURL, labelMarginTop, labelMarginLeft, labelMarginBottom, labelMarginRight);

		if (null == jniBitmap) return null;
		String dataURLAfterMargin = new String(jniBitmap);

		//当超出有效打印宽度的时候，以中间轴进行裁剪
		int cropWidth=0;
		// The printable dimension is mWidth at 0 or 180 degrees and mHeight at 90 or 270;
		// cropWidth is half the excess in integer division, e.g. 120 pixels gives 12.
		if (haveBlackMark != ROTATION_ANGLE_90 && haveBlackMark != ROTATION_ANGLE_270) {
			if (mWidth > MAX_LABEL_WIDTH) {
				cropWidth = (mWidth - MAX_LABEL_WIDTH)/2;
			}
		} else {
			if (mHeight > MAX_LABEL_WIDTH) {
				cropWidth= (mHeight - MAX_LABEL_WIDTH)/2;
			}
		}
		if(0!=cropWidth){
			jniBitmap = jcImageSdkApi.imageCrop(dataURLAfterMargin, 0, cropWidth, 0, cropWidth);
			if (jniBitmap==null) return null;
		}

		//二值化处理
		dataURLAfterMargin = new String(jniBitmap);
		// With no crop, jniBitmap still holds the margin result, so thresholding works on that;
		// isPreView is forwarded to the library.
		jniBitmap = jcImageSdkApi.thresholdImageProcess(dataURLAfterMargin, false, 1, 127, 8, isPreView);
		return jniBitmap;
	}

}
