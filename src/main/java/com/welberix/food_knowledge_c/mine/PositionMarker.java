/*
 * Chart marker for MPAndroidChart that shows the item_chart_post layout at the highlighted chart
 * entry.
 */
package com.welberix.food_knowledge_c.mine;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.welberix.food_knowledge_c.R;

/**
 * 点击自定义提示显示内容
 *
 */
public class PositionMarker extends MarkerView {


    public PositionMarker(Context context) {
        super(context, R.layout.item_chart_post);
    }

}
