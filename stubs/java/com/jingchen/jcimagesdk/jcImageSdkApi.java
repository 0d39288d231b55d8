/* Stand-in for the label printer maker's image library com.jingchen.jcimagesdk (a native library, not served by any registry):
 * the three page-image steps the print tasks run, in pure Java. Each takes a base64 image (plain, or a "data:...;base64," URL),
 * decodes it, changes it and returns the result as base64 PNG text in bytes, in the same form as the input; it returns null
 * when the input is not an image or nothing would be left of it. */
package com.jingchen.jcimagesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class jcImageSdkApi {

    private static final Charset ASCII = Charset.forName("US-ASCII");

    private jcImageSdkApi() {
    }

    /**
     * Clears the page margins: bands of the given widths in pixels along the top, left, bottom
     * and right edges become white, where the printer prints nothing. The size stays the same.
     */
    public static byte[] imageMarginPro(String base64, int top, int left, int bottom, int right) {
        Bitmap source = decode(base64);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        Canvas canvas = new Canvas(result);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        white.setStyle(Paint.Style.FILL);
        int t = clamp(top, height);
        int b = clamp(bottom, height);
        int l = clamp(left, width);
        int r = clamp(right, width);
        canvas.drawRect(0, 0, width, t, white);
        canvas.drawRect(0, height - b, width, height, white);
        canvas.drawRect(0, 0, l, height, white);
        canvas.drawRect(width - r, 0, width, height, white);
        return encode(result, prefixOf(base64));
    }

    /** Cuts the given numbers of pixels off the top, left, bottom and right edges. */
    public static byte[] imageCrop(String base64, int top, int left, int bottom, int right) {
        Bitmap source = decode(base64);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int t = Math.max(0, top);
        int l = Math.max(0, left);
        int newWidth = width - l - Math.max(0, right);
        int newHeight = height - t - Math.max(0, bottom);
        if (newWidth <= 0 || newHeight <= 0) {
            source.recycle();
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source, l, t, newWidth, newHeight);
        byte[] encoded = encode(result, prefixOf(base64));
        if (result != source) {
            source.recycle();
        }
        return encoded;
    }

    /**
     * Turns the image into black and white dots: a pixel whose brightness (transparent parts
     * counting as white paper) is below the threshold (0 to 255) becomes black, every other one
     * white. The callers pass false, 1.0, a dots-per-mm value and a preview flag as the other
     * arguments; their meaning cannot be told from the calls, and the result does not depend
     * on them.
     */
    public static byte[] thresholdImageProcess(String base64, boolean flag, double factor, int threshold,
                                               int dotsPerMm, boolean preview) {
        Bitmap source = decode(base64);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        source.recycle();
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = Color.alpha(pixel);
            // composite over white paper
            int red = (Color.red(pixel) * alpha + 255 * (255 - alpha)) / 255;
            int green = (Color.green(pixel) * alpha + 255 * (255 - alpha)) / 255;
            int blue = (Color.blue(pixel) * alpha + 255 * (255 - alpha)) / 255;
            int brightness = (red * 299 + green * 587 + blue * 114) / 1000;
            pixels[i] = brightness < threshold ? Color.BLACK : Color.WHITE;
        }
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return encode(result, prefixOf(base64));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /** The "data:...;base64," head of a data URL, or "" for plain base64. */
    private static String prefixOf(String base64) {
        if (base64 != null && base64.startsWith("data:")) {
            int comma = base64.indexOf(',');
            if (comma >= 0) {
                return "data:image/png;base64,";
            }
        }
        return "";
    }

    private static Bitmap decode(String base64) {
        if (base64 == null) {
            return null;
        }
        String data = base64;
        if (data.startsWith("data:")) {
            int comma = data.indexOf(',');
            if (comma < 0) {
                return null;
            }
            data = data.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] encode(Bitmap bitmap, String prefix) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        String text = prefix + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return text.getBytes(ASCII);
    }
}
