package com.welberix.food_knowledge_c.widget.other;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Spannable text built piece by piece: styled text runs and inline images (e.g. the line between
 * two approval steps). It is itself the text, so it goes straight into TextView.setText.
 */
public class TextSpanBuilder extends SpannableStringBuilder {

    /**
     * Appends text with the given look; a 0 leaves that property as the TextView has it.
     *
     * @param text            the run to add
     * @param textSize        absolute size in px
     * @param proportion      size relative to the TextView's (1.5f = 150%)
     * @param textColor       foreground colour (ARGB)
     * @param backgroundColor background colour (ARGB)
     */
    public TextSpanBuilder append(String text, int textSize, float proportion, int textColor, int backgroundColor) {
        if (text == null || text.length() == 0) {
            return this;
        }
        int start = length();
        append(text);
        int end = length();
        if (textSize != 0) {
            setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (proportion != 0f) {
            setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textColor != 0) {
            setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (backgroundColor != 0) {
            setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Appends drawable inline, centred on the text line. Its bounds must be set.
     */
    public TextSpanBuilder img(Drawable drawable) {
        if (drawable == null) {
            return this;
        }
        int start = length();
        // the image takes the place of one character
        append("\uFFFC");
        setSpan(new CenteredImageSpan(drawable), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** ImageSpan drawn at the vertical middle of the line instead of on the baseline. */
    private static class CenteredImageSpan extends ImageSpan {

        CenteredImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int textMiddle = y + (fm.descent + fm.ascent) / 2;
            int transY = textMiddle - drawable.getBounds().height() / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
