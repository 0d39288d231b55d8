/*
 * Shows the latest refund application for the applicant named in the intent extras. onInit reads
 * the extras, hides the details block and calls refundDetails. That call posts the language,
 * applicant and school to the service. On success it parses the reply into mModel and calls
 * showDetails, which fills in and reveals the block. reLoadData repeats the same request, and
 * showDetails redraws every row from the new reply.
 */
package com.welberix.food_knowledge_c.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefundDetailsModel;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Refund details opened from a refund message (approval types 9 and 10). The extras name the
 * applicant: "id" (student, staff or vendor account id, by "applyTerminal"), "schoolId",
 * "userType" and the applicant's "name". refund/refundDetails returns the applicant's latest
 * refund application, shown with its status: 1 pending, 2 rejected (with the reason), 3
 * refunding, 4 refunded, 5 withdrawn. The application time is when it was filed; the record's
 * createTime is when it last changed state (approval, rejection or withdrawal).
 */
public class RefundDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_status_tips)
    TextView tvStatusTips;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_application_time)
    TextView tvApplicationTime;
    @BindView(R.id.ll_application_time)
    LinearLayout llApplicationTime;
    @BindView(R.id.tv_audit_results)
    TextView tvAuditResults;
    @BindView(R.id.ll_audit_results)
    LinearLayout llAuditResults;
    @BindView(R.id.tv_approve_time)
    TextView tvApproveTime;
    @BindView(R.id.ll_approve_time)
    LinearLayout llApproveTime;
    @BindView(R.id.tv_turndown_reason)
    TextView tvTurndownReason;
    @BindView(R.id.ll_turndown_reason)
    LinearLayout llTurndownReason;
    @BindView(R.id.tv_reject_time)
    TextView tvRejectTime;
    @BindView(R.id.ll_turndown_time)
    LinearLayout llTurndownTime;
    /**
     * Holds the details. It stays hidden until a reply arrives, so empty placeholder values are
     * never shown.
     */
    @BindView(R.id.ll_examining)
    LinearLayout llExamining;

    /**
     * Read from the extras in onInit. Each one stays null when the extras are missing or lack its
     * key, and the null goes into the request map as it is.
     */
    String id, schoolId, userType, applyTerminal, name;
    /**
     * The last parsed reply. It is null until the first successful request, and showDetails reads
     * it without a check.
     */
    RefundDetailsModel mModel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.refund_details));
        Bundle extras = getIntent().getExtras();
        // Without extras, all five fields stay null. The name row then shows empty text and the
        // request goes out without a schoolId.
        if (extras != null) {
            id = extras.getString("id");
            schoolId = extras.getString("schoolId");
            userType = extras.getString("userType");
            applyTerminal = extras.getString("applyTerminal");
            name = extras.getString("name");
        }
        tvName.setText(name);
        // The block is hidden before the request, so nothing shows until showDetails makes it
        // visible.
        llExamining.setVisibility(View.GONE);
        refundDetails();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back view is wired to this handler. The id check leaves any other view without
        // an effect.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void reLoadData() {
        // Refreshing repeats the request. The new reply replaces mModel and redraws the screen.
        refundDetails();
    }

    /**
     * 退款详情
     */
    private void refundDetails() {
        Map<String, Object> map = new HashMap<>();
        // Language code 0 sends "cn". Any other value sends "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("userId", id);
        // schoolId arrives as numeric text ("101" or "101.0") and is sent as a whole number.
        if (!TextUtils.isEmpty(schoolId)) {
            // The cast drops the fraction, so "101.9" is sent as "101". Text that is not numeric
            // throws NumberFormatException before any request is made.
            map.put("schoolId", ((int) Float.parseFloat(schoolId)) + "");
        }
        map.put("applyTerminal", applyTerminal);
        map.put("userType", userType);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so onNext
        // does not touch views after that.
        ApiService.createUserService().refundDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        // The reply object is turned back into text and parsed with Gson into a
                        // RefundDetailsModel.
                        mModel = new Gson().fromJson(data.toString(), RefundDetailsModel.class);
                        showDetails();
                    }
                });
    }

    private void showDetails() {
        llExamining.setVisibility(View.VISIBLE);
        // With language code 0 the Chinese school name is shown. With any other value the English
        // name is shown.
        tvSchoolName.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? mModel.getSchoolCname() : mModel.getSchoolEname());
        tvOrderNum.setText(mModel.getOrderId());
        // The "##0.00" pattern always prints two decimals and at least one integer digit, so 12.5
        // shows as "¥12.50" and 0.5 as "¥0.50".
        tvRefundAmount.setText("¥" + new DecimalFormat("##0.00").format(mModel.getAmount()));
        tvRefundReason.setText(mModel.getReason());
        tvApplicationTime.setText(minutes(mModel.getApplicationTime()));
        llApplicationTime.setVisibility(View.VISIBLE);

        // All four result rows are hidden first. After a reload, only the rows the current status
        // needs become visible, and none from an earlier status remain.
        llAuditResults.setVisibility(View.GONE);
        llApproveTime.setVisibility(View.GONE);
        llTurndownReason.setVisibility(View.GONE);
        llTurndownTime.setVisibility(View.GONE);
        switch (mModel.getStatus()) {
            case 1:
                tvStatusTips.setText(getString(R.string.examining));
                break;
            case 2:
                tvStatusTips.setText(getString(R.string.rejected_refund));
                llAuditResults.setVisibility(View.VISIBLE);
                tvAuditResults.setText(getString(R.string.rejected));
                llTurndownReason.setVisibility(View.VISIBLE);
                tvTurndownReason.setText(mModel.getTurnDownReason());
                llTurndownTime.setVisibility(View.VISIBLE);
                // For a rejected application, createTime is shown as the rejection time.
                tvRejectTime.setText(minutes(mModel.getCreateTime()));
                break;
            case 3:
            case 4:
                // Statuses 3 and 4 share the approved rows, and only the status tip differs.
                // createTime is shown as the approval time.
                tvStatusTips.setText(getString(mModel.getStatus() == 3 ? R.string.refunding : R.string.refund_successful));
                llAuditResults.setVisibility(View.VISIBLE);
                tvAuditResults.setText(getString(R.string.passing));
                llApproveTime.setVisibility(View.VISIBLE);
                tvApproveTime.setText(minutes(mModel.getCreateTime()));
                break;
            case 5:
                tvStatusTips.setText(getString(R.string.withdrawn));
                break;
            default:
                // An unknown status gets a blank tip and no result rows.
                tvStatusTips.setText("");
                break;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" shown to the minute; shorter or missing times as they are.
     */
    private static String minutes(String time) {
        // A null time becomes an empty string, so the row shows blank text.
        if (time == null) {
            return "";
        }
        // A 19-character "yyyy-MM-dd HH:mm:ss" value keeps its first 16 characters, which drops
        // ":ss". Values of 16 characters or fewer come back unchanged.
        return time.length() > 16 ? time.substring(0, 16) : time;
    }
}
