/*
 * Lets a user place a picture inside a round window and cut out the square behind it. setImageSrc
 * decodes the picture and hands it to setImageBitmap, which shows it in a child ImageView in
 * MATRIX mode. The field matrix holds the picture's placement, and applyMatrix copies it to the
 * ImageView after each change. onSizeChanged computes the window and mask, and fitToWindow resets
 * the placement whenever the picture or size changes. Drags translate the matrix and pinches reach
 * zoom through the ScaleGestureDetector; both end in keepCovered. clip redraws the bitmap with
 * that same matrix, shifted by the window's corner.
 */
package com.welberix.food_knowledge_c.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welberix.common.util.PictrueHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture cropper for avatars: shows a picture under a dimmed mask with a round window in the
 * middle. The picture is moved with one finger and zoomed with two; it always covers the window.
 * clip() returns the square of the picture behind the window.
 */
public class ClipViewLayout extends FrameLayout {

    /**
     * Space between the window and the left and right edges, in dp.
     */
    private static final int HORIZONTAL_PADDING_DP = 30;
    /**
     * Longest side a picture is decoded at; larger pictures are sampled down.
     */
    private static final int MAX_DECODE_SIZE = 2048;
    /**
     * Upper zoom limit relative to minScale: with minScale 0.5, the picture can be shown at no
     * more than 2.0 times its bitmap size.
     */
    private static final float MAX_SCALE_FACTOR = 4f;

    private final ImageView imageView;
    /**
     * Bitmap-to-view placement. applyMatrix hands the ImageView a new copy of it each time.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Bounding square of the round window in view coordinates. It stays empty until the first
     * onSizeChanged, and clip, fitToWindow and dispatchDraw do nothing while it is empty.
     */
    private final RectF window = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private final float horizontalPadding;

    private Bitmap bitmap;
    /**
     * Smallest scale at which the bitmap still covers the window. Set by fitToWindow; zoom uses it
     * as the lower bound and as the base for MAX_SCALE_FACTOR.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    /**
     * Pointer that drives dragging. It is switched to the remaining finger on ACTION_POINTER_UP.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        // 30 dp converted to pixels once for this display, e.g. 90 px at density 3.
        horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_PADDING_DP,
                getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        maskPaint.setColor(0xaa000000);
        maskPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));

        // Pinches reach this listener only through onTouchEvent, which returns before feeding the
        // detector while no bitmap is set, so zoom never runs without a picture.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Loads the picture behind uri (a file or content uri), upright as the camera took it.
     * Returns false when it cannot be read.
     */
    public boolean setImageSrc(Uri uri) {
        // decode gives null for a null uri, an unreadable stream or undecodable data; the current
        // picture is then left as it was.
        Bitmap decoded = decode(uri);
        if (decoded == null) {
            return false;
        }
        setImageBitmap(decoded);
        return true;
    }

    /**
     * Shows the given picture, fitted to cover the window.
     */
    public void setImageBitmap(Bitmap source) {
        bitmap = source;
        imageView.setImageBitmap(source);
        // Before the first layout the size is 0 and the window is empty, so fitting waits for
        // onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            fitToWindow();
        } else {
            requestLayout();
        }
    }

    /**
     * The square of the picture behind the window, at screen resolution; null without a picture.
     */
    public Bitmap clip() {
        if (bitmap == null || window.isEmpty()) {
            return null;
        }
        // The output has as many pixels as the window is wide on screen: a 300 px window gives a
        // 300×300 bitmap, whatever the picture's own resolution.
        int size = Math.round(window.width());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Any pixels the picture leaves transparent come out white.
        canvas.drawColor(Color.WHITE);
        // Shifting by the window's corner puts the window at the output's origin, so drawing with
        // the on-screen matrix copies exactly what lies behind the window.
        canvas.translate(-window.left, -window.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080×1920 view with 90 px padding gives min(900, 1740) = 900, a square at
        // left 90 and top 510. The max with 0 keeps a tiny view from getting a negative side.
        float side = Math.max(0, Math.min(w - 2 * horizontalPadding, h - 2 * horizontalPadding));
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        window.set(left, top, left + side, top + side);
        maskPath.reset();
        // Under EVEN_ODD the circle, lying inside the rectangle, becomes a hole, so filling the
        // path darkens everything but the window.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addCircle(window.centerX(), window.centerY(), side / 2f, Path.Direction.CW);
        // A resize refits the picture, which discards the user's pan and zoom.
        if (bitmap != null) {
            fitToWindow();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!window.isEmpty()) {
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawCircle(window.centerX(), window.centerY(), window.width() / 2f, borderPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every touch means the ImageView child never receives touch events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also means this view gets no further events of that gesture.
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // During a pinch the finger position is still recorded but not applied, so the
                // picture does not slide along with the zoom.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCovered();
                    applyMatrix();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // With two fingers down, the one that stays is the other of indices 0 and 1.
                    // Dragging continues from its position without a jump.
                    int other = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scales the picture so its shorter side fills the window, centered on it.
     */
    private void fitToWindow() {
        if (bitmap == null || window.isEmpty()) {
            return;
        }
        // The larger ratio makes the shorter side fill the window. Example: a 2000×1500 bitmap and
        // a 900 px window give max(0.45, 0.6) = 0.6, so the picture becomes 1200×900.
        minScale = Math.max(window.width() / bitmap.getWidth(), window.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        float dx = window.centerX() - bitmap.getWidth() * minScale / 2f;
        float dy = window.centerY() - bitmap.getHeight() * minScale / 2f;
        matrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void zoom(float factor, float focusX, float focusY) {
        float current = currentScale();
        // Clamps the factor so the scale stays between minScale and MAX_SCALE_FACTOR times it.
        // Example: at scale 0.6 with minScale 0.6, a factor of 0.9 becomes 1.
        float target = current * factor;
        float max = minScale * MAX_SCALE_FACTOR;
        if (target < minScale) {
            factor = minScale / current;
        } else if (target > max) {
            factor = max / current;
        }
        matrix.postScale(factor, factor, focusX, focusY);
        keepCovered();
        applyMatrix();
    }

    /**
     * The matrix only receives uniform scales and translations, so MSCALE_X is the picture's
     * scale.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that no part of the window is left uncovered.
     */
    private void keepCovered() {
        // bitmap must be non-null; both callers run only after onTouchEvent's null check.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        // Since the scale stays at or above minScale, the picture is at least as large as the
        // window, and one shift per axis is enough. Dragging the left edge 40 px inside the window
        // gives dx = −40.
        if (bounds.left > window.left) {
            dx = window.left - bounds.left;
        } else if (bounds.right < window.right) {
            dx = window.right - bounds.right;
        }
        if (bounds.top > window.top) {
            dy = window.top - bounds.top;
        } else if (bounds.bottom < window.bottom) {
            dy = window.bottom - bounds.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        imageView.setImageMatrix(new Matrix(matrix));
        invalidate();
    }

    /**
     * Decodes the picture sampled down to MAX_DECODE_SIZE and turned upright by its EXIF
     * orientation.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!decodeStream(uri, bounds)) {
            return null;
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: a 6000 px side needs inSampleSize 4 (1500 px), while 4096 px needs 2 (exactly
        // 2048).
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded;
        InputStream in = null;
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            decoded = in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            close(in);
        }
        if (decoded == null) {
            return null;
        }
        int degrees = rotation(uri);
        if (degrees == 0) {
            return decoded;
        }
        Matrix rotate = new Matrix();
        rotate.postRotate(degrees);
        // The source bitmap is recycled only when createBitmap returned a different object.
        Bitmap upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
        if (upright != decoded) {
            decoded.recycle();
        }
        return upright;
    }

    private boolean decodeStream(Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            // With inJustDecodeBounds only the out fields are filled. true means the stream
            // opened, and decode then checks outWidth.
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            close(in);
        }
    }

    private int rotation(Uri uri) {
        String path = PictrueHelper.getPath(getContext(), uri);
        if (path == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and unknown orientations fall to 0, so those pictures are shown unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to do with the stream
            }
        }
    }
}
