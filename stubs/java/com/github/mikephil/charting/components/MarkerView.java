/* Stand-in for MPAndroidChart v3.0.x (not served by any registry): a view inflated from a layout,
   drawn by the chart at a highlighted point. Subclasses fill it in refreshContent and place it
   with getOffset; with a chart set, it is kept inside the chart's bounds. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    private LineChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public void setChartView(LineChart chart) {
        chartView = chart;
    }

    public LineChart getChartView() {
        return chartView;
    }

    /** Where the marker's top-left corner goes relative to the point; (0, 0) by default. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /** Called before each draw with the highlighted entry; re-measures the (refilled) content. */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    private void measureAndLayout() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker for the point (posX, posY), in chart pixels. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float dx = offset.x;
        float dy = offset.y;
        if (chartView != null) {
            if (posX + dx < 0) {
                dx = -posX;
            } else if (posX + dx + getWidth() > chartView.getWidth()) {
                dx = chartView.getWidth() - posX - getWidth();
            }
            if (posY + dy < 0) {
                dy = -posY;
            } else if (posY + dy + getHeight() > chartView.getHeight()) {
                dy = chartView.getHeight() - posY - getHeight();
            }
        }
        int saved = canvas.save();
        canvas.translate(posX + dx, posY + dy);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
