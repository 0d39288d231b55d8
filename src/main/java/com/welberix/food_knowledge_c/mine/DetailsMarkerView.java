/*
 * Provides a chart marker that inflates a layout holding month and value text views and finds
 * both. getOffset places the marker centered above the highlighted point, and concat formats a
 * value to two decimals with a currency suffix.
 */
package com.welberix.food_knowledge_c.mine;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.welberix.food_knowledge_c.R;

import java.math.BigDecimal;

public class DetailsMarkerView extends MarkerView {

    private TextView mTvMonth;
    private TextView mTvChart1;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.item_chart_des_marker_item_3);
        mTvMonth = findViewById(R.id.tv_chart_month);
        mTvChart1 = findViewById(R.id.tv_chart_1);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        try {
            e.getY();
        } catch (Exception ie) {
            ie.printStackTrace();
        }

        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // With a width of 100 and a height of 40 the offset is (-50, -40), which puts the marker's
        // bottom center on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    public String concat(float y, String s) {
        BigDecimal b = new BigDecimal(y);
        // With half-up rounding, y = 3.14159 and s = "Total " give "Total 3.14元".
        b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
        return s + b.toPlainString() + "元";
    }

}
