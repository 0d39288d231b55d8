/*
 * Shows child entries as image-and-name rows with a selection tick, and registers the tick as an
 * item child click. Photos load through GlideUtil with a fixed placeholder. move reorders a given
 * list by adjacent swaps and tells this adapter about one move.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;

import java.util.Collections;
import java.util.List;

public class AddMenuSecondInAdapter extends BaseQuickAdapter<MenuCategoryChildrenBean, BaseViewHolder> {

    public AddMenuSecondInAdapter() {
        super(R.layout.add_second_rv_in_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryChildrenBean item) {
        ImageView userHeadImg = helper.getView(R.id.user_head_img);
        helper.setText(R.id.tv_shop_name, CommonUtil.getTextString(mContext, item.chname, item.enname));
        GlideUtil.load(mContext, userHeadImg, item.photo, R.mipmap.sp_img_tctbal);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The tick image is chosen from isSelect on every bind, so recycled rows show the current
        // state.
        ivSelect.setImageResource(item.isSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
        helper.addOnClickListener(R.id.iv_select);
    }

    /**
     * 移动位置
     *
     * @param fromPosition
     * @param toPosition
     */
    public void move(List<MenuCategoryChildrenBean> childrens, int fromPosition, int toPosition) {
        // Swaps within the list passed in: from 3 to 1 swaps (3,2) then (2,1). One notifyItemMoved
        // then reports the net move.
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
