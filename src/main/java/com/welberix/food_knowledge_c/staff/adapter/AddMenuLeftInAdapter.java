/*
 * Draws one category's child entries inside a row of AddMenuLeftAdapter and reorders them during
 * drags. Its delete icon and item body are registered as child clicks, which the outer adapter
 * routes to its own listener. The outer adapter's drag callback calls move with the bean's
 * children list.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.Collections;
import java.util.List;

public class AddMenuLeftInAdapter extends BaseQuickAdapter<MenuCategoryChildrenBean, BaseViewHolder> {

    public AddMenuLeftInAdapter() {
        super(R.layout.item_rv_left_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryChildrenBean item) {
        ImageView ivDelte = helper.getView(R.id.iv_delte);
        TextView tvContent = helper.getView(R.id.tv_content);
        View viewLine = helper.getView(R.id.view_line);
        boolean edit = LoginUtils.isEdit;
        // Selection is shown by the line and the highlight text colour; the line is made INVISIBLE
        // rather than GONE, so it keeps its space in the layout when the item is not selected.
        viewLine.setVisibility(item.isSelect ? View.VISIBLE : View.INVISIBLE);
        ivDelte.setVisibility(edit ? View.VISIBLE : View.GONE);
        tvContent.setTextColor(CommonUtil.getColor(mContext, item.isSelect ? R.color.colorAmount : R.color.text_color));
        helper.setText(R.id.tv_content, CommonUtil.getTextString(mContext, item.chname, item.enname));
        helper.addOnClickListener(R.id.iv_delte);
        helper.addOnClickListener(R.id.in_item);

        ImageView ivTips = helper.getView(R.id.iv_tips);
        ivTips.setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 移动位置
     *
     * @param fromPosition
     * @param toPosition
     */
    public void move(List<MenuCategoryChildrenBean> childrens, int fromPosition, int toPosition) {
        // Swaps the list passed in, one neighbour at a time: from 2 to 0 swaps (2,1) then (1,0).
        // Only this adapter is then notified of the single net move.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(childrens, i, i + 1);
            }
        }
        if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(childrens, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }
}
