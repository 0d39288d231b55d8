/*
 * Displays one expense record as a row in a RecyclerView list. The constructor inflates the row
 * layout and keeps the Context, which bindTo then uses for strings, colours, drawables and the
 * Chinese-or-English choice. bindTo picks one of two paths. Records without food items go to
 * showData, which fills the compact layout only. Records with items fill both layouts and then
 * show one of them according to showCommodity. Taps on the evaluate button, on either layout, and
 * on a food in the multi-item list are all passed to bindOtherListener from the base holder.
 */
package com.welberix.food_knowledge_c.index.holder;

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

public class ExpensesRecordHolder extends BaseViewHolder<BillDetailsModel> {


    /**
     * Filled by ExpensesRecordHolder_ViewBinding, which also attaches the click listeners for
     * btnEvaluation, llDisplayCommodity and llShowCommodity.
     */
    @BindView(R.id.tv_vendor_name)
    MediumBoldTextView1 tvVendorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_food_img)
    RoundedImageView ivFoodImg;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.ll_single)
    LinearLayout llSingle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_evaluation)
    Button btnEvaluation;
    @BindView(R.id.tv_vendor_name_dispaly)
    MediumBoldTextView1 tvVendorNameDispaly;
    @BindView(R.id.tv_time_display)
    TextView tvTimeDisplay;
    @BindView(R.id.tv_amount_display)
    MediumBoldTextView1 tvAmountDisplay;
    @BindView(R.id.ll_display_commodity)
    LinearLayout llDisplayCommodity;
    @BindView(R.id.ll_show_commodity)
    LinearLayout llShowCommodity;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tvRefund)
    TextView tvRefund;
    @BindView(R.id.tvIsDeduction)
    TextView tvIsDeduction;

    @BindView(R.id.mbtvRefund)
    MediumBoldTextView1 mbtvRefund;

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row itself; mContext is
     * kept for every later bindTo.
     */
    public ExpensesRecordHolder(Context mContext, ViewGroup group) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_refactor_expenses_record, group, false));
        this.mContext = mContext;
    }

    /**
     * Rows are recycled, so the branches below set each view they touch to both visible and gone
     * states, and nothing carries over from the previous record. A missing expense, a null item
     * list or an empty one all take the compact path.
     */
    @Override
    public void bindTo(int position, BillDetailsModel data, RecyclerAdapter adapter) {
        if (data.getExpense() == null || data.getExpense().getItemList() == null || data.getExpense().getItemList().size() == 0) {
            showData(position, data);
        } else {
            List<BillDetailsModel.FoodModel.Food> itemList = data.getExpense().getItemList();
            // Hidden here because showData may have shown it while this holder displayed a record
            // without items.
            tvIsDeduction.setVisibility(View.GONE);
            // Exactly one item shows the single-food row; two or more show a horizontal list
            // instead.
            if (itemList.size() == 1) {
                llSingle.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                // A setmeal value of "2" loads the item's photo through GlideUtil; any other value
                // shows the fixed img_setmeal picture.
                if (itemList.get(0).getSetmeal().equals("2")) {
                    GlideUtil.load(mContext, ivFoodImg, itemList.get(0).getPhoto(), R.mipmap.dl_img_logo);
                } else {
                    ivFoodImg.setImageResource(R.mipmap.img_setmeal);
                }
                // A language code of 0 selects the Chinese name and any other value the English
                // one; the same rule picks the vendor names below.
                tvFoodName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? itemList.get(0).getChname() : itemList.get(0).getEnname());
            } else {
                llSingle.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are created on each bind, so the list reflects
                // the current record's items.
                ExpensesFoodAdapter expensesFoodAdapter = new ExpensesFoodAdapter(itemList);
                recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recycler.setAdapter(expensesFoodAdapter);
                // A tap on any food forwards the whole RecyclerView, not the tapped item view, to
                // bindOtherListener; the item position is not passed on.
                expensesFoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        bindOtherListener(recycler);
                    }
                });
            }
            // Any commentType other than 1 is drawn as already evaluated, with the outlined
            // background and color_29 text.
            if (data.getExpense().getCommentType() == 1) {//1：未评价；2：已评价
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
            // Both amount views get the same text. For example, payAmount "12.5" gives "¥12.5",
            // while a payNumber of 3 under any other pattern gives "-3" followed by the times
            // string.
            if (data.getConsumePattern().equals("1")) {//消费模式 1 金额 2 次数
                tvAmount.setText("¥" + data.getPayAmount());
                tvAmountDisplay.setText("¥" + data.getPayAmount());
            } else {
                tvAmount.setText("-" + data.getPayNumber() + mContext.getString(R.string.times));
                tvAmountDisplay.setText("-" + data.getPayNumber() + mContext.getString(R.string.times));
            }


            // The record-level refundType drives mbtvRefund: "1" shows the full-refund label, "2"
            // the rebates label, and anything else, null included, hides it.
            if("1".equals(data.getRefundType() )){
                mbtvRefund.setVisibility(View.VISIBLE);
                mbtvRefund.setText(mContext.getString(R.string.full_refund));
            }
            else if ("2".equals(data.getRefundType() )){
                mbtvRefund.setVisibility(View.VISIBLE);
                mbtvRefund.setText(mContext.getString(R.string.rebates));
            }else {
                mbtvRefund.setVisibility(View.GONE);
            }
            // Item count label; for example, three items give "共3件" in Chinese or "3Pieces" in
            // English, with no space.
            String num = LanguageUtils.getLanguageCnEn(mContext) == 0 ? "共" + itemList.size() + "件" : itemList.size() + "Pieces";
            tvNum.setText(num);
            // The expense-level refundType drives tvRefund separately; for "2" with refundAmount 5
            // the text is the refunded string followed by "(¥5)".
            if ("1".equals(data.getExpense().getRefundType())) {
                tvRefund.setVisibility(View.VISIBLE);
                tvRefund.setText(mContext.getString(R.string.full_refund));
            } else if ("2".equals(data.getExpense().getRefundType())) {
                tvRefund.setVisibility(View.VISIBLE);
                tvRefund.setText(mContext.getString(R.string.refunded) + "(¥" + data.getExpense().getRefundAmount() + ")");
            } else {
                tvRefund.setVisibility(View.GONE);
            }
            String createTime = data.getCreateTime();
            tvTime.setText(createTime);
            tvTimeDisplay.setText(createTime);
            // showCommodity 1 shows the full layout and hides the compact one; any other value
            // does the opposite.
            if(data.getShowCommodity()==1){
                llShowCommodity.setVisibility(View.VISIBLE);
                llDisplayCommodity.setVisibility(View.GONE);
            }else {
                llShowCommodity.setVisibility(View.GONE);
                llDisplayCommodity.setVisibility(View.VISIBLE);
            }
            // showPrice only hides tvAmount; tvAmountDisplay stays filled.
            if(data.getShowPrice()==1){
                tvAmount.setVisibility(View.VISIBLE);
            }else {
                tvAmount.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills only the compact layout, for records with no items. tvIsDeduction is shown
     * only here.
     */
    private void showData(int position, BillDetailsModel data) {
        // The full layout is hidden, so its views are not refilled here.
        llShowCommodity.setVisibility(View.GONE);
        llDisplayCommodity.setVisibility(View.VISIBLE);
        tvVendorNameDispaly.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getChname() : data.getEnname());
        tvDisplayName.setText(data.getRealname());
        // withholdType 1 shows the deduction label; the else branch resets it on a recycled row.
        if(data.withholdType==1){
            tvIsDeduction.setVisibility(View.VISIBLE);
        }else{
            tvIsDeduction.setVisibility(View.GONE);
        }

        // Same amount formatting as the full path in bindTo.
        if (data.getConsumePattern().equals("1")) {
            tvAmountDisplay.setText("¥" + data.getPayAmount());
        } else {
            tvAmountDisplay.setText("-" + data.getPayNumber() + mContext.getString(R.string.times));
        }
        String createTime = data.getCreateTime();
        // Same refundType mapping for mbtvRefund as in bindTo.
        if("1".equals(data.getRefundType() )){
            mbtvRefund.setVisibility(View.VISIBLE);
            mbtvRefund.setText(mContext.getString(R.string.full_refund));
        }
        else if ("2".equals(data.getRefundType() )){
            mbtvRefund.setVisibility(View.VISIBLE);
            mbtvRefund.setText(mContext.getString(R.string.rebates));
        }else {
            mbtvRefund.setVisibility(View.GONE);
        }
        tvTimeDisplay.setText(createTime);
    }


    /**
     * All three views share one handler; whoever receives bindOtherListener can tell them apart by
     * the view's id.
     */
    @OnClick({R.id.btn_evaluation, R.id.ll_show_commodity, R.id.ll_display_commodity})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
