/* Stand-in for the printer SDK's print task interface (not in the tree): written from the print
 * tasks that implement it (B21, B21WiFi, B3S, D11, D61, P1, TSC). Lengths are in millimetres;
 * each task converts them to dots with mm2Pix. */
package com.melbebex.www.jcprintersdk.printerInterface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * One printer model's print job: a page is drawn on a canvas, turned into the printer's line
 * data and sent over the given streams.
 */
public interface PrintTask {

    /**
     * Starts a job for a label of width by height millimetres; orientation is 0, 90, 180 or 270.
     */
    void startJob(double width, double height, int orientation, double marginTop, double marginLeft,
                  double marginBottom, double marginRight);

    /**
     * Binds the canvas to a new blank page of the label's size.
     */
    void startPage(Canvas canvas, int orientation);

    /**
     * Ends the page drawn since startPage and keeps it for printing.
     */
    void endPage(int orientation);

    void setTotalQuantityOfPrints(int totalQuantityOfPrints);

    /**
     * Sends the ended page quantity times; the result arrives through printCallback.
     */
    void commitJob(boolean isPrintFirstPage, int quantity, int orientation, String printerHardwareVersion,
                   OutputStream outputStream, InputStream inputStream, PrintCallback printCallback);

    boolean endJob(OutputStream outputStream, InputStream inputStream, PrintCallback printCallback);

    boolean cancelJob(OutputStream outputStream, InputStream inputStream, PrintCallback printCallback);

    int mm2Pix(double millimeter);

    /**
     * The last ended page as the printer would print it.
     */
    Bitmap getPreview();

    void drawText(Canvas canvas, String content, double x, double y, double width, double height,
                  double fontSize, double letterSpacing, float lineSpacing, byte fontStyle, int align,
                  int rotate, boolean isWrap, String fontFamilyPath);

    void drawText(Canvas canvas, String content, double x, double y, double width, double height,
                  double fontSize, double letterSpacing, float lineSpacing, byte fontStyle, int align,
                  int rotate, boolean isWrap, Typeface typeface);

    void drawBarCode(Canvas canvas, String content, int type, double x, double y, double width,
                     double height, double fontSize, double fontHeight, int position, int rotate);

    void drawQrCode(Canvas canvas, String content, double x, double y, double width, int rotate);

    void drawBitmap(Canvas canvas, Bitmap bitmap, double x, double y, double width, double height,
                    int rotate);

    void drawLine(Canvas canvas, double startX, double startY, double endX, double endY,
                  double lineWidth, int rotate);

    void drawLine(Canvas canvas, double startX, double startY, double endX, double endY,
                  double dottedWidth, double offsetWidth, double lineWidth, int rotate);

    void drawRectangle(Canvas canvas, double startX, double startY, double width, double height,
                       double lineWidth, int rotate, int fillType);

    void drawRectangle(Canvas canvas, double startX, double startY, double width, double height,
                       double dottedWidth, double offsetWidth, double lineWidth, int rotate, int fillType);

    void drawRoundRect(Canvas canvas, double startX, double startY, double width, double height,
                       double radius, double lineWidth, int rotate, int fillType);

    void drawRoundRect(Canvas canvas, double startX, double startY, double width, double height,
                       double radius, double dottedWidth, double offsetWidth, double lineWidth,
                       int rotate, int fillType);

    void drawCircle(Canvas canvas, double startX, double startY, double radius, double lineWidth,
                    int fillType);

    void drawCircle(Canvas canvas, double startX, double startY, double radius, double dottedWidth,
                    double offsetWidth, double lineWidth, int fillType);

    void drawOval(Canvas canvas, double startX, double startY, double width, double height,
                  double lineWidth, int rotate, int fillType);

    void drawOval(Canvas canvas, double startX, double startY, double width, double height,
                  double dottedWidth, double offsetWidth, double lineWidth, int rotate, int fillType);
}
