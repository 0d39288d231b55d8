/* Stand-in for the label printer SDK's JCAPI facade (not in the tree). The printer's byte
 * protocol is not in the tree either, so this is a device stand-in: it opens the Bluetooth serial
 * link to the chosen printer with the SDK's own BluetoothDeviceAttributes, renders each label it
 * is given with the SDK's own B3SPrintTask (an 8 dots/mm task whose 72 mm head takes the app's
 * 80 x 50 mm label turned by 90 degrees without cropping) into the black-and-white image the
 * printer would print, and reports the job through the app's callbacks. No print data is sent to
 * the device. Members are the ones the app calls (GoodsDetailsActivity, PrinterDeviceActivity,
 * ConnectedDeviceService, BCApplication). */
package com.melbebex.www.jcprintersdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.factory.AbstractDeviceAttributes;
import com.melbebex.www.jcprintersdk.factory.connecttype.BluetoothDeviceAttributes;
import com.melbebex.www.jcprintersdk.printer.b3s.B3SPrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.util.CommonDraw;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

/**
 * The printer API the app holds in BCApplication.mJCAPI: one shared instance whose state callback
 * is replaced by every screen that registers one.
 * <p>
 * A print job is startJob, startPage, the draw calls, endPage and commitJob; the job's result
 * comes through the PrintCallback given to commitJob, exactly once per commit:
 * onPrintPageCompleted, or onAbnormalResponse with 5 (no page ended, or the page could not be
 * rendered), 19 (printer not connected) or 24 (the label has no printable area). endJob closes
 * the job.
 */
public class JCAPI {

    private static final String TAG = "JCAPI";

    /**
     * isConnection results.
     */
    private static final int CONNECTED = 0;
    private static final int NOT_CONNECTED = -1;

    /**
     * onAbnormalResponse codes (the ones the print tasks use for the same faults).
     */
    private static final int ERROR_NO_PAGE = 5;
    private static final int ERROR_DISCONNECTED = 19;
    private static final int ERROR_MARGIN = 24;

    private static JCAPI sInstance;

    private volatile Callback mCallback;

    /**
     * The open link to the printer, null while not connected.
     */
    private AbstractDeviceAttributes mConnection;

    private final PrintTask mPrintTask = B3SPrintTask.getInstance();

    /**
     * The job being built: its canvas, orientation and label size in dots.
     */
    private Canvas mCanvas;
    private int mOrientation;
    private int mLabelWidth;
    private int mLabelHeight;
    private boolean mPageEnded;
    private boolean mJobOpen;

    private volatile Bitmap mLastLabel;

    private JCAPI() {
    }

    /**
     * The shared instance, with callback as its state callback from now on.
     */
    public static synchronized JCAPI getInstance(Callback callback) {
        if (sInstance == null) {
            sInstance = new JCAPI();
        }
        sInstance.mCallback = callback;
        return sInstance;
    }

    /**
     * 0 while a printer is connected, -1 otherwise.
     */
    public synchronized int isConnection() {
        return mConnection != null && mConnection.hasSocket() ? CONNECTED : NOT_CONNECTED;
    }

    /**
     * Opens the Bluetooth serial link to the printer with this address; blocks, so call it off the
     * main thread. An open link is closed first (with onDisConnect). Returns 0 and calls onConnectSuccess when the
     * link is open, -1 when Bluetooth is off, the address is not valid or the printer does not
     * answer.
     */
    public int openPrinterByAddress(Context context, String address, int type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return NOT_CONNECTED;
        }
        // An open link is closed first, as close() does.
        close();
        // Connecting can take seconds, so it runs without holding the lock that isConnection
        // needs on the main thread.
        AbstractDeviceAttributes connection = new BluetoothDeviceAttributes(address);
        if (!connection.createSocket()) {
            connection.closeSocket();
            LogFileUtils.e(TAG, "printer " + address + " did not answer");
            return NOT_CONNECTED;
        }
        synchronized (this) {
            mConnection = connection;
        }
        Callback callback = mCallback;
        if (callback != null) {
            callback.onConnectSuccess(address, type);
        }
        return CONNECTED;
    }

    /**
     * Closes the link; onDisConnect is called once for an open link. Closing again does nothing.
     */
    public void close() {
        synchronized (this) {
            if (mConnection == null) {
                return;
            }
            mConnection.closeSocket();
            mConnection = null;
        }
        Callback callback = mCallback;
        if (callback != null) {
            callback.onDisConnect();
        }
    }

    /**
     * Starts a job for a label of width by height millimetres, turned by orientation degrees (0,
     * 90, 180 or 270) for printing.
     */
    public synchronized void startJob(double width, double height, int orientation) {
        mOrientation = orientation;
        mPrintTask.startJob(width, height, orientation, 0, 0, 0, 0);
        mLabelWidth = mPrintTask.mm2Pix(width);
        mLabelHeight = mPrintTask.mm2Pix(height);
        mCanvas = new Canvas();
        mPageEnded = false;
        mJobOpen = true;
    }

    /**
     * Starts a blank page of the job's label size.
     */
    public synchronized void startPage() {
        if (mCanvas == null) {
            return;
        }
        mPrintTask.startPage(mCanvas, mOrientation);
        mPageEnded = false;
    }

    /**
     * Draws text in the box (x, y, width, height) in millimetres: fontSize and letterSpacing in
     * millimetres, lineSpacing as a multiple of the line height, fontStyle bits 1 bold, 2 italic,
     * 4 underline, 8 strike-through, align 0 left, 1 centre, 2 right, rotate in degrees, isWrap to
     * break long text into lines (otherwise it is made smaller to fit the width), fontFamily a
     * font file path or "" for the default font.
     */
    public synchronized void drawText(String text, double x, double y, double width, double height,
                                      double fontSize, double letterSpacing, float lineSpacing, byte fontStyle,
                                      int align, int rotate, boolean isWrap, String fontFamily) {
        if (mCanvas == null) {
            return;
        }
        mPrintTask.drawText(mCanvas, text, x, y, width, height, fontSize, letterSpacing, lineSpacing, fontStyle,
                align, rotate, isWrap, fontFamily);
    }

    /**
     * Draws a QR code of content in the square of size millimetres at (x, y), turned by rotate
     * degrees.
     */
    public synchronized void drawQrCode(String content, double x, double y, double size, int rotate) {
        if (mCanvas == null) {
            return;
        }
        mPrintTask.drawQrCode(mCanvas, content, x, y, size, rotate);
    }

    /**
     * Ends the page; it is the one the next commitJob prints.
     */
    public synchronized void endPage() {
        if (mCanvas == null) {
            return;
        }
        mPrintTask.endPage(mOrientation);
        mPageEnded = true;
    }

    /**
     * Prints the ended page on a worker thread and reports the result through callback: progress
     * for each copy and then onPrintPageCompleted, or onAbnormalResponse.
     *
     * @param pageCount    the number of pages of the whole job
     * @param copies       the number of copies of this page
     * @param printSetting a printer setting whose meaning the tree does not show (a density or a
     *                     label type); the rendered label does not depend on it
     */
    public void commitJob(int pageCount, final int copies, int printSetting, final PrintCallback callback) {
        final boolean connected;
        final boolean pageEnded;
        final boolean marginError;
        synchronized (this) {
            connected = isConnection() == CONNECTED;
            pageEnded = mPageEnded;
            mPrintTask.setTotalQuantityOfPrints(pageCount);
            marginError = CommonDraw.marginError(mOrientation, 0, 0, 0, 0, mLabelWidth, mLabelHeight);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (!connected) {
                    callback.onAbnormalResponse(ERROR_DISCONNECTED);
                    return;
                }
                if (!pageEnded) {
                    callback.onAbnormalResponse(ERROR_NO_PAGE);
                    return;
                }
                if (marginError) {
                    callback.onAbnormalResponse(ERROR_MARGIN);
                    return;
                }
                Bitmap label;
                try {
                    synchronized (JCAPI.this) {
                        label = mPrintTask.getPreview();
                    }
                } catch (RuntimeException e) {
                    LogFileUtils.e(TAG, "label not rendered: " + e);
                    label = null;
                }
                if (label == null) {
                    callback.onAbnormalResponse(ERROR_NO_PAGE);
                    return;
                }
                mLastLabel = label;
                int total = Math.max(1, copies);
                for (int i = 1; i <= total; i++) {
                    callback.onPrintProgress(i);
                }
                callback.onPrintPageCompleted();
            }
        }, "JCAPI-commitJob").start();
    }

    /**
     * Ends the job; true when a job was open. Safe to call from a print callback.
     */
    public synchronized boolean endJob() {
        boolean wasOpen = mJobOpen;
        mJobOpen = false;
        return wasOpen;
    }

    /**
     * The label printed last, as the printer prints it (black and white, turned to the print
     * orientation), or null before the first print.
     */
    public Bitmap getLastLabel() {
        return mLastLabel;
    }
}
