package com.welberix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Text view whose left and right drawables stay next to the text: with horizontally centered
 * text, the drawables are drawn beside the text instead of at the view's edges, so the icon and
 * the text are centered together.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        Layout layout = getLayout();
        boolean centered = (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        if (!centered || layout == null || (left == null && right == null)) {
            super.onDraw(canvas);
            return;
        }
        float textWidth = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            textWidth = Math.max(textWidth, layout.getLineWidth(i));
        }
        float contentWidth = textWidth;
        if (left != null) {
            contentWidth += left.getBounds().width() + getCompoundDrawablePadding();
        }
        if (right != null) {
            contentWidth += right.getBounds().width() + getCompoundDrawablePadding();
        }
        int offset = (int) ((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2);
        if (offset <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The text is already centered between the drawables; only the drawables move inwards
        // by half the free space, for this drawing only.
        Rect leftBounds = left != null ? left.copyBounds() : null;
        Rect rightBounds = right != null ? right.copyBounds() : null;
        if (left != null) {
            left.setBounds(leftBounds.left + offset, leftBounds.top, leftBounds.right + offset, leftBounds.bottom);
        }
        if (right != null) {
            right.setBounds(rightBounds.left - offset, rightBounds.top, rightBounds.right - offset, rightBounds.bottom);
        }
        super.onDraw(canvas);
        if (left != null) {
            left.setBounds(leftBounds);
        }
        if (right != null) {
            right.setBounds(rightBounds);
        }
    }
}
