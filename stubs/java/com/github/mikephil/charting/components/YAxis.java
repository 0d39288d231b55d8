/* Stand-in for MPAndroidChart v3.0.x (not served by any registry): a vertical axis (left or
   right); labels outside or inside the content area. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis() {
        // Y labels are centred on their grid line; a Y offset moves them down (negative: up).
        yOffset = 0f;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
