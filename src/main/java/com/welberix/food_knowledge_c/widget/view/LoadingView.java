/*
 * Draws three dots centred in its content area and redraws them whenever a looping ValueAnimator
 * moves mProgress from 0 to 1, once every 1200 ms. On each frame, onDraw works out each dot's size
 * and alpha from that dot's phase in the round. startAnimation creates the animator and
 * stopAnimation drops it. updateAnimation chooses between the two on attach, detach and visibility
 * changes, so the loop stops while the view is detached or not shown.
 */
package com.welberix.food_knowledge_c.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welberix.food_knowledge_c.R;

/**
 * Loading indicator of the loading dialog: three dots in a row that grow and fade in turn. It runs
 * only while it is attached and visible.
 */
public class LoadingView extends View {

    private static final int DOT_COUNT = 3;
    /** One full round over all dots, in ms. */
    private static final long CYCLE = 1200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 5dp and 8dp in pixels: at density 2 that is 10px and 16px.
     */
    private final float mDotRadius;
    private final float mDotGap;
    private ValueAnimator mAnimator;
    /** Position in the round, 0..1. */
    private float mProgress;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDotRadius = 5 * density;
        mDotGap = 8 * density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorAmount));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the dot row plus padding: at density 2, 3 * 20 + 2 * 16 = 92px wide and 20px
        // tall, which resolveSize then fits to the parent's spec.
        int width = (int) (DOT_COUNT * 2 * mDotRadius + (DOT_COUNT - 1) * mDotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mDotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = DOT_COUNT * 2 * mDotRadius + (DOT_COUNT - 1) * mDotGap;
        // Centres the row in the padded area; mDotRadius is added because startX is the centre of
        // the first dot, not its left edge.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2 + mDotRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int baseAlpha = mPaint.getAlpha();
        for (int i = 0; i < DOT_COUNT; i++) {
            // each dot peaks one third of a round after the previous one
            float phase = (mProgress - (float) i / DOT_COUNT + 1f) % 1f;
            // Triangle wave: pulse rises from 0 to 1 over the first half of the phase and falls
            // back over the second; phase 0.433 gives 0.867, so the radius is 0.93 of full and
            // alpha 0.907 of the base.
            float pulse = phase < 0.5f ? phase * 2 : (1f - phase) * 2;
            float scale = 0.5f + 0.5f * pulse;
            mPaint.setAlpha((int) (baseAlpha * (0.3f + 0.7f * pulse)));
            canvas.drawCircle(startX + i * (2 * mDotRadius + mDotGap), centerY, mDotRadius * scale, mPaint);
        }
        // The paint is shared across frames; without the reset, each frame would scale an alpha
        // already reduced by the previous one.
        mPaint.setAlpha(baseAlpha);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before super so the animator no longer invalidates a view that has left the
        // window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown also checks the ancestors, so hiding a parent, for example the dialog's content,
        // stops the loop too.
        if (ViewCompat.isAttachedToWindow(this) && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Repeated attach or visibility calls keep the running animator instead of starting a
        // second one.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(CYCLE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the reference lets the next startAnimation create a new animator that
            // starts again from 0.
            mAnimator = null;
        }
    }
}
