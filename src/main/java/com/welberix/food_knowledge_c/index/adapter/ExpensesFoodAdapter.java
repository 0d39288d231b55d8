package com.welberix.food_knowledge_c.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Horizontal strip of the items of one consumption record: each cell shows the item's photo and its
 * name in the current language. Set meals (setmeal other than "2") show the fixed set-meal image,
 * as the single-item row of the record does.
 */
public class ExpensesFoodAdapter extends BaseQuickAdapter<BillDetailsModel.FoodModel.Food, BaseViewHolder> {

    public ExpensesFoodAdapter(@Nullable List<BillDetailsModel.FoodModel.Food> data) {
        super(R.layout.item_expenses_food, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailsModel.FoodModel.Food item) {
        RoundedImageView ivFoodImg = helper.getView(R.id.iv_food_img);
        if ("2".equals(item.getSetmeal())) {
            GlideUtil.load(mContext, ivFoodImg, item.getPhoto(), R.mipmap.dl_img_logo);
        } else {
            ivFoodImg.setImageResource(R.mipmap.img_setmeal);
        }
        helper.setText(R.id.tv_food_name, LanguageUtils.getLanguageCnEn(mContext) == 0 ? item.getChname() : item.getEnname());
    }
}
