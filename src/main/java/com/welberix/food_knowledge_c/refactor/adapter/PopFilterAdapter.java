/*
 * Renders filter chips into item_pop_filter layouts, showing each card's name and drawing a
 * selected or unselected style from item.isSelect.
 */
package com.welberix.food_knowledge_c.refactor.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;

import java.util.List;

public class PopFilterAdapter extends BaseQuickAdapter<RefactorCardsBean.CardModel, BaseViewHolder> {
    List<RefactorCardsBean.CardModel> list;

    public PopFilterAdapter(@Nullable List<RefactorCardsBean.CardModel> data) {
        super(R.layout.item_pop_filter, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefactorCardsBean.CardModel item) {
       // Registering pop_layout as a child click view routes its taps to the adapter's item-child
       // click listener, not to a listener of this class.
       helper.addOnClickListener(R.id.pop_layout);
        TextView name = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.name);
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // previous item's style.
        if (item.isSelect) {
            helper.setBackgroundRes(R.id.pop_layout, R.mipmap.btn_selected);
            name.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
        } else {
            helper.setBackgroundRes(R.id.pop_layout, R.drawable.bg_gray_f3);
            name.setTextColor(mContext.getResources().getColor(R.color.color_29));
        }

    }

}
