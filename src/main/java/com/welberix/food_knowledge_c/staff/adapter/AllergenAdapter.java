/*
 * Shows allergen choices as tag-style labels, highlighting each one whose id is in the mids list
 * given at construction. Each bind recomputes the item's selected flag from that list, so the
 * caller changes the selection by editing the list and refreshing the adapter.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ShopAllergenBean;

import java.util.List;

public class AllergenAdapter extends BaseQuickAdapter<ShopAllergenBean.ChildrenBean, BaseViewHolder> {


    /**
     * Held by reference from the caller, so changes the caller makes to it show on the next bind.
     */
    private final List<Integer> mids;

    public AllergenAdapter(List<Integer> mids, List<ShopAllergenBean.ChildrenBean> data) {
        super(R.layout.select_shop_classification_rv_item, data);
        this.mids = mids;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAllergenBean.ChildrenBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        // Any isSeclet value set on the item elsewhere is overwritten here on every bind.
        if (mids.contains(item.id)) {
            item.isSeclet = true;
        } else {
            item.isSeclet = false;
        }

        if(item.isSeclet){
            textView.setBackground(CommonUtil.getDrawable(mContext,R.drawable.bg_fb7064_15_shape));
            textView.setTextColor(CommonUtil.getColor(mContext,R.color.color_FA7064));
        }else{
            textView.setBackground(CommonUtil.getDrawable(mContext,R.drawable.bg_button_f5f7f9_15dp_shape));
            textView.setTextColor(CommonUtil.getColor(mContext,R.color.text_color));
        }
        textView.setText(CommonUtil.getTextString(mContext, item.chname, item.enname));
    }
}
