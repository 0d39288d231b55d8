/*
 * Draws five star slots: each gets the off drawable, then the on drawable clipped to the part of
 * that star the score fills. addGoogleStarRating clamps and stores the score and asks for a
 * redraw. onMeasure sizes the row from the off drawable's intrinsic height. onDraw takes the star
 * size from the actual height and uses the same intrinsic fallback.
 */
package com.welberix.food_knowledge_c.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welberix.food_knowledge_c.R;

/**
 * Five-star score display (product and package ratings). A score of 3.5 shows three full stars,
 * half of the fourth and an empty fifth; scores are kept between 0 and 5.
 */
public class RatingStartView extends View {

    private static final int STAR_COUNT = 5;

    private final Drawable mStarOn;
    private final Drawable mStarOff;
    private final int mStarGap;
    private double mScore;

    public RatingStartView(Context context) {
        this(context, null);
    }

    public RatingStartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStarOn = ContextCompat.getDrawable(context, R.mipmap.icon_star_select);
        mStarOff = ContextCompat.getDrawable(context, R.mipmap.icon_star_nm);
        mStarGap = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows score (0 to 5) as filled stars, filling the last star partly for a fraction.
     */
    public void addGoogleStarRating(double score) {
        // NaN passes through Math.min and Math.max unchanged, so it is mapped to 0 before the
        // clamp.
        if (Double.isNaN(score)) {
            score = 0;
        }
        mScore = Math.max(0, Math.min(STAR_COUNT, score));
        // The description carries the clamped number, for example "3.5", for accessibility
        // services.
        setContentDescription(String.valueOf(mScore));
        invalidate();
    }

    /**
     * Star side in pixels: the content height once laid out, otherwise the drawable's intrinsic
     * height, otherwise 12dp.
     */
    private int starSize() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            return height;
        }
        int intrinsic = mStarOff != null ? mStarOff.getIntrinsicHeight() : -1;
        return intrinsic > 0 ? intrinsic : (int) (12 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int intrinsic = mStarOff != null ? mStarOff.getIntrinsicHeight() : -1;
        int size = intrinsic > 0 ? intrinsic : (int) (12 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The width follows the resolved height, so a taller view gets wider stars: 20px stars
        // with a 2px gap make a row of 5 * 20 + 4 * 2 = 108px plus padding.
        int star = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int width = STAR_COUNT * star + (STAR_COUNT - 1) * mStarGap + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (size + mStarGap);
            if (mStarOff != null) {
                mStarOff.setBounds(left, top, left + size, top + size);
                mStarOff.draw(canvas);
            }
            // Share of star i to fill: a score of 3.5 gives 1, 1, 1, 0.5 and 0 for i = 0..4.
            double fill = Math.max(0, Math.min(1, mScore - i));
            if (fill > 0 && mStarOn != null) {
                canvas.save();
                // Keeps only the left part of the on star, 10px for size 20 and fill 0.5; save and
                // restore remove the clip before the next star.
                canvas.clipRect(left, top, left + (int) Math.round(size * fill), top + size);
                mStarOn.setBounds(left, top, left + size, top + size);
                mStarOn.draw(canvas);
                canvas.restore();
            }
        }
    }
}
