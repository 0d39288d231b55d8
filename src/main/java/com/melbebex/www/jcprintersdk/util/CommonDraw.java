/* Stand-in for the printer SDK's page drawing (not in the tree): written from the print tasks,
 * which convert every length to dots with mm2Pix and pass it here. It draws black on a white
 * page with android.graphics, and QR codes and barcodes with ZXing. */
package com.melbebex.www.jcprintersdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Draws one label page. startPage binds the task's canvas to a new white page, the draw methods
 * draw on that canvas in dots, and endPage hands the page back turned to the print orientation.
 * <p>
 * Conventions of every draw method: rotate is 0, 90, 180 or 270 degrees clockwise about the
 * centre of the item's box; fillType 1 fills a shape, any other value draws its outline; the
 * overloads with dottedWidth and offsetWidth draw the outline dashed (dottedWidth dots drawn,
 * offsetWidth dots left out).
 */
public class CommonDraw {

    private static final String TAG = "CommonDraw";

    /**
     * drawText fontStyle bits.
     */
    private static final int STYLE_BOLD = 1;
    private static final int STYLE_ITALIC = 2;
    private static final int STYLE_UNDERLINE = 4;
    private static final int STYLE_STRIKE = 8;

    /**
     * drawText align values.
     */
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    /**
     * drawBarCode position values: where the content is written as text.
     */
    private static final int TEXT_ABOVE = 1;
    private static final int TEXT_NONE = 2;

    /**
     * The page being drawn, set by startPage.
     */
    private static Bitmap sPageBitmap;

    private CommonDraw() {
    }

    /**
     * Creates a white page of width by height dots and binds the canvas to it.
     */
    public static synchronized void startPage(Canvas canvas, int width, int height, int orientation) {
        sPageBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        sPageBitmap.eraseColor(Color.WHITE);
        if (canvas != null) {
            canvas.setBitmap(sPageBitmap);
        }
    }

    /**
     * The page drawn since startPage, turned clockwise by orientation degrees, so that at 90 or
     * 270 the label height runs across the print head. A page that was never started is blank.
     */
    public static synchronized Bitmap endPage(int width, int height, int orientation) {
        Bitmap page = sPageBitmap;
        if (page == null) {
            page = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            page.eraseColor(Color.WHITE);
        }
        int degrees = normalize(orientation);
        if (degrees == 0) {
            return page.copy(Bitmap.Config.ARGB_8888, false);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(page, 0, 0, page.getWidth(), page.getHeight(), matrix, true);
    }

    /**
     * True when the margins (in dots, on the page as it is printed) are negative or leave nothing
     * of the page to print. At 90 or 270 degrees the printed page is height wide and width long.
     */
    public static boolean marginError(int orientation, int marginTop, int marginLeft, int marginBottom,
                                      int marginRight, int width, int height) {
        if (marginTop < 0 || marginLeft < 0 || marginBottom < 0 || marginRight < 0) {
            return true;
        }
        int degrees = normalize(orientation);
        int printedWidth = (degrees == 90 || degrees == 270) ? height : width;
        int printedHeight = (degrees == 90 || degrees == 270) ? width : height;
        return marginLeft + marginRight >= printedWidth || marginTop + marginBottom >= printedHeight;
    }

    /**
     * Draws text in the box (x, y, width, height). fontFamilyPath is a font file; empty or
     * unreadable gives the default font.
     */
    public static void drawText(Canvas canvas, String content, int x, int y, int width, int height,
                                int fontSize, int letterSpacing, float lineSpacing, byte fontStyle, int align,
                                int rotate, boolean isWrap, String fontFamilyPath) {
        Typeface typeface = null;
        if (!TextUtils.isEmpty(fontFamilyPath) && new File(fontFamilyPath).isFile()) {
            try {
                typeface = Typeface.createFromFile(fontFamilyPath);
            } catch (RuntimeException e) {
                LogFileUtils.e(TAG, "font not readable: " + fontFamilyPath);
            }
        }
        drawText(canvas, content, x, y, width, height, fontSize, letterSpacing, lineSpacing, fontStyle,
                align, rotate, isWrap, typeface);
    }

    /**
     * Draws text in the box (x, y, width, height): fontSize is the text size in dots,
     * letterSpacing extra dots between characters, lineSpacing the line height as a multiple of
     * the normal one, fontStyle the bits 1 bold, 2 italic, 4 underline, 8 strike-through, align 0
     * left, 1 centre, 2 right. With isWrap the text is broken into lines that fit the width;
     * without it each line is kept whole and made smaller until it fits. Line breaks in the text
     * always start a new line. What does not fit the box's height is cut off.
     */
    public static void drawText(Canvas canvas, String content, int x, int y, int width, int height,
                                int fontSize, int letterSpacing, float lineSpacing, byte fontStyle, int align,
                                int rotate, boolean isWrap, Typeface typeface) {
        if (canvas == null || TextUtils.isEmpty(content)) {
            return;
        }
        Paint paint = newPaint(Paint.Style.FILL);
        int style = Typeface.NORMAL;
        if ((fontStyle & STYLE_BOLD) != 0) {
            style |= Typeface.BOLD;
        }
        if ((fontStyle & STYLE_ITALIC) != 0) {
            style |= Typeface.ITALIC;
        }
        paint.setTypeface(Typeface.create(typeface != null ? typeface : Typeface.DEFAULT, style));
        paint.setUnderlineText((fontStyle & STYLE_UNDERLINE) != 0);
        paint.setStrikeThruText((fontStyle & STYLE_STRIKE) != 0);
        float textSize = fontSize > 0 ? fontSize : (height > 0 ? height : 24);
        paint.setTextSize(textSize);
        if (letterSpacing != 0) {
            paint.setLetterSpacing(letterSpacing / textSize);
        }
        float spacing = lineSpacing > 0 ? lineSpacing : 1f;

        String[] paragraphs = content.split("\r\n|\n|\r", -1);
        List<String> lines = new ArrayList<>();
        List<Float> sizes = new ArrayList<>();
        for (String paragraph : paragraphs) {
            if (isWrap && width > 0) {
                for (String line : wrap(paragraph, paint, width)) {
                    lines.add(line);
                    sizes.add(textSize);
                }
            } else {
                lines.add(paragraph);
                float size = textSize;
                if (width > 0) {
                    float measured = paint.measureText(paragraph);
                    if (measured > width) {
                        size = textSize * width / measured;
                    }
                }
                sizes.add(size);
            }
        }

        canvas.save();
        rotateAbout(canvas, rotate, x + width / 2f, y + height / 2f);
        if (width > 0 && height > 0) {
            canvas.clipRect(x, y, x + width, y + height);
        }
        float top = y;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            paint.setTextSize(sizes.get(i));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float lineHeight = (metrics.descent - metrics.ascent) * spacing;
            if (height > 0 && top >= y + height) {
                break;
            }
            float lineWidth = paint.measureText(line);
            float left = x;
            if (width > 0) {
                if (align == ALIGN_CENTER) {
                    left = x + (width - lineWidth) / 2f;
                } else if (align == ALIGN_RIGHT) {
                    left = x + width - lineWidth;
                }
            }
            canvas.drawText(line, left, top - metrics.ascent, paint);
            top += lineHeight;
        }
        canvas.restore();
    }

    /**
     * Draws a barcode of content in the box (x, y, width, height), with the content written in
     * fontSize dots in a band of fontHeight dots below it (position 0), above it (1) or not at all
     * (2). type picks the symbology: 0 Code 128, 1 Code 39, 2 Code 93, 3 EAN-13, 4 EAN-8, 5 UPC-A,
     * 6 UPC-E, 7 ITF, 8 Codabar; other values give Code 128. Bars are kept inside the page of
     * pageWidth by pageHeight dots. Content the symbology cannot encode draws nothing.
     */
    public static void drawBarCode(Canvas canvas, String content, int type, int x, int y, int width, int height,
                                   int fontSize, int fontHeight, int position, int rotate, int pageWidth,
                                   int pageHeight) {
        if (canvas == null || TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return;
        }
        int textBand = position == TEXT_NONE ? 0 : Math.max(0, Math.min(fontHeight, height));
        int barHeight = height - textBand;
        int barWidth = width;
        if (pageWidth > 0 && x + barWidth > pageWidth && x < pageWidth) {
            barWidth = pageWidth - x;
        }
        if (pageHeight > 0 && y + barHeight > pageHeight && y < pageHeight) {
            barHeight = pageHeight - y;
        }
        if (barHeight <= 0 || barWidth <= 0) {
            return;
        }
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 0);
            matrix = new MultiFormatWriter().encode(content, barcodeFormat(type), 0, 0, hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogFileUtils.e(TAG, "barcode not drawn: " + e.getMessage());
            return;
        }
        canvas.save();
        rotateAbout(canvas, rotate, x + width / 2f, y + height / 2f);
        Paint paint = newPaint(Paint.Style.FILL);
        int modules = matrix.getWidth();
        float moduleWidth = (float) barWidth / modules;
        float barTop = position == TEXT_ABOVE ? y + textBand : y;
        for (int i = 0; i < modules; i++) {
            if (matrix.get(i, 0)) {
                int run = 1;
                while (i + run < modules && matrix.get(i + run, 0)) {
                    run++;
                }
                canvas.drawRect(x + i * moduleWidth, barTop, x + (i + run) * moduleWidth, barTop + barHeight, paint);
                i += run - 1;
            }
        }
        if (textBand > 0) {
            Paint textPaint = newPaint(Paint.Style.FILL);
            textPaint.setTextSize(fontSize > 0 ? fontSize : textBand);
            float textWidth = textPaint.measureText(content);
            if (textWidth > barWidth) {
                textPaint.setTextSize(textPaint.getTextSize() * barWidth / textWidth);
                textWidth = textPaint.measureText(content);
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float bandTop = position == TEXT_ABOVE ? y : barTop + barHeight;
            float baseline = bandTop + (textBand - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
            canvas.drawText(content, x + (barWidth - textWidth) / 2f, baseline, textPaint);
        }
        canvas.restore();
    }

    /**
     * Draws a QR code of content (UTF-8, error correction level M, no quiet zone) in the square
     * of size dots at (x, y). Each module is a whole number of dots when the square allows it, so
     * the code stays sharp; it is centred in the square.
     */
    public static void drawQrCode(Canvas canvas, String content, int x, int y, int size, int rotate) {
        if (canvas == null || TextUtils.isEmpty(content) || size <= 0) {
            return;
        }
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 0);
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogFileUtils.e(TAG, "QR code not drawn: " + e.getMessage());
            return;
        }
        int modules = matrix.getWidth();
        float moduleSize = size >= modules ? (float) (size / modules) : (float) size / modules;
        float offset = (size - moduleSize * modules) / 2f;
        canvas.save();
        rotateAbout(canvas, rotate, x + size / 2f, y + size / 2f);
        Paint paint = newPaint(Paint.Style.FILL);
        for (int row = 0; row < modules; row++) {
            for (int column = 0; column < modules; column++) {
                if (matrix.get(column, row)) {
                    float left = x + offset + column * moduleSize;
                    float top = y + offset + row * moduleSize;
                    canvas.drawRect(left, top, left + moduleSize, top + moduleSize, paint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Draws the bitmap scaled into the box (x, y, width, height).
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, int rotate) {
        if (canvas == null || bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        canvas.save();
        rotateAbout(canvas, rotate, x + width / 2f, y + height / 2f);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(x, y, x + width, y + height), paint);
        canvas.restore();
    }

    /**
     * Draws a line from (startX, startY) to (endX, endY), lineWidth dots wide.
     */
    public static void drawLine(Canvas canvas, int startX, int startY, int endX, int endY, int lineWidth,
                                int rotate) {
        drawLine(canvas, startX, startY, endX, endY, 0, 0, lineWidth, rotate);
    }

    /**
     * Draws a dashed line from (startX, startY) to (endX, endY), lineWidth dots wide.
     */
    public static void drawLine(Canvas canvas, int startX, int startY, int endX, int endY, int dottedWidth,
                                int offsetWidth, int lineWidth, int rotate) {
        if (canvas == null) {
            return;
        }
        Paint paint = strokePaint(lineWidth, dottedWidth, offsetWidth);
        canvas.save();
        rotateAbout(canvas, rotate, (startX + endX) / 2f, (startY + endY) / 2f);
        canvas.drawLine(startX, startY, endX, endY, paint);
        canvas.restore();
    }

    public static void drawRectangle(Canvas canvas, int startX, int startY, int width, int height, int lineWidth,
                                     int rotate, int fillType) {
        drawRectangle(canvas, startX, startY, width, height, 0, 0, lineWidth, rotate, fillType);
    }

    public static void drawRectangle(Canvas canvas, int startX, int startY, int width, int height, int dottedWidth,
                                     int offsetWidth, int lineWidth, int rotate, int fillType) {
        drawRoundRect(canvas, startX, startY, width, height, 0, dottedWidth, offsetWidth, lineWidth, rotate,
                fillType);
    }

    public static void drawRoundRect(Canvas canvas, int startX, int startY, int width, int height, int radius,
                                     int lineWidth, int rotate, int fillType) {
        drawRoundRect(canvas, startX, startY, width, height, radius, 0, 0, lineWidth, rotate, fillType);
    }

    /**
     * Draws a rectangle with corners of radius dots; the outline lies inside the box.
     */
    public static void drawRoundRect(Canvas canvas, int startX, int startY, int width, int height, int radius,
                                     int dottedWidth, int offsetWidth, int lineWidth, int rotate, int fillType) {
        if (canvas == null || width <= 0 || height <= 0) {
            return;
        }
        Paint paint = shapePaint(fillType, lineWidth, dottedWidth, offsetWidth);
        RectF box = insetBox(startX, startY, width, height, paint);
        canvas.save();
        rotateAbout(canvas, rotate, startX + width / 2f, startY + height / 2f);
        if (radius > 0) {
            canvas.drawRoundRect(box, radius, radius, paint);
        } else {
            canvas.drawRect(box, paint);
        }
        canvas.restore();
    }

    /**
     * Draws a circle of radius dots about (startX, startY).
     */
    public static void drawCircle(Canvas canvas, int startX, int startY, int radius, int lineWidth, int fillType) {
        drawCircle(canvas, startX, startY, radius, 0, 0, lineWidth, fillType);
    }

    public static void drawCircle(Canvas canvas, int startX, int startY, int radius, int dottedWidth,
                                  int offsetWidth, int lineWidth, int fillType) {
        if (canvas == null || radius <= 0) {
            return;
        }
        Paint paint = shapePaint(fillType, lineWidth, dottedWidth, offsetWidth);
        float inset = paint.getStyle() == Paint.Style.STROKE ? paint.getStrokeWidth() / 2f : 0f;
        canvas.drawCircle(startX, startY, Math.max(0f, radius - inset), paint);
    }

    public static void drawOval(Canvas canvas, int startX, int startY, int width, int height, int lineWidth,
                                int rotate, int fillType) {
        drawOval(canvas, startX, startY, width, height, 0, 0, lineWidth, rotate, fillType);
    }

    /**
     * Draws the oval that fills the box (startX, startY, width, height).
     */
    public static void drawOval(Canvas canvas, int startX, int startY, int width, int height, int dottedWidth,
                                int offsetWidth, int lineWidth, int rotate, int fillType) {
        if (canvas == null || width <= 0 || height <= 0) {
            return;
        }
        Paint paint = shapePaint(fillType, lineWidth, dottedWidth, offsetWidth);
        RectF box = insetBox(startX, startY, width, height, paint);
        canvas.save();
        rotateAbout(canvas, rotate, startX + width / 2f, startY + height / 2f);
        canvas.drawOval(box, paint);
        canvas.restore();
    }

    /**
     * Breaks a paragraph into lines no wider than width, at a space where the line has one and
     * between characters otherwise (Chinese text has no spaces).
     */
    private static List<String> wrap(String paragraph, Paint paint, int width) {
        List<String> lines = new ArrayList<>();
        String rest = paragraph;
        while (!rest.isEmpty()) {
            int count = paint.breakText(rest, true, width, null);
            if (count <= 0) {
                count = 1;
            }
            if (count < rest.length()) {
                int space = rest.lastIndexOf(' ', count);
                if (space > 0) {
                    count = space + 1;
                }
            }
            lines.add(rest.substring(0, count).trim());
            rest = rest.substring(count);
        }
        if (lines.isEmpty()) {
            lines.add("");
        }
        return lines;
    }

    private static int normalize(int degrees) {
        int value = degrees % 360;
        return value < 0 ? value + 360 : value;
    }

    private static void rotateAbout(Canvas canvas, int rotate, float pivotX, float pivotY) {
        int degrees = normalize(rotate);
        if (degrees != 0) {
            canvas.rotate(degrees, pivotX, pivotY);
        }
    }

    private static Paint newPaint(Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(style);
        return paint;
    }

    private static Paint strokePaint(int lineWidth, int dottedWidth, int offsetWidth) {
        Paint paint = newPaint(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, lineWidth));
        if (dottedWidth > 0 && offsetWidth > 0) {
            paint.setPathEffect(new DashPathEffect(new float[]{dottedWidth, offsetWidth}, 0));
        }
        return paint;
    }

    private static Paint shapePaint(int fillType, int lineWidth, int dottedWidth, int offsetWidth) {
        if (fillType == 1) {
            return newPaint(Paint.Style.FILL);
        }
        return strokePaint(lineWidth, dottedWidth, offsetWidth);
    }

    /**
     * The box, moved in by half the outline so that the whole outline lies inside it.
     */
    private static RectF insetBox(int startX, int startY, int width, int height, Paint paint) {
        RectF box = new RectF(startX, startY, startX + width, startY + height);
        if (paint.getStyle() == Paint.Style.STROKE) {
            float inset = paint.getStrokeWidth() / 2f;
            box.inset(Math.min(inset, width / 2f), Math.min(inset, height / 2f));
        }
        return box;
    }

    private static BarcodeFormat barcodeFormat(int type) {
        switch (type) {
            case 1:
                return BarcodeFormat.CODE_39;
            case 2:
                return BarcodeFormat.CODE_93;
            case 3:
                return BarcodeFormat.EAN_13;
            case 4:
                return BarcodeFormat.EAN_8;
            case 5:
                return BarcodeFormat.UPC_A;
            case 6:
                return BarcodeFormat.UPC_E;
            case 7:
                return BarcodeFormat.ITF;
            case 8:
                return BarcodeFormat.CODABAR;
            default:
                return BarcodeFormat.CODE_128;
        }
    }
}
