/*
 * Lists DatesBean entries as read-only rows, each showing its date as formatted by
 * CommonUtil.getTimeText, with the row's delete icon hidden on every bind. The constructor takes
 * no data, so rows are supplied later through the base adapter.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DatesBean;

public class EditTimeAdapter extends BaseQuickAdapter<DatesBean, BaseViewHolder> {
    public EditTimeAdapter() {
        super(R.layout.item_rv_time);

    }

    @Override
    protected void convert(BaseViewHolder helper, DatesBean item) {
        ImageView imageView = helper.getView(R.id.iv_delte);
        helper.setText(R.id.tv_content, CommonUtil.getTimeText(item.date));
        imageView.setVisibility(View.GONE);
    }
}
