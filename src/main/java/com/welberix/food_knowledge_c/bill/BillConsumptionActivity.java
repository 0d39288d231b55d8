/*
 * Shows the detail of one consumption bill: its food lines, merchant order number, refund state,
 * net amount and an evaluate button. onInit sets up the list and reads schoolId, userId and a
 * BillDetailsModel from the launching intent. It also shows that model's name in the stored
 * language. onResume then requests the detail from the server each time the screen resumes. The
 * parsed BillConsumptionModel fills the list and the amount rows and is kept in mModel, so the
 * evaluate click can pass its orderId to EvaluateActivity.
 */
package com.welberix.food_knowledge_c.bill;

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
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillConsumptionModel;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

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

    @BindView(R.id.tv_odd_num)
    TextView tvOddNum;
    @BindView(R.id.tv_refound)
    TextView tvRefound;
    @BindView(R.id.tv_refound_amount)
    TextView tvRefoundAmount;
    @BindView(R.id.tv_amount_to)
    TextView tvAmountTo;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    /**
     * Set only when a detail response arrives; until then the evaluate click does nothing.
     */
    BillConsumptionModel mModel;
    /**
     * Bill summary passed in under the "model" extra. It supplies the orderId for the request and
     * the consume pattern copied onto every food line.
     */
    BillDetailsModel value;
    String schoolId,userId;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_consumption;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(R.string.bill_details);
        // Each FoodModel row is drawn by BillConsumptionHolder. Refresh is off, so the only reload
        // is the request made in onResume.
        buildConfig(new RecyclerConfig.Builder()
                .bind(BillConsumptionModel.FoodModel.class, BillConsumptionHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build());

        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            schoolId = extras.getString("schoolId");
            userId = extras.getString("userId");
            value = (BillDetailsModel) extras.getSerializable("model");
            // A stored value of -1 falls back to CommonUtil.getLanguage(). A code of 0 shows
            // getChname and any other code shows getEnname; the row holder uses the same rule.
            int languageCode = SPUtils.getInt(this,"heibajiao.com");
            if (languageCode == -1){
                languageCode = CommonUtil.getLanguage();
            }
            if (languageCode == 0){
                tvPosName.setText(value.getChname());
            }else {
                tvPosName.setText(value.getEnname());
            }
        }

        //当评价开关开关是关着的时候,就不显示
        if (SPUtils.getString("commentCSwitch").equals("1")) {
            btnEvaluate.setVisibility(View.VISIBLE);
        }else{
            btnEvaluate.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onInit. The detail and the evaluate
        // button style are therefore fetched again after returning from EvaluateActivity.
        getBillDetail();
    }

    @OnClick({R.id.iv_back, R.id.btn_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_evaluate:
                // The switch is checked again here, so the click does nothing unless the detail
                // has loaded and "commentCSwitch" is exactly "1".
                if (mModel != null && SPUtils.getString("commentCSwitch").equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mModel.getOrderId());
                    bundle.putString("schoolId", schoolId);
                    bundle.putString("userId", userId);
                    startActivity(EvaluateActivity.class, bundle);
                }
                break;
        }
    }

    private void getBillDetail() {
        // The orderId comes from the intent model rather than mModel, so it is known before the
        // first response. orderType is always sent as "3".
        Map<String, Object> args = new HashMap<>();
        args.put("schoolId", schoolId);
        //  流水id
        args.put("orderId", value.getOrderId());
        args.put("orderType", "3");
        args.put("language", getLanguage());

        ApiService.createIndexService().getBillDetail(args)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {

                    @Override

                    public void onNext(Object o) {

                        Gson gson = new Gson();

                        // The payload comes in as an Object and is turned back into text with
                        // toString before Gson parses it. Its string form must therefore be JSON
                        // that BillConsumptionModel can read.
                        BillConsumptionModel model = gson.fromJson(o.toString(), BillConsumptionModel.class);
                        // The holder reads this pattern to decide whether a line shows its price
                        // or a dash.
                        for (BillConsumptionModel.FoodModel foodModel : model.getItemList()) {
                            foodModel.setConsumePattern(value.getConsumePattern());
                        }
                        //评价的位置
                        if (model.getCommentType() == 2) {
                            // A commentType of 2 gets the outlined "evaluated" style and any other
                            // value gets the filled "evaluate" style. The click handler does not
                            // check commentType, so the button stays clickable in both styles.
                            btnEvaluate.setBackground(getResources().getDrawable(R.drawable.bg_button_sh_line));
                            btnEvaluate.setText(getString(R.string.evaluated));
                            btnEvaluate.setTextColor(getResources().getColor(R.color.colorAmount));
                        } else {
                            btnEvaluate.setBackground(getResources().getDrawable(R.drawable.bg_button_sh));
                            btnEvaluate.setText(getString(R.string.evaluate));
                            btnEvaluate.setTextColor(getResources().getColor(R.color.white));
                        }

                        mModel = model;

                        mAdapter.addAll(model.getItemList());

                        tvOddNum.setText(getString(R.string.merchant_order_number) + model.getOrderId());

                        //refundType	String	退款类型(1整单退款 2.部分退款)
                        if (TextUtils.isEmpty(model.getRefundType())) {
                            tvRefound.setVisibility(View.GONE);
                            tvRefoundAmount.setVisibility(View.GONE);
                            if ("1".equals(value.getConsumePattern())) {
                                tvAmount.setText("\u00A5 "+ model.getAmount());
                            } else {
                                tvAmount.setText("\u00A5 --");
                            }
                        }else if("1".equals(model.getRefundType())){
                            tvRefound.setVisibility(View.VISIBLE);
                            tvRefoundAmount.setVisibility(View.VISIBLE);
                            tvRefound.setText(getString(R.string.full_refund)+":  ");
                            tvRefoundAmount.setText("¥"+model.getRefundAmount().trim());
                            tvAmount.setText("\u00A5 0.00");
                        }else if("2".equals(model.getRefundType())){
                            tvRefound.setVisibility(View.VISIBLE);
                            tvRefoundAmount.setVisibility(View.VISIBLE);
                            tvRefound.setText(getString(R.string.rebates)+":  ");
                            tvRefoundAmount.setText("¥"+model.getRefundAmount().trim());

                            // Net = amount − refundAmount, rounded to two decimals. For example,
                            // amount "12.50" and refund "3.20" give 9.3, which is shown as "¥
                            // 9.30".
                            DecimalFormat decimalFormat=new DecimalFormat("#0.00");
                            tvAmount.setText("\u00A5 "+decimalFormat.format(Double.parseDouble(model.getAmount())-Double.parseDouble(model.getRefundAmount())));

                        }
                    }
                });
    }
}
