/*
 * Stand-in for the com.bluefire.widget WaveProgressView (no published coordinates, not served by
 * any registry): a round gauge filled from the bottom up to the progress (0 to 100) with a wavy
 * surface in the wave colour, with a text line in its lower part. A progress change rises or
 * falls to the new level while the wave moves.
 */
package com.bluefire.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class WaveProgressView extends View {

    private static final int MAX_PROGRESS = 100;
    private static final long ANIMATION_DURATION = 1200;

    private int mProgress;
    private String mBottomText = "";
    private int mWaveColor = Color.parseColor("#4CAF50");

    /** The level drawn now, 0 to 1; it follows mProgress through the animation. */
    private float mLevel;
    /** Horizontal shift of the wave, in wave lengths. */
    private float mPhase;
    private ValueAnimator mAnimator;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCirclePath = new Path();
    private final Path mWavePath = new Path();

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint.setColor(Color.parseColor("#F5F7F9"));
        mWavePaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(1.5f));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /** Sets the fill level, 0 to 100; values outside are held at the nearest end. */
    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(MAX_PROGRESS, progress));
        if (clamped == mProgress && mAnimator == null) {
            return;
        }
        mProgress = clamped;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float from = mLevel;
        final float to = clamped / (float) MAX_PROGRESS;
        final float startPhase = mPhase;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                mLevel = from + (to - from) * fraction;
                mPhase = startPhase + fraction;
                if (fraction >= 1f) {
                    mAnimator = null;
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setBottomText(String text) {
        mBottomText = text == null ? "" : text;
        invalidate();
    }

    public void setWaveColor(int color) {
        mWaveColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) dp(80);
        int width = resolveSize(preferred + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(preferred + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(contentWidth, contentHeight);
        if (diameter <= 0) {
            return;
        }
        float radius = diameter / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        float top = cy - radius;
        float bottom = cy + radius;

        canvas.drawCircle(cx, cy, radius, mBackgroundPaint);

        if (mLevel > 0f) {
            mCirclePath.reset();
            mCirclePath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mCirclePath);
            float surface = bottom - diameter * mLevel;
            // A full gauge has a flat top; otherwise two waves, the back one lighter.
            float amplitude = mLevel >= 1f ? 0f : diameter * 0.04f;
            mWavePaint.setColor(mWaveColor);
            mWavePaint.setAlpha(90);
            drawWave(canvas, cx - radius, cx + radius, surface, bottom, amplitude, diameter, mPhase + 0.5f);
            mWavePaint.setAlpha(255);
            drawWave(canvas, cx - radius, cx + radius, surface, bottom, amplitude, diameter, mPhase);
            canvas.restore();
        }

        mBorderPaint.setColor(mWaveColor);
        canvas.drawCircle(cx, cy, radius - mBorderPaint.getStrokeWidth() / 2f, mBorderPaint);

        if (mBottomText.length() > 0) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = cy + radius * 0.55f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mBottomText, cx, baseline, mTextPaint);
        }
    }

    private void drawWave(Canvas canvas, float left, float right, float surface, float bottom,
                          float amplitude, float waveLength, float phase) {
        mWavePath.reset();
        mWavePath.moveTo(left, bottom);
        float step = Math.max(1f, waveLength / 40f);
        for (float x = left; x <= right + step; x += step) {
            double angle = 2 * Math.PI * ((x - left) / waveLength + phase);
            mWavePath.lineTo(x, surface + (float) (amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(right + step, bottom);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
