/*
 * Renders merchant filter choices in a list. Each merchant's name comes from
 * CommonUtil.getTextString, and selected entries are marked with a different background and text
 * colour.
 */
package com.welberix.food_knowledge_c.stock.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.MerchantModel;

import java.util.List;

public class PopAuditFilterAdapter extends BaseQuickAdapter<MerchantModel.MerchantBean, BaseViewHolder> {

    List<MerchantModel.MerchantBean> list;

    public PopAuditFilterAdapter(@Nullable List<MerchantModel.MerchantBean> data) {
        super(R.layout.item_pop_filter, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantModel.MerchantBean item) {
        // Registers pop_layout as a child click target, so the host's child-click listener
        // receives taps anywhere on the item.
        helper.addOnClickListener(R.id.pop_layout);
        TextView textView = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, CommonUtil.getTextString(mContext, item.chname, item.enname));
        // The isSelect flag alone drives the look, so a change shows only after the host updates
        // the flag and the row is bound again.
        if (item.isSelect) {
            helper.setBackgroundRes(R.id.pop_layout, R.mipmap.btn_selected_narrow);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
        } else {
            helper.setBackgroundRes(R.id.pop_layout, R.drawable.bg_gray_f3);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_29));
        }
    }
}
