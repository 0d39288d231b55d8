/*
 * Shows the details of one consumption bill. The bill passed in the "model" extra supplies the POS
 * name, order id and consume pattern, and every onResume requests that order's details. The
 * response is parsed into a BillConsumptionModel whose food items fill a list of
 * BillConsumptionHolder rows. The same response sets the merchant order number, the evaluate
 * button's style and the amount and refund lines. The evaluate button opens BCEvaluateActivity
 * with ids taken from both the passed bill and the last response.
 */
package com.welberix.food_knowledge_c.bill.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillConsumptionModel;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bill.holder.BillConsumptionHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * description：消费记录详情
 */
public class BCBillConsumptionActivity extends BaseLoadActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_view_txt)
    TextView emptyViewTxt;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_pos_name)
    TextView tvPosName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.tv_odd_num)
    TextView tvOddNum;
    @BindView(R.id.tv_amount_to)
    TextView tvAmountTo;
    @BindView(R.id.tv_refound)
    TextView tvRefound;
    @BindView(R.id.tv_refound_amount)
    TextView tvRefoundAmount;
    @BindView(R.id.v_view)
    View vView;

    /**
     * Bill from the intent's "model" extra; getBillDetail reads its order id without a null check,
     * so this screen needs that extra.
     */
    BillDetailsModel value;
    /**
     * Last parsed response, null until the first onNext; the evaluate click reads its order id.
     */
    BillConsumptionModel mModel;

    @Override
    protected void onInit() {
        tvHeading.setText(R.string.bill_details);
        // FoodModel rows are drawn by BillConsumptionHolder in a vertical list with
        // pull-to-refresh turned off; reloading happens in onResume instead.
        buildConfig(new RecyclerConfig.Builder()
                .bind(BillConsumptionModel.FoodModel.class, BillConsumptionHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            value = (BillDetailsModel) bundle.getSerializable("model");

            // A language value of 0 shows getChname and any other value shows getEnname; the same
            // check picks "cn" or "en" for the request.
            if (LanguageUtils.getLanguageCnEn(this) == 0) {
                tvPosName.setText(value.getChname());
            } else {
                tvPosName.setText(value.getEnname());
            }
        }


        btnEvaluate.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onInit repeats the request each time the screen returns to
        // the front, for example after coming back from BCEvaluateActivity.
        getBillDetail();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_consumption;
    }

    @OnClick({R.id.iv_back, R.id.btn_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_evaluate:
                Bundle bundle = new Bundle();
                // mModel must already be set by a response before this runs; schoolId becomes a
                // string by concatenation with an empty string.
                bundle.putString("orderId", mModel.getOrderId());
                bundle.putString("schoolId", value.getSchoolId() + "");
                bundle.putString("userId", value.getUserId());
                startActivity(BCEvaluateActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 获取消费详情
     */
    private void getBillDetail() {

        // Request body: the bill's order id, order type "3" and the language code.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", value.getOrderId());
        //设置订单类型
        map.put("orderType", "3");
        //语言
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        // The request passes through applySchedulers and then handleResult(false) before
        // DialogObserver's onNext receives the result.
        ApiService.createUserService().getBillDetail(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        Gson gson = new Gson();
                        // The result arrives as an Object and is turned into text with toString
                        // before Gson parses it, so this depends on that string being valid JSON
                        // for BillConsumptionModel.
                        BillConsumptionModel model = gson.fromJson(value.toString(), BillConsumptionModel.class);

                        // The consume pattern exists only on the bill passed in, so it is copied
                        // onto every food item for the rows; the outer class name is needed
                        // because onNext's parameter named value hides the field.
                        for (BillConsumptionModel.FoodModel foodModel : model.getItemList()) {
                            foodModel.setConsumePattern(BCBillConsumptionActivity.this.value.getConsumePattern());
                        }
                        /**
                         * 2：已评价
                         */
                        if (model.getCommentType() == 2) {
                            btnEvaluate.setBackground(getResources().getDrawable(R.drawable.bg_button_sh_line));
                            btnEvaluate.setText(getString(R.string.evaluated));
                            btnEvaluate.setTextColor(getResources().getColor(R.color.colorAmount));
                        } else {
                            btnEvaluate.setBackground(getResources().getDrawable(R.drawable.bg_button_sh));
                            btnEvaluate.setText(getString(R.string.evaluate));
                            btnEvaluate.setTextColor(getResources().getColor(R.color.white));
                        }

                        // Stored before the list is filled so the evaluate click can read the
                        // order id.
                        mModel = model;
                        mAdapter.addAll(model.getItemList());
                        tvOddNum.setText(getString(R.string.merchant_order_number) + model.getOrderId());

                        /**
                         * 退款类型由后端返回标识区分
                         */
                        if (TextUtils.isEmpty(model.getRefundType())) {
                            tvRefound.setVisibility(View.GONE);
                            tvRefoundAmount.setVisibility(View.GONE);
                            if ("1".equals(BCBillConsumptionActivity.this.value.getConsumePattern())) {
                                tvAmount.setText("¥ " + model.getAmount());
                            } else {
                                tvAmount.setText("¥ --");
                            }
                        } else if ("1".equals(model.getRefundType())) {
                            /**
                             * 1：全额退款
                             */
                            tvRefound.setVisibility(View.VISIBLE);
                            tvRefoundAmount.setVisibility(View.VISIBLE);
                            tvRefound.setText(getString(R.string.full_refund) + ":  ");
                            // getRefundAmount must not be null here; trim drops surrounding spaces
                            // from the displayed value.
                            tvRefoundAmount.setText("¥" + model.getRefundAmount().trim());
                            tvAmount.setText("¥ 0.00");
                        } else if ("2".equals(model.getRefundType())) {
                            /**
                             * 2：部分退款
                             */
                            tvRefound.setVisibility(View.VISIBLE);
                            tvRefoundAmount.setVisibility(View.VISIBLE);
                            tvRefound.setText(getString(R.string.rebates) + ":  ");
                            tvRefoundAmount.setText("¥" + model.getRefundAmount().trim());
                            // The pattern "#0.00" keeps at least one integer digit and exactly two
                            // decimals: amount "12.50" and refund "3.20" give about 9.3 as a
                            // double, shown as "¥ 9.30". Both strings must parse as numbers or
                            // parseDouble throws.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            tvAmount.setText("¥ " + df.format(Double.parseDouble(model.getAmount()) - Double.parseDouble(model.getRefundAmount())));
                        }


                    }
                });

    }
}
