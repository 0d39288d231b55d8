/*
 * Binds a stock management row from a StockGoodsModel: the name, optional unit and specification
 * lines, a weight or quantity line, a missing-mark icon and an expiry badge. A line is hidden when
 * its value is empty rather than showing a bare caption. Every view's visibility is set on every
 * bind, because recycled holders keep the previous row's state. The badge has three states checked
 * in order: overdue first, then remind, otherwise hidden.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.StockGoodsModel;

import java.util.Locale;

/**
 * @desc 库存管理
 */

public class StockManagementViewHolder extends BaseViewHolder<StockGoodsModel> {

    @BindView(R.id.tv_goods_name)
    MediumBoldTextView tvGoodsName;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_mark)
    ImageView ivMark;

    public StockManagementViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_rv_stock_management, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, StockGoodsModel stockGoodsModel, RecyclerAdapter recyclerAdapter) {
        tvGoodsName.setText(stockGoodsModel.getGoodsName());
        // The mark shows only when getMiss is exactly 1.
        ivMark.setVisibility(1 == stockGoodsModel.getMiss() ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the line.
        // The text is still set on the next line but is not visible.
        tvUnit.setVisibility(!TextUtils.isEmpty(stockGoodsModel.getUnit()) ? View.VISIBLE : View.GONE);
        tvUnit.setText(CommonUtil.getString(mContext, R.string.unit_tips)+stockGoodsModel.getUnit());
        tvSpecification.setVisibility(!TextUtils.isEmpty(stockGoodsModel.getSpecification()) ? View.VISIBLE : View.GONE);
        tvSpecification.setText(CommonUtil.getString(mContext, R.string.specification_tips) + stockGoodsModel.getSpecification());
        // Weighed goods (getWeighing 1) show the weight and hide the line if it is empty. All
        // other goods always show the quantity line.
        if (1 == stockGoodsModel.getWeighing()) {
            tvNum.setVisibility(!TextUtils.isEmpty(stockGoodsModel.getWeight()) ? View.VISIBLE : View.GONE);
            tvNum.setText(CommonUtil.getString(mContext, R.string.weight_tips)+stockGoodsModel.getWeight());
        } else {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(CommonUtil.getString(mContext, R.string.quantity_tips) + stockGoodsModel.getNumber());
        }
        // Overdue wins over remind: with getOverdue 1 and getRemind 1, the red expired badge shows
        // and getRemindTime is not used.
        if (1 == stockGoodsModel.getOverdue()) {
            tvDeadline.setVisibility(View.VISIBLE);
            tvDeadline.setBackgroundResource(R.mipmap.img_red);
            tvDeadline.setText(CommonUtil.getString(mContext,R.string.expired));
        } else if (1 == stockGoodsModel.getRemind()) {
            tvDeadline.setVisibility(View.VISIBLE);
            tvDeadline.setBackgroundResource(R.mipmap.img_orange);
            // expired_in_day is used as a format pattern filled with getRemindTime in the default
            // locale, so the string resource must contain a placeholder matching that value.
            tvDeadline.setText(String.format(Locale.getDefault(), CommonUtil.getString(mContext, R.string.expired_in_day), stockGoodsModel.getRemindTime()));
        } else {
            tvDeadline.setVisibility(View.GONE);
        }
    }
}
