/*
 * Shows one consumption record in two passes: showRecord paints what the passed record already
 * holds, then getBillDetail asks the server and showDetails repaints on top of it. Both passes go
 * through showItems, which resets the list adapter and recomputes the piece count, so a second
 * item list fully replaces the first. mModel is read by every helper (language aside), so it must
 * be set before showRecord runs; onInit stops early without it. parse and money turn server
 * strings into two-decimal amounts and treat blank or malformed numbers as zero.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Details of one consumption record (a BillDetailsModel under "model"): the vendor, the time, each
 * item with its count and price, the item count and the amount paid, and the coupon and rule
 * discounts taken off. The record from the list is shown at once; the details call
 * (sysVUser/getBillDetail) then fills in the discounts and the items as the server holds them.
 * Prices and discounts are shown only when the record's showPrice is 1; a record paid in meal
 * counts (consumePattern "2") shows the counts deducted instead of money.
 */
public class ExpensesDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.tv_vendor_name)
    MediumBoldTextView1 tvVendorName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_total)
    MediumBoldTextView tvTotal;
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tvCouponAmount)
    TextView tvCouponAmount;
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.tvRuleDiscount)
    TextView tvRuleDiscount;
    @BindView(R.id.llRule)
    LinearLayout llRule;

    /**
     * The record taken from the "model" extra; if it is absent, onInit returns before any helper
     * reads it.
     */
    BillDetailsModel mModel;
    /**
     * Created in onInit before any data arrives and refilled only through showItems.
     */
    private FoodAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_expenses_details;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.order_details));
        // The adapter must be attached here, before showRecord, because showItems feeds it through
        // setNewData.
        adapter = new FoodAdapter(new ArrayList<BillDetailsModel.FoodModel.Food>());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        // Both discount rows start hidden; only showDetails can reveal them, and only for records
        // paid in money with prices shown.
        llCoupon.setVisibility(View.GONE);
        llRule.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mModel = (BillDetailsModel) bundle.getSerializable("model");
        }
        // Without a record the screen keeps its empty list and hidden rows, and no request is
        // sent.
        if (mModel == null) {
            return;
        }
        // The local record is painted first so the screen is filled while the details request is
        // still running.
        showRecord();
        getBillDetail();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * A LanguageUtils result of 0 selects Chinese names and the "cn" request language; any other
     * value selects English.
     */
    private boolean isChinese() {
        return LanguageUtils.getLanguageCnEn(this) == 0;
    }

    /**
     * Any value other than 1 hides unit prices, the amount of money records and both discounts.
     */
    private boolean showPrice() {
        return mModel.getShowPrice() == 1;
    }

    /**
     * Paid in money (consumePattern "1"); otherwise in meal counts.
     */
    private boolean paidInMoney() {
        return "1".equals(mModel.getConsumePattern());
    }

    /**
     * What the list already knows: vendor, time, items and the amount paid.
     */
    private void showRecord() {
        tvVendorName.setText(isChinese() ? mModel.getChname() : mModel.getEnname());
        tvDate.setText(mModel.getCreateTime());
        List<BillDetailsModel.FoodModel.Food> items = mModel.getExpense() == null ? null : mModel.getExpense().getItemList();
        showItems(items);
        if (paidInMoney()) {
            // A blank or malformed payAmount shows as "¥0.00"; a count record with payNumber 2
            // shows "-2" followed by the times string.
            tvAmount.setText("¥" + money(parse(mModel.getPayAmount())));
        } else {
            tvAmount.setText("-" + mModel.getPayNumber() + getString(R.string.times));
        }
        // Count-paid records always show their deduction; money records show the amount only when
        // showPrice holds.
        tvAmount.setVisibility(showPrice() || !paidInMoney() ? View.VISIBLE : View.GONE);
    }

    private void showItems(List<BillDetailsModel.FoodModel.Food> items) {
        // A null list becomes empty so the adapter is cleared instead of keeping rows from the
        // earlier pass.
        List<BillDetailsModel.FoodModel.Food> list = items == null ? new ArrayList<BillDetailsModel.FoodModel.Food>() : items;
        adapter.setNewData(list);
        int pieces = 0;
        for (BillDetailsModel.FoodModel.Food food : list) {
            // The count is parsed as a double and truncated; blank, malformed or non-positive
            // counts add 1, so foodNum values "2", "" and "3.7" give 2 + 1 + 3 = 6 pieces.
            int count = (int) parse(food.getFoodNum());
            pieces += count > 0 ? count : 1;
        }
        // "共3件" / "3 pieces", as the record list counts them.
        tvTotal.setText(isChinese() ? "共" + pieces + "件" : pieces + " " + getString(R.string.pieces));
        // The separator line is hidden when there are no items.
        vLine.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取消费详情
     */
    private void getBillDetail() {
        // Falls back to the order id in the record's expense part when the record's own id is
        // blank.
        String orderId = mModel.getOrderId();
        if (TextUtils.isEmpty(orderId) && mModel.getExpense() != null) {
            orderId = mModel.getExpense().getOrderId();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // 3: consumption
        map.put("orderType", "3");
        map.put("language", isChinese() ? "cn" : "en");
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so onNext
        // never touches views after that.
        ApiService.createUserService().getBillDetail(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        // The response's string form is parsed again with Gson into
                        // ExpensesDetailsModel, matching JSON keys to its field names.
                        ExpensesDetailsModel details = new Gson().fromJson(response.toString(), ExpensesDetailsModel.class);
                        showDetails(details);
                    }
                });
    }

    private void showDetails(ExpensesDetailsModel details) {
        if (details == null) {
            return;
        }
        String vendor = isChinese() ? details.chname : details.enname;
        // Each field overwrites the record's value only when the response fills it, so a sparse
        // response leaves the first pass in place.
        if (!TextUtils.isEmpty(vendor)) {
            tvVendorName.setText(vendor);
        }
        if (!TextUtils.isEmpty(details.createTime)) {
            tvDate.setText(details.createTime);
        }
        // A non-null but empty list still replaces the items, clearing them.
        if (details.itemList != null) {
            showItems(details.itemList);
        }
        // Count-paid records and records without showPrice stop here, so their discount rows stay
        // hidden as onInit left them.
        if (!paidInMoney() || !showPrice()) {
            return;
        }
        if (!TextUtils.isEmpty(details.amount)) {
            tvAmount.setText("¥" + money(parse(details.amount)));
        }
        double coupon = parse(details.couponAmount);
        // A row appears only for a positive discount; its text is still set, for example "-¥0.00"
        // when the value is zero.
        llCoupon.setVisibility(coupon > 0 ? View.VISIBLE : View.GONE);
        tvCouponAmount.setText("-¥" + money(coupon));
        double rule = parse(details.ruleDiscount);
        llRule.setVisibility(rule > 0 ? View.VISIBLE : View.GONE);
        tvRuleDiscount.setText("-¥" + money(rule));
    }

    /**
     * Returns 0 for null, empty or malformed text; surrounding spaces are trimmed first, so " 12.5
     * " gives 12.5.
     */
    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale; 8.5 gives "8.50"
     * and 0 gives "0.00".
     */
    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * The consumption details as sysVUser/getBillDetail returns them.
     */
    static class ExpensesDetailsModel {
        String orderId;
        String chname;
        String enname;
        String createTime;
        /**
         * Sum of the items before discounts.
         */
        String total;
        /**
         * Amount paid.
         */
        String amount;
        String couponAmount;
        String ruleDiscount;
        ArrayList<BillDetailsModel.FoodModel.Food> itemList;
    }

    /**
     * One row per item: photo, name, count and (with showPrice) the unit price.
     */
    private class FoodAdapter extends BaseQuickAdapter<BillDetailsModel.FoodModel.Food, BaseViewHolder> {

        /**
         * Uses the detail row layout, unlike the horizontal strip of ExpensesFoodAdapter.
         */
        FoodAdapter(List<BillDetailsModel.FoodModel.Food> data) {
            super(R.layout.item_expenses_details_food, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillDetailsModel.FoodModel.Food item) {
            RoundedImageView ivFoodImg = helper.getView(R.id.iv_food_img);
            // Single items (setmeal "2") show their photo, set meals the set-meal image.
            if ("2".equals(item.getSetmeal())) {
                GlideUtil.load(mContext, ivFoodImg, item.getPhoto(), R.mipmap.dl_img_logo);
            } else {
                ivFoodImg.setImageResource(R.mipmap.img_setmeal);
            }
            helper.setText(R.id.tv_food_name, isChinese() ? item.getChname() : item.getEnname());
            // A blank count shows as "x1", matching the 1 that showItems counts for it.
            String count = TextUtils.isEmpty(item.getFoodNum()) ? "1" : item.getFoodNum();
            helper.setText(R.id.tv_food_num, "x" + count);
            helper.setText(R.id.tv_food_price, "¥" + money(parse(item.getPrice())));
            // setGone shows the price only when it is true, so prices appear only for money
            // records with showPrice.
            helper.setGone(R.id.tv_food_price, showPrice() && paidInMoney());
        }
    }
}
