/* Stand-in for the label printer SDK's facade JCAPI (not in the tree) and, with LabelPrinter, for
 * the printer itself. The SDK's byte protocol is not in the tree either, so nothing is sent to a
 * device: JCAPI opens the Bluetooth serial link to the chosen paired printer with the SDK's own
 * BluetoothDeviceAttributes (that is what "connected" means here), renders each job into the
 * black-and-white image the printer would print (8 dots per mm; each text and the QR code at the
 * position and size given in mm, turned as asked) and hands it to a LabelPrinter, which keeps
 * what it printed as PNG files. The job is reported through the app's callbacks. Members are the
 * ones the app calls (GoodsDetailsActivity, PrinterDeviceActivity, ConnectedDeviceService,
 * BCApplication), plus getLastLabel for tests. */
package com.melbebex.www.jcprintersdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.factory.AbstractDeviceAttributes;
import com.melbebex.www.jcprintersdk.factory.connecttype.BluetoothDeviceAttributes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The printer API the app holds in BCApplication.mJCAPI: one shared instance whose state callback
 * is replaced by every screen that registers one. A job is startJob, startPage, the draw calls,
 * endPage and commitJob; commitJob reports exactly once: onPrintPageCompleted after
 * onPrintProgress for each copy, or onAbnormalResponse with 19 (no printer connected) or 5 (no
 * page ended, or the printer could not take the image).
 */
public class JCAPI {

    private static final int CONNECTED = 0;
    private static final int NOT_CONNECTED = -1;
    private static final int ERROR_DATA = 5;
    private static final int ERROR_DISCONNECTED = 19;
    /** Print head resolution. */
    private static final int DOTS_PER_MM = 8;

    private static JCAPI sInstance;

    private volatile Callback mCallback;
    private AbstractDeviceAttributes mConnection;
    private LabelPrinter mPrinter;

    /** The job being built: its page (unturned), canvas and orientation, and the ended page as printed. */
    private Bitmap mPage;
    private Canvas mCanvas;
    private int mOrientation;
    private Bitmap mEndedPage;
    private volatile Bitmap mLastLabel;

    private JCAPI() {
    }

    /** The shared instance, with callback as its state callback from now on. */
    public static synchronized JCAPI getInstance(Callback callback) {
        if (sInstance == null) {
            sInstance = new JCAPI();
        }
        sInstance.mCallback = callback;
        return sInstance;
    }

    /** 0 while a printer is connected, -1 otherwise. */
    public synchronized int isConnection() {
        return mConnection != null && mConnection.hasSocket() ? CONNECTED : NOT_CONNECTED;
    }

    /**
     * Connects the paired printer with this address (blocks; call it off the main thread). An open
     * link is closed first. 0 and onConnectSuccess when connected; -1 when Bluetooth is off, the
     * address is not one of a paired device, or the link does not open.
     */
    public int openPrinterByAddress(Context context, String address, int type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !paired(adapter, address)) {
            return NOT_CONNECTED;
        }
        close();
        AbstractDeviceAttributes connection = new BluetoothDeviceAttributes(address);
        if (!connection.createSocket()) {
            connection.closeSocket();
            return NOT_CONNECTED;
        }
        synchronized (this) {
            mConnection = connection;
            mPrinter = LabelPrinter.at(context, address);
        }
        Callback callback = mCallback;
        if (callback != null) {
            callback.onConnectSuccess(address, type);
        }
        return CONNECTED;
    }

    private static boolean paired(BluetoothAdapter adapter, String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address) || adapter.getBondedDevices() == null) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /** Closes the link; onDisConnect once for an open link, nothing when none is open. */
    public void close() {
        synchronized (this) {
            if (mConnection == null) {
                return;
            }
            mConnection.closeSocket();
            mConnection = null;
            mPrinter = null;
        }
        Callback callback = mCallback;
        if (callback != null) {
            callback.onDisConnect();
        }
    }

    /** Starts a job for a label of width by height mm, turned by orientation degrees when printed. */
    public synchronized void startJob(double width, double height, int orientation) {
        mPage = Bitmap.createBitmap(Math.max(1, dots(width)), Math.max(1, dots(height)), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mPage);
        mOrientation = orientation;
        mEndedPage = null;
    }

    /** Starts a blank page. */
    public synchronized void startPage() {
        if (mPage != null) {
            mPage.eraseColor(Color.WHITE);
        }
    }

    /**
     * Draws text in the box (x, y, width, height) mm: fontSize and letterSpacing in mm,
     * lineSpacing a multiple of the line height, fontStyle bits 1 bold, 2 italic, 4 underline, 8
     * strike-through, align 0 left, 1 centre, 2 right, rotate degrees about the box centre;
     * isWrap breaks long text into lines, otherwise it is made smaller to fit the width;
     * fontFamily a font file, or "" for the default font.
     */
    public synchronized void drawText(String text, double x, double y, double width, double height, double fontSize,
                                      double letterSpacing, float lineSpacing, byte fontStyle, int align, int rotate,
                                      boolean isWrap, String fontFamily) {
        if (mCanvas == null || text == null) {
            return;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dots(fontSize));
        Typeface family = fontFamily != null && new File(fontFamily).isFile() ? Typeface.createFromFile(fontFamily) : Typeface.DEFAULT;
        paint.setTypeface(Typeface.create(family, ((fontStyle & 1) != 0 ? Typeface.BOLD : 0) | ((fontStyle & 2) != 0 ? Typeface.ITALIC : 0)));
        paint.setUnderlineText((fontStyle & 4) != 0);
        paint.setStrikeThruText((fontStyle & 8) != 0);
        if (fontSize > 0) {
            paint.setLetterSpacing((float) (letterSpacing / fontSize));
        }
        int boxWidth = dots(width);
        int boxHeight = dots(height);
        List<String> lines = new ArrayList<>();
        if (isWrap) {
            wrap(text, paint, boxWidth, lines);
        } else {
            while (paint.measureText(text) > boxWidth && paint.getTextSize() > 4) {
                paint.setTextSize(paint.getTextSize() - 1);
            }
            lines.add(text);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = (metrics.descent - metrics.ascent) * (lineSpacing > 0 ? lineSpacing : 1);
        mCanvas.save();
        mCanvas.translate(dots(x), dots(y));
        mCanvas.rotate(rotate, boxWidth / 2f, boxHeight / 2f);
        mCanvas.clipRect(0, 0, boxWidth, boxHeight);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            float free = boxWidth - paint.measureText(line);
            float left = align == 1 ? free / 2 : align == 2 ? free : 0;
            mCanvas.drawText(line, left, i * lineHeight - metrics.ascent, paint);
        }
        mCanvas.restore();
    }

    private static void wrap(String text, Paint paint, int width, List<String> lines) {
        int start = 0;
        while (start < text.length()) {
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
            lines.add(text.substring(start, start + count));
            start += count;
        }
    }

    /** Draws a QR code of content in the square of size mm at (x, y) mm, turned by rotate degrees. */
    public synchronized void drawQrCode(String content, double x, double y, double size, int rotate) {
        if (mCanvas == null || content == null || content.isEmpty()) {
            return;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException e) {
            return;
        }
        int side = dots(size);
        int modules = matrix.getWidth();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        mCanvas.save();
        mCanvas.translate(dots(x), dots(y));
        mCanvas.rotate(rotate, side / 2f, side / 2f);
        for (int row = 0; row < modules; row++) {
            for (int column = 0; column < modules; column++) {
                if (matrix.get(column, row)) {
                    mCanvas.drawRect(column * side / modules, row * side / modules,
                            (column + 1) * side / modules, (row + 1) * side / modules, paint);
                }
            }
        }
        mCanvas.restore();
    }

    /** Ends the page: the next commitJob prints it, turned to the job's orientation, in black and white. */
    public synchronized void endPage() {
        if (mPage == null) {
            return;
        }
        Matrix turn = new Matrix();
        turn.postRotate(mOrientation);
        Bitmap page = Bitmap.createBitmap(mPage, 0, 0, mPage.getWidth(), mPage.getHeight(), turn, false);
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = Color.alpha(p) > 127 && luminance < 128 ? Color.BLACK : Color.WHITE;
        }
        mEndedPage = Bitmap.createBitmap(pixels, page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Prints the ended page on a worker thread and reports through callback.
     *
     * @param pageCount    pages of the whole job
     * @param copies       copies of this page
     * @param printSetting a printer setting whose meaning the tree does not show (a density or a
     *                     label type); the stand-in printer prints the same either way
     */
    public void commitJob(int pageCount, final int copies, int printSetting, final PrintCallback callback) {
        final LabelPrinter printer;
        final Bitmap page;
        synchronized (this) {
            printer = isConnection() == CONNECTED ? mPrinter : null;
            page = mEndedPage;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int fault = 0;
                if (printer == null) {
                    fault = ERROR_DISCONNECTED;
                } else if (page == null) {
                    fault = ERROR_DATA;
                } else {
                    try {
                        printer.print(page, Math.max(1, copies));
                        mLastLabel = page;
                    } catch (IOException e) {
                        fault = ERROR_DATA;
                    }
                }
                if (callback == null) {
                    return;
                }
                if (fault != 0) {
                    callback.onAbnormalResponse(fault);
                    return;
                }
                for (int i = 1; i <= Math.max(1, copies); i++) {
                    callback.onPrintProgress(i);
                }
                callback.onPrintPageCompleted();
            }
        }, "JCAPI-commitJob").start();
    }

    /** Ends the job; true when one was open. Safe to call from a print callback. */
    public synchronized boolean endJob() {
        boolean open = mPage != null;
        mPage = null;
        mCanvas = null;
        mEndedPage = null;
        return open;
    }

    /** The label the printer printed last (as printed: turned, black and white), or null. */
    public Bitmap getLastLabel() {
        return mLastLabel;
    }

    private static int dots(double mm) {
        return (int) Math.round(mm * DOTS_PER_MM);
    }
}
