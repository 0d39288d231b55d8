/*
 * Shows one bill in a RecyclerView row. With no expense or no items, bindTo hands off to showData,
 * which fills only the compact display block. Otherwise it fills the commodity block: a
 * single-item layout or a horizontal list, the evaluation button, amounts, refund labels and item
 * count. The showCommodity flag then picks which block is visible. Clicks on the evaluation
 * button, the time, the food image or any item of the inner list all reach bindOtherListener.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.index.adapter.ExpensesFoodAdapter;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 描述：账单
 */
public class RefactorExpensesRecordHolder extends BaseViewHolder<BillDetailsModel> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vendor_name)
    MediumBoldTextView1 tvVendorName;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_single)
    LinearLayout llSingle;
    @BindView(R.id.btn_evaluation)
    Button btnEvaluation;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.mbtvRefund)
    MediumBoldTextView1 mbtvRefund;
    @BindView(R.id.tvRefund)
    TextView tvRefund;
    @BindView(R.id.iv_food_img)
    RoundedImageView ivFoodImg;
    @BindView(R.id.ll_show_commodity)
    LinearLayout llShowCommodity;
    @BindView(R.id.ll_display_commodity)
    LinearLayout llDisplayCommodity;
    @BindView(R.id.tv_amount_display)
    MediumBoldTextView1 tvAmountDisplay;
    @BindView(R.id.tv_time_display)
    TextView tvTimeDisplay;
    @BindView(R.id.tvIsDeduction)
    TextView tvIsDeduction;
    @BindView(R.id.tv_vendor_name_dispaly)
    MediumBoldTextView1 tvVendorNameDispaly;
    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;

    public RefactorExpensesRecordHolder(Context context, ViewGroup vg) {
        super(LayoutInflater.from(context).inflate(R.layout.item_refactor_expenses_record, vg, false));
        // mContext supplies strings, resources and the language check in both bindTo and showData.
        this.mContext = context;
    }


    /**
     * Three controls share this handler, and each passes itself to bindOtherListener.
     */
    @OnClick({R.id.btn_evaluation, R.id.tv_time, R.id.iv_food_img})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }


    @SuppressWarnings("all")
    @Override
    public void bindTo(int position, BillDetailsModel data, RecyclerAdapter adapter) {
        // A null expense, a null item list and an empty list all take the short path and return,
        // so the code below can use expense and foodList without null checks.
        if (data.getExpense() == null || data.getExpense().getItemList() == null || data.getExpense().getItemList().size() == 0) {
            showData(position, data);
            return;
        }
        List<BillDetailsModel.FoodModel.Food> foodList = data.getExpense().getItemList();
        tvIsDeduction.setVisibility(View.GONE);
        if (foodList.size() == 1) {
            //单个商品操作
            llSingle.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            // Setmeal "2" passes the item's photo and dl_img_logo to GlideUtil.load, and any other
            // value shows the fixed img_setmeal picture. getSetmeal must not be null, because
            // equals is called on it.
            if (foodList.get(0).getSetmeal().equals("2")) {
                GlideUtil.load(mContext, ivFoodImg, foodList.get(0).getPhoto(), R.mipmap.dl_img_logo);
            } else {
                ivFoodImg.setImageResource(R.mipmap.img_setmeal);
            }
            tvFoodName.setText((LanguageUtils.getLanguageCnEn(mContext) == 0 ? foodList.get(0).getChname() : foodList.get(0).getEnname()));
        } else {
            //多个商品操作
            llSingle.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are set on every bind, so a reused row never keeps
            // the previous bill's items.
            ExpensesFoodAdapter adapter1 = new ExpensesFoodAdapter(foodList);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(adapter1);

            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // The item position is ignored, and the whole inner list is reported as the
                    // clicked view.
                    bindOtherListener(recycler);
                }
            });
        }

        //评价操作
        if (data.getExpense().getCommentType() == 1) {
            // commentType 1 gets the filled evaluate style, and any other value gets the outlined
            // evaluated style.
            btnEvaluation.setText(mContext.getString(R.string.evaluate));
            btnEvaluation.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_sh_4dp));
            btnEvaluation.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            btnEvaluation.setText(mContext.getString(R.string.evaluated));
            btnEvaluation.setBackground(mContext.getResources().getDrawable(R.drawable.bg_97_line_4dp));
            btnEvaluation.setTextColor(mContext.getResources().getColor(R.color.color_29));
        }


        tvName.setText(data.getRealname());
        tvDisplayName.setText(data.getRealname());
        tvVendorName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getChname() : data.getEnname());
        tvVendorNameDispaly.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getChname() : data.getEnname());
        // consumePattern "1" shows money; for example, payAmount 12.5 gives "¥12.5". Any other
        // pattern shows a count such as "-2" followed by the times string. Both blocks get the
        // same text.
        if (data.getConsumePattern().equals("1")) {
            tvAmount.setText("¥" + data.getPayAmount());
            tvAmountDisplay.setText("¥" + data.getPayAmount());
        } else {
            tvAmount.setText("-" + data.getPayNumber() + mContext.getString(R.string.times));
            tvAmountDisplay.setText("-" + data.getPayNumber() + mContext.getString(R.string.times));
        }
        // The bill-level refundType drives mbtvRefund: "1" shows full_refund, "2" shows rebates,
        // and anything else, null included, hides it. equals is called on the literal, so null is
        // allowed.
        if ("1".equals(data.getRefundType())) {
            mbtvRefund.setVisibility(View.VISIBLE);
            mbtvRefund.setText(mContext.getString(R.string.full_refund));
        } else if ("2".equals(data.getRefundType())) {
            mbtvRefund.setVisibility(View.VISIBLE);
            mbtvRefund.setText(mContext.getString(R.string.rebates));
        } else {
            mbtvRefund.setVisibility(View.GONE);
        }

        // For 3 items and a non-zero language value, the text is "3Pieces", with no space.
        String num = LanguageUtils.getLanguageCnEn(mContext) == 0 ? "共" + foodList.size() + "件" : foodList.size() + "Pieces";
        tvNum.setText(num);

        // The expense-level refundType drives tvRefund separately. "2" appends the amount; for
        // example, refundAmount 5 adds "(¥5)" after the refunded string.
        if ("1".equals(data.getExpense().getRefundType())) {
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText(mContext.getString(R.string.full_refund));
        } else if ("2".equals(data.getExpense().getRefundType())) {
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText(mContext.getString(R.string.refunded) + "(¥" + data.getExpense().getRefundAmount() + ")");
        } else {
            tvRefund.setVisibility(View.GONE);
        }

        String beginTime = data.getCreateTime();
        tvTime.setText(beginTime);
        tvTimeDisplay.setText(beginTime);

        // showCommodity 1 shows the commodity block, and any other value shows the compact block
        // instead, even for bills with items.
        if (data.getShowCommodity() == 1) {
            llShowCommodity.setVisibility(View.VISIBLE);
            llDisplayCommodity.setVisibility(View.GONE);
        } else {
            llShowCommodity.setVisibility(View.GONE);
            llDisplayCommodity.setVisibility(View.VISIBLE);
        }
        // showPrice hides only tvAmount; tvAmountDisplay in the compact block is not affected.
        if (data.getShowPrice() == 1) {
            tvAmount.setVisibility(View.VISIBLE);
        } else {
            tvAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Fills only the compact block, and position is unused. Commodity views keep whatever an
     * earlier bind set, but that block is hidden first.
     */
    private void showData(int position, BillDetailsModel data) {
        llShowCommodity.setVisibility(View.GONE);
        llDisplayCommodity.setVisibility(View.VISIBLE);

        tvVendorNameDispaly.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getChname() : data.getEnname());
        tvDisplayName.setText(data.getRealname());

        // Only this path can show the deduction label; bindTo hides it for bills with items.
        if (data.withholdType == 1) {
            tvIsDeduction.setVisibility(View.VISIBLE);
        } else {
            tvIsDeduction.setVisibility(View.GONE);
        }

        // Same amount rule as in bindTo; for example, consumePattern "2" with payNumber 1 shows
        // "-1" plus the times string. getConsumePattern must not be null.
        if (data.getConsumePattern().equals("1")) {
            tvAmountDisplay.setText("¥" + data.getPayAmount());
        } else {
            tvAmountDisplay.setText("-" + data.getPayNumber() + mContext.getString(R.string.times));
        }
        if ("1".equals(data.getRefundType())) {
            mbtvRefund.setVisibility(View.VISIBLE);
            mbtvRefund.setText(mContext.getString(R.string.full_refund));
        } else if ("2".equals(data.getRefundType())) {
            mbtvRefund.setVisibility(View.VISIBLE);
            mbtvRefund.setText(mContext.getString(R.string.rebates));
        } else {
            mbtvRefund.setVisibility(View.GONE);
        }

        tvTimeDisplay.setText(data.getCreateTime());
    }
}
