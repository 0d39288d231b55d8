/*
 * Loads the user's refund state from the server and shows one of two views: an input form when no
 * application is open, or a read-only status panel for an existing application. onInit reads the
 * intent extras and calls openRefund, which stores the response in mModel. That stored model
 * drives the panel and also supplies the balance, wallet id and application id that later steps
 * need. In the form, the three img views pick the payout method by enabling one group of fields,
 * and those enabled flags are what validation and applyRefund read back. A successful apply
 * reloads through openRefund, while a confirmed withdrawal calls canceledApply and closes the
 * screen.
 */
package com.welberix.food_knowledge_c.recharge;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ApplyRefundModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 申请退款
 */
public class ApplyRefundActivity extends BaseActivity {



    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.et_bankcard_num)
    EditText etBankcardNum;
    @BindView(R.id.et_account_bank)
    EditText etAccountBank;
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_refund_amount)
    EditText etRefundAmount;
    @BindView(R.id.et_refund_reason)
    EditText etRefundReason;
    @BindView(R.id.et_wechat_num)
    EditText etWechatNum;
    @BindView(R.id.et_alipay_num)
    EditText etAlipayNum;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    @BindView(R.id.tv_max_refund)
    TextView tvMaxRefund;
    @BindView(R.id.cl_input)
    ConstraintLayout clInput;
    @BindView(R.id.tv_status_tips)
    TextView tvStatusTips;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_application_time)
    TextView tvApplicationTime;
    @BindView(R.id.tv_approve_time)
    TextView tvApproveTime;
    @BindView(R.id.tv_audit_results)
    TextView tvAuditResults;
    @BindView(R.id.refund_cancel)
    Button refundCancel;
    @BindView(R.id.ll_examining)
    LinearLayout llExamining;

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    /**
     * Filled from the intent extras in onInit; id is sent as userId. Each request parses schoolId
     * as a float and truncates it to an int, so "12.0" is sent as "12"; it must hold a numeric
     * string or that parse throws.
     */
    String id,  schoolId, userType , applyTerminal;

    @BindView(R.id.ll_refund_time)
    LinearLayout llRefundTime;
    @BindView(R.id.ll_application_time)
    LinearLayout llApplicationTime;
    @BindView(R.id.ll_approve_time)
    LinearLayout llApproveTime;
    @BindView(R.id.ll_audit_results)
    LinearLayout llAuditResults;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;

    /**
     * Null until the first openRefund response arrives. The submit branch reads its balance, and
     * applyRefund and canceledApply read its ids, so those paths depend on a successful load.
     */
    ApplyRefundModel mModel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refund_apply;
    }

    @Override
    protected void onInit() {
        AndroidBug5497Workaround.assistActivity(this);
        tvHeading.setText(getString(R.string.request_a_refund));
        // Without extras, all four fields stay null, and openRefund still parses schoolId.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.id = extras.getString("id");
            this.schoolId = extras.getString("schoolId");
            userType = extras.getString("userType");
            applyTerminal = extras.getString("applyTerminal");
        }
        // The request goes out before the amount watcher is attached; which view is visible is
        // decided only when the response arrives.
        openRefund();
        etRefundAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Keeps the amount to at most two decimals and removes a leading dot. Because editing
            // s here re-enters this watcher, the character right after the second decimal is
            // deleted one pass at a time. For "1.23456" the dot is at 1, so index 4 is removed
            // repeatedly: "1.2356", then "1.236", then "1.23", where three trailing chars no
            // longer exceed two. For ".5", the dot at index 0 is deleted and "5" remains.
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString().trim();
                int posDot = temp.indexOf(".");
                if (posDot < 0) {
                    return;
                }
                if (posDot == 0) {
                    s.delete(posDot, posDot + 1);
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    /**
     * One handler for back, the three payout choices, submit and withdraw, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.img_1, R.id.img_2, R.id.img_3
            , R.id.btn_refund, R.id.refund_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The withdraw request is sent only from the confirm listener; the cancel listener
            // takes no action.
            case R.id.refund_cancel:
                new ConfigDialog(this).builder().setContent(getString(R.string.withdraw_application))
                        .setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View v) {
                                canceledApply();
                            }
                        }).setCancel(getString(R.string.cancel), new ConfigDialog.ConfirmOnListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

                break;
            // Bank card choice: enables the card number, bank and holder fields and shows the two
            // that the other choices hide. WeChat and Alipay are disabled and cleared, so only
            // bank data is validated and sent.
            case R.id.img_1:
                img1.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
                img2.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
                img3.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
                etBankcardNum.setBackground(getResources().getDrawable(R.drawable.bg_gray_line));
                etAccountBank.setBackground(getResources().getDrawable(R.drawable.bg_gray_line));
                etAccountName.setBackground(getResources().getDrawable(R.drawable.bg_gray_line));
                etAlipayNum.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etWechatNum.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAlipayNum.setEnabled(false);
                etWechatNum.setEnabled(false);
                etAccountBank.setEnabled(true);
                etAccountName.setEnabled(true);
                etBankcardNum.setEnabled(true);
                etAlipayNum.setText("");
                etWechatNum.setText("");
                etAccountBank.setVisibility(View.VISIBLE);
                etAccountName.setVisibility(View.VISIBLE);

                break;
            // WeChat choice: only the WeChat field stays enabled. The bank and Alipay fields are
            // cleared, and the bank and holder fields are hidden, while the disabled card number
            // field stays visible.
            case R.id.img_2:
                img1.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
                img2.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
                img3.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
                etBankcardNum.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAccountBank.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAccountName.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAlipayNum.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etWechatNum.setBackground(getResources().getDrawable(R.drawable.bg_gray_line));
                etAlipayNum.setEnabled(false);
                etWechatNum.setEnabled(true);
                etAccountBank.setEnabled(false);
                etAccountName.setEnabled(false);
                etBankcardNum.setEnabled(false);
                etAlipayNum.setText("");
                etAccountBank.setText("");
                etAccountName.setText("");
                etBankcardNum.setText("");
                etAccountBank.setVisibility(View.GONE);
                etAccountName.setVisibility(View.GONE);
                break;
            // Alipay choice: mirrors the WeChat case with the Alipay field as the only enabled
            // one; WeChat and all bank fields are cleared.
            case R.id.img_3:
                img1.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
                img2.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
                img3.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
                etBankcardNum.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAccountBank.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAccountName.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAlipayNum.setBackground(getResources().getDrawable(R.drawable.bg_gray_line));
                etWechatNum.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                etAlipayNum.setEnabled(true);
                etWechatNum.setEnabled(false);
                etAccountBank.setEnabled(false);
                etAccountName.setEnabled(false);
                etBankcardNum.setEnabled(false);
                etWechatNum.setText("");
                etAccountBank.setText("");
                etAccountName.setText("");
                etBankcardNum.setText("");
                etAccountBank.setVisibility(View.GONE);
                etAccountName.setVisibility(View.GONE);
                break;
            // Checks run in a fixed order, and the first failure shows a toast and returns without
            // sending anything.
            case R.id.btn_refund:
                String amountText = etRefundAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amountText)) {
                    ToastUtils.showShortToast(this, getString(R.string.enter_refund_amount));
                    return;
                }
                Log.e("e", "eeee == " + Double.parseDouble(amountText));
                // Amounts at or below 0.01 are rejected, so 0.01 fails and 0.02 passes. A lone "."
                // cannot reach this parse because the watcher deletes a leading dot.
                if (Double.parseDouble(amountText) <= 0.01) {
                    ToastUtils.showShortToast(this, getString(R.string.input_correct_amount));
                    return;
                }
                // Saved in the field for applyRefund to send. The balance check reads mModel,
                // which must already be loaded.
                amount = Double.parseDouble(amountText);
                if (amount > mModel.getBalance()) {
                    ToastUtils.showShortToast(this, "大于余额");
                    return;
                }
                // Only the group whose fields are enabled is checked, so fields cleared by another
                // choice never block the submit.
                if (etBankcardNum.isEnabled()) {
                    if (TextUtils.isEmpty(etBankcardNum.getText().toString())) {
                        ToastUtils.showShortToast(this, getString(R.string.fill_in_the_bank_card_number));
                        return;
                    }
                    if (TextUtils.isEmpty(etAccountBank.getText().toString())) {
                        ToastUtils.showShortToast(this, getString(R.string.fill_in_the_account_bank));
                        return;
                    }
                    if (TextUtils.isEmpty(etAccountName.getText().toString())) {
                        ToastUtils.showShortToast(this, getString(R.string.fill_in_the_account_holders_name));
                        return;
                    }
                }
                if (etWechatNum.isEnabled()) {
                    if (TextUtils.isEmpty(etWechatNum.getText().toString())) {
                        ToastUtils.showShortToast(this, getString(R.string.fill_in_the_account_wechat_id));
                        return;
                    }
                }
                if (etAlipayNum.isEnabled()) {
                    if (TextUtils.isEmpty(etAlipayNum.getText().toString())) {
                        ToastUtils.showShortToast(this, getString(R.string.fill_in_alipay_account));
                        return;
                    }
                }
                // Whitespace-only reasons fail because the text is trimmed before the empty check.
                if (TextUtils.isEmpty(etRefundReason.getText().toString().trim())) {
                    ToastUtils.showShortToast(this, getString(R.string.enter_the_reason_refund));
                    return;
                }
                applyRefund();

                break;
        }
    }
    /**
     * Written only by the submit validation just before applyRefund runs, so it always holds the
     * last amount that passed the checks.
     */
    double amount;
    /**
     * Requests the current refund state in the language LanguageUtils reports, where 0 maps to
     * "cn" and any other value to "en". The subscription is bound to DESTROY, so a response
     * arriving after the activity is destroyed is not delivered. The response object is turned
     * back into a string and parsed with Gson into ApplyRefundModel.
     */
    private void openRefund() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(ApplyRefundActivity.this) == 0 ? "cn" : "en");
        map.put("userId", id);
        map.put("schoolId", ((int) Float.parseFloat(schoolId)) + "");
        map.put("applyTerminal", applyTerminal);
        ApiService.createUserService()
                .openRefund(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        ApplyRefundModel model = new Gson().fromJson(data.toString(), ApplyRefundModel.class);
                        mModel = model;
                        // A non-zero status hides the form and shows the status panel. Statuses 1
                        // to 5 each pick a tip text, and only status 1 shows the withdraw button.
                        // Any other non-zero value leaves the tip text unchanged but still shows
                        // the panel.
                        if (model.getStatus() != 0) {
                            clInput.setVisibility(View.GONE);
                            llExamining.setVisibility(View.VISIBLE);
                            tvStatusTips.setVisibility(View.VISIBLE);
                            if (model.getStatus() == 1) {
                                tvStatusTips.setText(getString(R.string.examining));
                                refundCancel.setVisibility(View.VISIBLE);
                                tvRefundTime.setText(model.getCreateTime());
                            } else if (model.getStatus() == 2) {
                                tvStatusTips.setText(getString(R.string.rejected_refund));
                            } else if (model.getStatus() == 3) {
                                // Status 3 hides the refund-time row and shows the application
                                // time, approval time and audit result rows instead.
                                tvStatusTips.setText(getString(R.string.refunding));
                                llRefundTime.setVisibility(View.GONE);
                                llApplicationTime.setVisibility(View.VISIBLE);
                                tvApplicationTime.setText(model.getCreateTime());
                                llApproveTime.setVisibility(View.VISIBLE);
                                tvApproveTime.setText(model.getApprovalTime());
                                llAuditResults.setVisibility(View.VISIBLE);
                                tvAuditResults.setText(getString(R.string.passing));
                                tvRefundStatus.setText(getString(R.string.approval_time_tips));

                            } else if (model.getStatus() == 4) {
                                tvStatusTips.setText(getString(R.string.refunded));
                            } else if (model.getStatus() == 5) {
                                tvStatusTips.setText(getString(R.string.withdrawn));
                            }

                            // These four fields are filled for every non-zero status after its
                            // specific branch. For status 1, this sets the refund time a second
                            // time with the same value.
                            tvOrderNum.setText(model.getOrderId());
                            tvRefundAmount.setText("¥"+model.getAmount());
                            tvRefundReason.setText(model.getReason());
                            tvRefundTime.setText(model.getCreateTime());
                        } else {
                            // Status 0 shows the form with the maximum refundable amount. "##0.00"
                            // gives two decimals and no grouping: a balance of 5.5 shows "5.50",
                            // 0.456 shows "0.46", and 1234.5 shows "1234.50".
                            clInput.setVisibility(View.VISIBLE);
                            llExamining.setVisibility(View.GONE);
                            tvStatusTips.setVisibility(View.GONE);
                            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                            tvMaxRefund.setText(getString(R.string.maximum_refund_amount)
                                    +decimalFormat.format(model.getBalance())+"("+getString(R.string.account_balance)+")");


                        }
                        // The school name is set in both views, using the Chinese name when the
                        // language code is 0 and the English name otherwise.
                        tvSchoolName.setText(LanguageUtils.getLanguageCnEn(ApplyRefundActivity.this) == 0 ? model.getSchoolCname() : model.getSchoolEname());


                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * Sends the application built from the validated form; it must only be called after the submit
     * checks, since it reads amount and mModel without checking them again. On success it reloads
     * through openRefund, so the view switches according to whatever status the server now
     * returns.
     */
    private void applyRefund() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(ApplyRefundActivity.this) == 0 ? "cn" : "en");
        map.put("walletId", mModel.getWalletId());
        map.put("schoolId", ((int) Float.parseFloat(schoolId)) + "");
        map.put("applyTerminal", applyTerminal);
        map.put("amount", amount);
        map.put("reason", etRefundReason.getText().toString().trim());
        // The method code comes from the enabled flags: 1 when bank fields are enabled, 2 when
        // WeChat is, and 3 otherwise.
        map.put("collectionType",etBankcardNum.isEnabled() ? 1 :  etWechatNum.isEnabled() ? 2 :3);
        // Only the account fields for the chosen method are added; the cleared fields of the other
        // methods are not sent.
        if (etBankcardNum.isEnabled()) {
            map.put("bankNumber", etBankcardNum.getText().toString());
            map.put("accountBank", etAccountBank.getText().toString());
            map.put("accountName", etAccountName.getText().toString());
        }
        else if(etWechatNum.isEnabled()){
            map.put("wxAccount", etWechatNum.getText().toString());

        }
        else if(etAlipayNum.isEnabled()){
            map.put("zfbAccount", etAlipayNum.getText().toString());
        }
        ApiService.createUserService()
                .applyRefund(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {

                        openRefund();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * Withdraws the open application, identified by mModel's id, which exists only after
     * openRefund has loaded a model. On success the activity finishes instead of reloading.
     */
    private void canceledApply() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(ApplyRefundActivity.this) == 0 ? "cn" : "en");
        map.put("schoolId", ((int) Float.parseFloat(schoolId)) + "");
        map.put("id", mModel.getId());
        ApiService.createUserService()
                .canceledApply(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {

                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
