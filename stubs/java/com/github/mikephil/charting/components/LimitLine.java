/* Stand-in for MPAndroidChart v3.0.x (not served by any registry): a horizontal reference line at
   a Y value, with its label. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {

    private final float limit;
    private final String label;
    private int lineColor = Color.RED;
    private float lineWidth = 1f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
        textSize = 9f;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
