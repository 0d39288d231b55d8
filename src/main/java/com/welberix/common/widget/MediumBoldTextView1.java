package com.welberix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Lighter variant of MediumBoldTextView for amounts and list texts: a thinner outline of the text
 * color around the glyphs.
 */
public class MediumBoldTextView1 extends AppCompatTextView {

    /**
     * Outline width in pixels.
     */
    private static final float STROKE_WIDTH = 0.6f;

    public MediumBoldTextView1(Context context) {
        super(context);
    }

    public MediumBoldTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        super.onDraw(canvas);
    }
}
