/*
 * Lists WeekDay entries by their day text. Every row except the first shows a delete icon. Taps on
 * that icon reach the caller through the child-click listener.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.WeekDay;

public class TimeAdapter extends BaseQuickAdapter<WeekDay, BaseViewHolder> {

    public TimeAdapter() {
        super(R.layout.item_rv_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekDay item) {
        ImageView iv_delte = helper.getView(R.id.iv_delte);
        helper.setText(R.id.tv_content, item.day);
        // Position 0 is checked by layout position. After an earlier row is deleted, the new first
        // row loses its icon only once it is rebound.
        if (helper.getLayoutPosition() == 0){
            iv_delte.setVisibility(View.GONE);
        }else{
            iv_delte.setVisibility(View.VISIBLE);

        }
        helper.addOnClickListener(R.id.iv_delte);
    }
}
