/* Stand-in for transferee 1.x (com.github.Hitomis.transferee, not served by any registry): the pie shown over an image while it
 * loads. Glide reports no byte progress, so the pie fills round and round until the page hides it. */
package com.hitomi.tilibrary.style.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.hitomi.tilibrary.transfer.ImagePagerDialog;

public class ProgressPieIndicator implements ImagePagerDialog.ProgressFactory {

    @Override
    public View createProgressView(Context context) {
        return new PieView(context);
    }

    private static class PieView extends View {

        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float sweep;
        private ValueAnimator animator;

        PieView(Context context) {
            super(context);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setColor(Color.WHITE);
            piePaint.setStyle(Paint.Style.FILL);
            piePaint.setColor(0xCCFFFFFF);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            updateAnimation();
        }

        @Override
        protected void onDetachedFromWindow() {
            stopAnimation();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            updateAnimation();
        }

        private void updateAnimation() {
            if (isAttachedToWindow() && isShown()) {
                if (animator == null) {
                    animator = ValueAnimator.ofFloat(0f, 360f);
                    animator.setDuration(1200);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            sweep = (float) animation.getAnimatedValue();
                            invalidate();
                        }
                    });
                    animator.start();
                }
            } else {
                stopAnimation();
            }
        }

        private void stopAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = Math.max(2f, getWidth() / 24f);
            ringPaint.setStrokeWidth(stroke);
            float inset = stroke;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawOval(bounds, ringPaint);
            bounds.inset(stroke * 1.5f, stroke * 1.5f);
            canvas.drawArc(bounds, -90f, sweep, true, piePaint);
        }
    }
}
