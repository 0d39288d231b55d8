/*
 * Binds the date tabs of the menu preview. Each tab shows its date as text from
 * CommonUtil.getTimeText. When isSelect is set, the tab gets the highlight background and text
 * color. A type 2 date shows a tip icon, but only while LoginUtils.isShow is true. Taps on the tab
 * reach the caller, which owns the selection flags.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DatesBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

/**
 * 描述：时间适配器
 */
public class PreviewTimeTittleAdapter extends BaseQuickAdapter<DatesBean, BaseViewHolder> {

    public PreviewTimeTittleAdapter() {
        super(R.layout.item_rv_preview_time_tittle);
    }

    @Override
    protected void convert(BaseViewHolder helper, DatesBean item) {
        helper.setText(R.id.tv_content, CommonUtil.getTimeText(item.date));
        LinearLayout item_ll = helper.getView(R.id.item_ll);
        TextView tv_content = helper.getView(R.id.tv_content);
        item_ll.setBackground(CommonUtil.getDrawable(mContext,item.isSelect ? R.drawable.bg_fb7064_15_shape : R.drawable.bg_15_fff_shape));
        tv_content.setTextColor(CommonUtil.getColor(mContext,item.isSelect?R.color.colorAmount:R.color.text_color));
        // A tap on the whole tab is reported as a child click, so the owner must register an item
        // child click listener to react to it.
        helper.addOnClickListener(R.id.item_ll);
        ImageView iv=helper.getView(R.id.iv_tips);
        // The icon is hidden first so a reused row never keeps an icon from an earlier type 2
        // date.
        iv.setVisibility(View.GONE);
        if (item.type==2){
            iv.setVisibility(LoginUtils.isShow?View.VISIBLE:View.GONE);
        }
    }


}
