/*
 * Shows the details of one consumption bill. onInit sets up the list so that each food item is
 * drawn by BillConsumptionHolder, reads the school id, user id and bill model from the intent
 * extras, and shows the location name in the current language. Every onResume requests the bill
 * detail again. The response is parsed with Gson, each item is given the bill's consume pattern
 * and added to the adapter, and the amount and refund views are filled according to the refund
 * type. The parsed model is kept in mModel, and the evaluate click needs it before it opens
 * EvaluateActivity with the order, school and user ids.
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
import com.welberix.common.util.SPUtils;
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
 * 消费详情
 */
public class BillConsumptionActivity extends BaseLoadActivity {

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
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.tv_pos_name)
    TextView tvPosName;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.tv_refound)
    TextView tvRefound;
    @BindView(R.id.tv_refound_amount)
    TextView tvRefoundAmount;
    @BindView(R.id.tv_amount_to)
    TextView tvAmountTo;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_odd_num)
    TextView tvOddNum;

    /**
     * Both ids come from the intent extras; schoolId goes into the detail request, and both are
     * passed on to the evaluation screen.
     */
    String schoolId;
    String userId;

    /**
     * Bill row passed in under the "model" extra; it supplies the order id for the request, the
     * display names, the consume pattern and the relatives flag, so getBillDetail depends on
     * onInit having set it.
     */
    BillDetailsModel value;
    /**
     * Stays null until the first detail response arrives, which keeps the evaluate click inert
     * until then.
     */
    BillConsumptionModel mModel;

    @Override
    protected void onInit() {
        tvHeading.setText(R.string.bill_details);
        // Pull-to-refresh is off, so the list is only reloaded through the request made in
        // onResume.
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
            schoolId = bundle.getString("schoolId");
            userId = bundle.getString("userId");
            value = (BillDetailsModel) bundle.getSerializable("model");

            // A language code of 0 selects the Chinese name; any other code selects the English
            // one.
            if (LanguageUtils.getLanguageCnEn(this) == 0) {
                tvPosName.setText(value.getChname());
            } else {
                tvPosName.setText(value.getEnname());
            }
        }
        // The evaluate button shows only when the stored "commentCSwitch" value is "1"; the click
        // handler checks the same value again.
        if (SPUtils.getString("commentCSwitch").equals("1")) {
            btnEvaluate.setVisibility(View.VISIBLE);
        } else {
            btnEvaluate.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_consumption;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onInit, so the extras are already read when the request is built;
        // requesting on every resume also updates the evaluate button after the user comes back to
        // this screen.
        getBillDetail();
    }

    @OnClick({R.id.iv_back, R.id.btn_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_evaluate:
                // The click does nothing while the switch is off or before a response has set
                // mModel.
                if (SPUtils.getString("commentCSwitch").equals("1") && mModel != null) {
                    Bundle bundle = new Bundle();
                    // The order id comes from the response model rather than from the bill row
                    // passed in.
                    bundle.putString("orderId", mModel.getOrderId());
                    bundle.putString("schoolId", schoolId);
                    bundle.putString("userId", userId);
                    startActivity(EvaluateActivity.class, bundle);

                }
                break;
        }
    }

    /**
     * 获取账单详情
     */
    private void getBillDetail() {
        // The order type is always "3"; the language parameter is "cn" for code 0 and "en"
        // otherwise, matching the name shown in onInit.
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("orderId", value.getOrderId());
        map.put("orderType", "3");
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createIndexService().getBillDetail(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object object) {
                        Gson gson = new Gson();
                        // The result arrives as a plain Object, so its toString() text is parsed
                        // as JSON into the bill model.
                        BillConsumptionModel dataModel = gson.fromJson(object.toString(), BillConsumptionModel.class);
                        // Each item gets the bill's consume pattern, which the row holder can then
                        // read.
                        for (BillConsumptionModel.FoodModel foodModel : dataModel.getItemList()) {
                            foodModel.setConsumePattern(value.getConsumePattern());
                        }
                        // Any commentType other than 2 gets the filled "evaluate" style, so only 2
                        // shows the outlined "evaluated" state.
                        if (dataModel.getCommentType() == 2) {
                            //已评价
                            btnEvaluate.setBackground(getResources().getDrawable(R.drawable.bg_button_sh_line));
                            btnEvaluate.setText(getString(R.string.evaluated));
                            btnEvaluate.setTextColor(getResources().getColor(R.color.colorAmount));
                        } else {
                            //去评价
                            btnEvaluate.setBackground(getResources().getDrawable(R.drawable.bg_button_sh));
                            btnEvaluate.setText(getString(R.string.evaluate));
                            btnEvaluate.setTextColor(getResources().getColor(R.color.white));
                        }


                        mModel = dataModel;
                        // addAll adds the items to whatever the adapter already holds.
                        mAdapter.addAll(dataModel.getItemList());
                        tvOddNum.setText(getString(R.string.merchant_order_number) + dataModel.getOrderId());
                        // A null or empty refund type means no refund; the paid amount is shown
                        // only when the consume pattern is "1", otherwise "--".
                        if (TextUtils.isEmpty(dataModel.getRefundType())) {
                            // 没有退款
                            tvRefound.setVisibility(View.GONE);
                            tvRefoundAmount.setVisibility(View.GONE);
                            if ("1".equals(value.getConsumePattern())) {
                                tvAmount.setText("¥ " + dataModel.getAmount());
                            } else {
                                tvAmount.setText("¥ " + "--");
                            }
                        } else if ("1".equals(dataModel.getRefundType())) {
                            //全额退款
                            tvRefound.setVisibility(View.VISIBLE);
                            tvRefoundAmount.setVisibility(View.VISIBLE);
                            tvRefound.setText(getString(R.string.full_refund) + ":  ");
                            tvRefoundAmount.setText("¥" + dataModel.getRefundAmount().trim());
                            tvAmount.setText("¥ 0.00");

                        } else if ("2".equals(dataModel.getRefundType())) {
                            // 部分退款
                            tvRefound.setVisibility(View.VISIBLE);
                            tvRefoundAmount.setVisibility(View.VISIBLE);
                            tvRefound.setText(getString(R.string.rebates) + ":  ");
                            tvRefoundAmount.setText("¥" + dataModel.getRefundAmount().trim());
                            // After a partial refund the shown amount is the amount minus the
                            // refund, with two decimals: for "12.5" and "3", 12.5 − 3 = 9.5 is
                            // shown as "¥ 9.50". A refund type other than "1" or "2" leaves these
                            // views as they were.
                            DecimalFormat format = new DecimalFormat("#0.00");
                            tvAmount.setText("¥ " + format.format(Double.parseDouble(dataModel.getAmount()) - Double.parseDouble(dataModel.getRefundAmount())));
                        }

                        // A relatives flag of "1" hides the evaluate button whatever the switch
                        // says; this runs after the styling, so it wins on every response.
                        if (!TextUtils.isEmpty(value.getRelativesFriendsChildren()) && value.getRelativesFriendsChildren().equals("1")) {
                            btnEvaluate.setVisibility(View.GONE);
                        }
                    }
                });
    }


}
