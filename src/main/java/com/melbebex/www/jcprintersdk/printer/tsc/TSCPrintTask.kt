/*
 * Renders one label page through CommonDraw in millimetre coordinates, converted at 8 dots per
 * millimetre, and sends it to a TSC printer as text commands followed by raw bitmap bytes. The
 * page is then confirmed by reading the printer's ten-byte replies. Calls must run in order:
 * startJob sets the pixel size, margins and counters, then startPage, the draw calls and endPage
 * produce the page bitmap, then commitJob sends it on a worker thread. Everything is shared
 * through a singleton and companion flags, so cancelJob, called from another thread, stops the
 * worker through isCancelJob. The top-level orientation and margin variables exist so that
 * getPreview can reuse the values from startJob.
 */
package com.melbebex.www.jcprintersdk.printer.tsc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface

import com.melbebex.www.jcprintersdk.callback.PrintCallback
import com.melbebex.www.jcprintersdk.data.DataCheckWithCommand
import com.melbebex.www.jcprintersdk.data.DataSendWithCommand
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask
import com.melbebex.www.jcprintersdk.util.Base64BitmapUtil
import com.melbebex.www.jcprintersdk.util.CommonDraw
import com.jingchen.jcimagesdk.jcImageSdkApi

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** 当前打印方向 */
var mOrientation = 0

/** 上边距(像素) */
var mMarginTop = 0

/** 下边距(像素) */
var mMarginBottom = 0

/** 左边距(像素) */
var mMarginLeft = 0

/** 右边距(像素) */
var mMarginRight = 0

/**
 * TSC 任务实现类
 */
class TSCPrintTask private constructor() : PrintTask {
    /**
     * Holds the most recently started sender thread; each commitJob replaces it without waiting
     * for the earlier one to finish.
     */
    private var mCommitJobThread: CommitJobThread? = null

    /** 标签宽度(像素) */
    private var mWidth = 0

    /** 标签高度(像素) */
    private var mHeight = 0


    /**
     * Never holds more than one page, because endPage clears the list before adding; commitJobSync
     * and getPreview both read index 0.
     */
    private val mPrintBitmaps: ArrayList<Bitmap> = ArrayList()

    companion object {
        // Created lazily by get(); because get() is synchronized, concurrent first calls create
        // only one instance.
        private var sInstance: TSCPrintTask? = null

        /**
         * 获取TSC任务对象
         *
         * @return 打印任务对象
         */
        @Synchronized
        fun get(): TSCPrintTask {
            if (null == sInstance) sInstance = TSCPrintTask()
            return sInstance!!
        }

        // 当前打印是否需要取消
        @Volatile
        private var isCancelJob = false

        // 是否允许发送取消打印指令 true:允许 false:不允许
        private var mAllowSendCancelCommand = true

        // 已提交打印的总份数
        private var mPrintCopies = 0
        // 当前打印任务打印的总页数
        private var mTotalQuantityOfPrints = 0
    }

    /**
     * Resets the per-job state and converts every size to pixels with mm2Pix. For example,
     * orientation 0 with 120 x 50 mm gives mWidth 800 (capped to 100 mm) and mHeight 400.
     */
    override fun startJob(width: Double, height: Double, orientation: Int, marginTop: Double, marginBottom: Double, marginLeft: Double, marginRight: Double) {
        isCancelJob = false
        // A cancel command stays disallowed until commitJobSync has written the print data.
        mAllowSendCancelCommand = false
        mPrintCopies = 0
        mTotalQuantityOfPrints = 1
        mOrientation = orientation
        mMarginTop = mm2Pix(marginTop)
        mMarginBottom = mm2Pix(marginBottom)
        mMarginLeft = mm2Pix(marginLeft)
        mMarginRight = mm2Pix(marginRight)
        when (orientation) {
            90, 270 -> {
                // tsc 旋转后，宽度超过 100mm 时高度取 100mm
                mWidth = mm2Pix(width)
                // With orientation 90 or 270 and a width over 100 mm, the height argument is
                // ignored and mHeight becomes 800. With a width of 80 mm and a height of 120 mm,
                // mHeight is 960, and getPreview trims that case later.
                mHeight = if (width <= 100) mm2Pix(height) else mm2Pix(100.0)
            }
            else -> {
                // tsc 最大距离只有100mm
                mWidth = if (width <= 100) mm2Pix(width) else mm2Pix(100.0)
                mHeight = mm2Pix(height)
            }
        }
    }

    /**
     * Relies on startJob having set mWidth and mHeight; before that both are 0.
     */
    override fun startPage(canvas: Canvas?, orientation: Int) {
        CommonDraw.startPage(canvas, mWidth, mHeight, orientation)
    }

    override fun endPage(orientation: Int) {
        mPrintBitmaps.clear()
        // Replacing the list here means only the page from the last endPage call is ever printed
        // or previewed.
        mPrintBitmaps.add(CommonDraw.endPage(mWidth, mHeight, orientation))
    }

    override fun commitJob(isPrintFirstPage: Boolean, quantity: Int, orientation: Int, printerHardwareVersion: String?, outputStream: OutputStream, inputStream: InputStream, printCallBack: PrintCallback) {
        // Returns at once; success or failure is reported only through printCallBack from the
        // worker thread.
        mCommitJobThread = CommitJobThread(quantity, orientation, outputStream, inputStream, printCallBack)
        mCommitJobThread?.start()
    }

    inner class CommitJobThread(private var mQuantity: Int, private var mOrientation: Int, private var mOutputStream: OutputStream, private var mInputStream: InputStream, private var mPrintCallBack: PrintCallback) : Thread() {
        override fun run() {
            super.run()
            commitJobSync(mQuantity, mOrientation, mOutputStream, mInputStream, mPrintCallBack)
        }
    }

    /**
     * Synchronized on the singleton, so overlapping commitJob threads send their jobs one after
     * another rather than interleaving bytes on the stream.
     */
    @Synchronized
    fun commitJobSync(quantity: Int, orientation: Int, outputStream: OutputStream, inputStream: InputStream, printCallBack: PrintCallback) {
        if (isCancelJob) {
            return
        }
        // Copies add up across commits within one job, and a quantity below 1 counts as 1. For
        // example, commits of 3 and then 0 give a total of 4, which is the count the reply loop
        // waits for.
        mPrintCopies += if (quantity < 1) 1 else quantity

        // pix2mm truncates when converted to Int: 800 px gives 100 mm, and 403 px gives 50.375,
        // which becomes 50 mm in SIZE.
        val printWidth = pix2mm(mWidth).toInt()
        val printHeight = pix2mm(mHeight).toInt()

        // Bytes per bitmap row, rounded up to a whole byte: 403 px gives 50 + 1 = 51.
        val bytesWidth = mWidth / 8 + if (mWidth % 8 == 0) 0 else 1
        // 设置标签纸大小
        var printCommand = "SIZE $printWidth mm,$printHeight mm\r\n"
        // BITMAP 0,0,width(1个bytes代表8列),height,模式(0:覆盖模式 1:或模式),位图数据
        val bitmapCommand = "BITMAP 0,0,$bytesWidth,$mHeight,1,"
        // 打印命令
        val printQuantity = if (quantity < 1) 1 else quantity
        val endCommand = "PRINT $printQuantity\r\n"

        // Reached when endPage was never called for this job; nothing has been sent to the printer
        // at this point.
        if (mPrintBitmaps.size == 0) {
            printCallBack.onAbnormalResponse(5)
            return
        }
        val bitmap = mPrintBitmaps[0]
        // For 90 and 270 the stored width and height are passed to the converter in swapped order.
        val bitmapBytes: ByteArray = if (orientation == 90 || orientation == 270) {
            TSCBitmapUtil.processingBitmapData(bitmap, mHeight, mWidth)
        } else {
            TSCBitmapUtil.processingBitmapData(bitmap, mWidth, mHeight)
        }

        // 启用回执
        DataSendWithCommand.repeatRequestAndTimeout(outputStream, "SET RESPONSE ON\r\n".toByteArray())

        // 设置标签纸大小
        if (!DataSendWithCommand.setPrintParams(outputStream, inputStream, printCommand.toByteArray())) {
            // A rejected SIZE command stops the job before any page data is sent.
            printCallBack.onAbnormalResponse(16)
            return
        }

        // 设置间隙
        printCommand = " GAP 6 mm,0 mm\r\n"
        // The outcome of the GAP command is not checked, so the job goes on whatever the printer
        // answers.
        DataSendWithCommand.setPrintParams(outputStream, inputStream, printCommand.toByteArray())

        // 启用撕纸
        printCommand = "SET TEAR ON\r\n"
        if (!DataSendWithCommand.setPrintParams(outputStream, inputStream, printCommand.toByteArray())) {
            printCallBack.onAbnormalResponse(16)
            return
        }
        // 清除打印缓冲区(CLS)、插入位图并打印
        val clsResult = "CLS\r\n".toByteArray()
        val bitmap2Result = bitmapCommand.toByteArray()
        val endResult = endCommand.toByteArray()
        // Joined into one buffer and written in a single call. The raw bitmap bytes follow
        // directly after the trailing comma of the BITMAP header, and PRINT comes after them.
        val printResult = clsResult + bitmap2Result + bitmapBytes + endResult

        DataSendWithCommand.repeatRequestAndTimeout(outputStream, printResult)
        // From this point a cancel command is allowed, because the printer now has a page to
        // print.
        mAllowSendCancelCommand = true
        // Its Boolean result is dropped; the caller learns the outcome only from the callbacks
        // fired inside it.
        waitReceivePrintTimesData(inputStream, printCallBack)
    }

    override fun endJob(outputStream: OutputStream?, inputStream: InputStream?, printCallBack: PrintCallback?): Boolean {
        // Does not send anything and always reports success.
        return true
    }

    /**
     * 取消打印任务
     *
     * @param outputStream  UDP|TCP|BLUETOOTH OutputStream
     * @param inputStream   UDP|TCP|BLUETOOTH InputStream
     * @param mPrintCallBack 回调
     */
    override fun cancelJob(outputStream: OutputStream?, inputStream: InputStream?, mPrintCallBack: PrintCallback?): Boolean {
        // Only sets the flag. A commitJobSync that has not started yet returns immediately, and a
        // waiting reply loop returns false at its next check without firing a callback.
        isCancelJob = true
        return false
    }

    /**
     * 生成预览图：添加边距、裁掉超出部分并做二值化处理
     */
    override fun getPreview(): Bitmap? {
        // Throws IndexOutOfBoundsException if no page has been ended, because the list is then
        // empty.
        val originBitmap = Base64BitmapUtil.bitmapToBase64(mPrintBitmaps[0])

        val marginBitmap = jcImageSdkApi.imageMarginPro(originBitmap, mMarginTop, mMarginLeft, mMarginBottom, mMarginRight)
        val marginBitmapBase64 = String(marginBitmap, Charsets.UTF_8)

        // Pixels beyond the 100 mm limit. In the unrotated case mWidth is already capped at 800,
        // so this is 0. A rotated 80 x 120 mm job has mHeight 960, which gives 960 - 800 = 160.
        val trimmingRight: Int = if (mOrientation != 90 && mOrientation != 270) {
            if (mWidth > mm2Pix(100.0)) mWidth - mm2Pix(100.0) else 0
        } else {
            if (mHeight > mm2Pix(100.0)) mHeight - mm2Pix(100.0) else 0
        }

        // Each image step takes and returns a Base64 string as bytes, so the result of the margin
        // step is decoded as UTF-8 before it is passed on.
        val croppedBitmap = jcImageSdkApi.imageCrop(marginBitmapBase64, 0, 0, 0, trimmingRight)

        val endBitmapResult = jcImageSdkApi.thresholdImageProcess(String(croppedBitmap, Charsets.UTF_8), false, 1.0, 127, 8, true)
        // Falls back to the unprocessed page when the processed result cannot be decoded into a
        // bitmap.
        return Base64BitmapUtil.base64ToBitmap(String(endBitmapResult, Charsets.UTF_8)) ?: mPrintBitmaps[0]
    }

    override fun drawText(canvas: Canvas?, content: String?, x: Double, y: Double, width: Double, height: Double, fontSize: Double, letterSpacing: Double, lineSpacing: Float, fontStyle: Byte, align: Int, rotate: Int, isWrap: Boolean, fontFamilyPath: String?) {
        // Positions, sizes, font size and letter spacing are converted to pixels, while
        // lineSpacing, style, alignment and rotation are passed through unchanged.
        CommonDraw.drawText(canvas, content, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(fontSize), mm2Pix(letterSpacing), lineSpacing, fontStyle, align, rotate, isWrap, fontFamilyPath)
    }

    override fun drawText(canvas: Canvas?, content: String?, x: Double, y: Double, width: Double, height: Double, fontSize: Double, letterSpacing: Double, lineSpacing: Float, fontStyle: Byte, align: Int, rotate: Int, isWrap: Boolean, typeface: Typeface?) {
        CommonDraw.drawText(canvas, content, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(fontSize), mm2Pix(letterSpacing), lineSpacing, fontStyle, align, rotate, isWrap, typeface)
    }

    override fun drawBarCode(canvas: Canvas, content: String, type: Int, x: Double, y: Double, width: Double, height: Double, fontSize: Double, fontHeight: Double, position: Int, rotate: Int) {
        // Unlike the other draw calls, this one also receives the label's pixel size.
        CommonDraw.drawBarCode(canvas, content, type, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), mm2Pix(fontSize), mm2Pix(fontHeight), position, rotate, mWidth, mHeight)
    }

    override fun setTotalQuantityOfPrints(totalQuantityOfPrints: Int) {
        mTotalQuantityOfPrints = totalQuantityOfPrints
    }

    override fun drawQrCode(canvas: Canvas?, content: String?, x: Double, y: Double, width: Double, rotate: Int) {
        CommonDraw.drawQrCode(canvas, content, mm2Pix(x), mm2Pix(y), mm2Pix(width), rotate)
    }

    override fun drawBitmap(canvas: Canvas?, bitmap: Bitmap?, x: Double, y: Double, width: Double, height: Double, rotate: Int) {
        CommonDraw.drawBitmap(canvas, bitmap, mm2Pix(x), mm2Pix(y), mm2Pix(width), mm2Pix(height), rotate)
    }

    override fun drawLine(canvas: Canvas?, startX: Double, startY: Double, endX: Double, endY: Double, lineWidth: Double, rotate: Int) {
        // Every shape drawer converts its lengths with mm2Pix, so fractional millimetres round up
        // to the next whole pixel.
        CommonDraw.drawLine(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(endX), mm2Pix(endY), mm2Pix(lineWidth), rotate)
    }

    override fun drawLine(canvas: Canvas?, startX: Double, startY: Double, endX: Double, endY: Double, dottedWidth: Double, offsetWidth: Double, lineWidth: Double, rotate: Int) {
        CommonDraw.drawLine(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(endX), mm2Pix(endY), mm2Pix(dottedWidth), mm2Pix(offsetWidth), mm2Pix(lineWidth), rotate)
    }

    override fun drawRectangle(canvas: Canvas?, startX: Double, startY: Double, width: Double, height: Double, lineWidth: Double, rotate: Int, fillType: Int) {
        CommonDraw.drawRectangle(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(width), mm2Pix(height), mm2Pix(lineWidth), rotate, fillType)
    }

    override fun drawRectangle(canvas: Canvas?, startX: Double, startY: Double, width: Double, height: Double, dottedWidth: Double, offsetWidth: Double, lineWidth: Double, rotate: Int, fillType: Int) {
        CommonDraw.drawRectangle(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(width), mm2Pix(height), mm2Pix(dottedWidth), mm2Pix(offsetWidth), mm2Pix(lineWidth), rotate, fillType)
    }

    override fun drawRoundRect(canvas: Canvas?, startX: Double, startY: Double, width: Double, height: Double, radius: Double, lineWidth: Double, rotate: Int, fillType: Int) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(width), mm2Pix(height), mm2Pix(radius), mm2Pix(lineWidth), rotate, fillType)
    }

    override fun drawRoundRect(canvas: Canvas?, startX: Double, startY: Double, width: Double, height: Double, radius: Double, dottedWidth: Double, offsetWidth: Double, lineWidth: Double, rotate: Int, fillType: Int) {
        CommonDraw.drawRoundRect(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(width), mm2Pix(height), mm2Pix(radius), mm2Pix(dottedWidth), mm2Pix(offsetWidth), mm2Pix(lineWidth), rotate, fillType)
    }

    override fun drawCircle(canvas: Canvas?, startX: Double, startY: Double, radius: Double, lineWidth: Double, fillType: Int) {
        CommonDraw.drawCircle(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(radius), mm2Pix(lineWidth), fillType)
    }

    override fun drawCircle(canvas: Canvas?, startX: Double, startY: Double, radius: Double, dottedWidth: Double, offsetWidth: Double, lineWidth: Double, fillType: Int) {
        CommonDraw.drawCircle(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(radius), mm2Pix(dottedWidth), mm2Pix(offsetWidth), mm2Pix(lineWidth), fillType)
    }

    override fun drawOval(canvas: Canvas?, startX: Double, startY: Double, width: Double, height: Double, lineWidth: Double, rotate: Int, fillType: Int) {
        CommonDraw.drawOval(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(width), mm2Pix(height), mm2Pix(lineWidth), rotate, fillType)
    }

    override fun drawOval(canvas: Canvas?, startX: Double, startY: Double, width: Double, height: Double, dottedWidth: Double, offsetWidth: Double, lineWidth: Double, rotate: Int, fillType: Int) {
        CommonDraw.drawOval(canvas, mm2Pix(startX), mm2Pix(startY), mm2Pix(width), mm2Pix(height), mm2Pix(dottedWidth), mm2Pix(offsetWidth), mm2Pix(lineWidth), rotate, fillType)
    }

    /**
     * 不断接收 TSC 打印机每次的打印结果，得到结果后判断：打印是否结束，打印是否异常，用户是否取消
     *
     * @return true:打印完成 false:打印失败
     * @throws IOException
     * @throws InterruptedException
     */
    @Throws(IOException::class, InterruptedException::class)
    private fun waitReceivePrintTimesData(inputStream: InputStream, printCallBack: PrintCallback): Boolean {
        // Each pass reads one ten-byte reply. A "00" reply whose count is still below the total
        // loops again, so progress replies are consumed until the final count arrives.
        while (true) {
            if (isCancelJob)
                return false

            // number records how many bytes are available; time counts 10 ms polls, and 500 of
            // them make about 5 seconds.
            var number = 0
            var time = 0
            // 等待数据到达，最多轮询 500 次（约 5 秒）后超时
            while (number == 0) {
                // Cancellation is not checked in this first wait, so a cancel takes effect only
                // after data arrives or the wait times out.
                number = inputStream.available()
                time++
                if (time > 500)
                    break
                Thread.sleep(10)
            }

            // No byte arrived within the wait, so the job is reported as a timeout.
            if (number == 0) {
                printCallBack.onPageNumberReceivingTimeout()
                return false
            }

            // 确保有十个字节数据
            time = 0
            // Waits until a whole reply is available, so a partial reply is never parsed.
            while (inputStream.available() < 10) {
                if (isCancelJob)
                    return false
                time++
                if (time > 500) {
                    printCallBack.onPageNumberReceivingTimeout()
                    return false
                }
                Thread.sleep(10)
            }
            // One ten-byte reply is read at a time, so a following reply stays in the stream.
            val number1forPrint = ByteArray(20)
            inputStream.read(number1forPrint, 0, 10)
            // The printed count is taken from the reply by DataCheckWithCommand, which may also
            // report through the callback itself.
            val printTimes = DataCheckWithCommand.checkPrintQuantity(number1forPrint, printCallBack)

            // Bytes 1 and 2 of the reply, read as two characters, form the status code that
            // selects the branch below.
            when (String(byteArrayOf(number1forPrint[1], number1forPrint[2]), Charsets.UTF_8)) {
                "00" -> {
                    // For example, with mPrintCopies 4, a reply counting 2 loops again and a reply
                    // counting 4 completes the page.
                    if (printTimes == mPrintCopies) {
                        printCallBack.onPrintPageCompleted()
                        return true
                    }
                }

                // 打印机返回的异常状态
                "01", "02", "03", "04", "05", "08", "09", "0A", "0B", "0C", "0D", "10", "20" -> {
                    // Every listed status ends the job through onPrintProgress(7); any status not
                    // listed goes to onAbnormalResponse(17).
                    printCallBack.onPrintProgress(7)
                    return false
                }

                else -> {
                    printCallBack.onAbnormalResponse(17)
                    return false
                }
            }
        }
    }

    private fun pix2mm(pixel: Int): Double {
        // The inverse of mm2Pix at 8 pixels per millimetre, without rounding.
        return pixel.toDouble() / 8.0
    }

    override fun mm2Pix(millimeter: Double): Int {
        val tx = millimeter * 8
        // Rounds up any fraction of at least 1E-10: 10.3 mm gives 82.4, which becomes 83, while 10
        // mm gives exactly 80.
        return if (tx - Math.floor(tx) >= 1E-10) tx.toInt() + 1 else tx.toInt()
    }
}
