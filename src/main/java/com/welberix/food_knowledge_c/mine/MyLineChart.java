package com.welberix.food_knowledge_c.mine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Nutrition line chart that draws three markers at the highlighted point: the position marker
 * hanging below the point, the round marker centred on it and the details marker above it.
 */
public class MyLineChart extends LineChart {

    private RoundMarker roundMarker;
    private PositionMarker positionMarker;
    private DetailsMarkerView detailsMarkerView;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundMarker(RoundMarker roundMarker) {
        this.roundMarker = roundMarker;
        invalidate();
    }

    public void setPositionMarker(PositionMarker positionMarker) {
        this.positionMarker = positionMarker;
        invalidate();
    }

    public void setDetailsMarkerView(DetailsMarkerView detailsMarkerView) {
        this.detailsMarkerView = detailsMarkerView;
        invalidate();
    }

    /**
     * True when none of the three markers is attached.
     */
    public boolean isMarkerAllNull() {
        return roundMarker == null && positionMarker == null && detailsMarkerView == null;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        Highlight h = getHighlighted();
        Entry e = getEntryForHighlight(h);
        if (e == null) {
            return;
        }
        MPPointF point = getMarkerPosition(e);
        float roundHalfHeight = 0;
        if (positionMarker != null) {
            positionMarker.refreshContent(e, h);
            positionMarker.draw(canvas, point.x - positionMarker.getWidth() / 2f, point.y);
        }
        if (roundMarker != null) {
            roundMarker.refreshContent(e, h);
            roundHalfHeight = roundMarker.getHeight() / 2f;
            roundMarker.draw(canvas, point.x - roundMarker.getWidth() / 2f, point.y - roundHalfHeight);
        }
        if (detailsMarkerView != null) {
            // DetailsMarkerView's own offset centres it above the given point, so it sits on top
            // of the round marker.
            detailsMarkerView.refreshContent(e, h);
            detailsMarkerView.draw(canvas, point.x, point.y - roundHalfHeight);
        }
    }
}
