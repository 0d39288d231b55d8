/*
 * Shows one refund request passed in by the launching intent. onInit sets the heading, reads the
 * serialized RefundDetailsModel from the "model" extra into mModel, then calls initData. initData
 * fills the fields every request has, then picks one branch on the status code to set the status
 * text, fill the time rows and show or hide rows. The view fields must already be bound when
 * onInit runs, since it writes to tvHeading first.
 */
package com.welberix.food_knowledge_c.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefundDetailsModel;

public class RefundDetailsStatusActivity extends BaseActivity {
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
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_status_tips)
    TextView tvStatusTips;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_audit_results)
    TextView tvAuditResults;
    @BindView(R.id.ll_audit_results)
    LinearLayout llAuditResults;
    @BindView(R.id.tv_application_time)
    TextView tvApplicationTime;
    @BindView(R.id.ll_application_time)
    LinearLayout llApplicationTime;
    @BindView(R.id.tv_approve_time)
    TextView tvApproveTime;
    @BindView(R.id.ll_approve_time)
    LinearLayout llApproveTime;
    @BindView(R.id.tv_refunded_time)
    TextView tvRefundedTime;
    @BindView(R.id.ll_refunded_time)
    LinearLayout llRefundedTime;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.refund_cancel)
    Button refundCancel;
    @BindView(R.id.ll_examining)
    LinearLayout llExamining;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_turndown_reason)
    TextView tvTurndownReason;
    @BindView(R.id.ll_turndown_reason)
    LinearLayout llTurndownReason;
    @BindView(R.id.tv_reject_time)
    TextView tvRejectTime;
    @BindView(R.id.ll_turndown_time)
    LinearLayout llTurndownTime;
    /**
     * Set only in onInit; initData reads it with no null check, so the "model" extra must be
     * present.
     */
    RefundDetailsModel mModel;

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.refund_details));
        // getExtras returns null when the intent carries no extras, and then mModel stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mModel = (RefundDetailsModel) bundle.getSerializable("model");
        }
        initData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refund_status;
    }

    /**
     * Only iv_back is wired to this handler, so the default branch is not reached through the
     * binding.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    private void initData() {
        // A language code of 0 shows getSchoolCname; any other code shows getSchoolEname.
        tvSchoolName.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? mModel.getSchoolCname() : mModel.getSchoolEname());
        // The amount is joined as its plain string form, so an amount of 12.5 shows as ¥12.5 with
        // no rounding or padding.
        tvRefundAmount.setText("¥" + mModel.getAmount());
        tvRefundReason.setText(mModel.getReason());
        tvOrderNum.setText(mModel.getOrderId());


        // Codes 1 to 5 each pick one branch; any other code matches none and leaves the layout as
        // inflated, with only the four fields above filled.
        if (mModel.getStatus() == 1) {
            // Status 1 keeps the layout as inflated.
        } else if (mModel.getStatus() == 2) {
            // Status 2 shows the divider and both turn-down rows and hides the audit result,
            // approve time and refunded time rows.
            tvStatusTips.setText(getString(R.string.rejected_refund));
            vLine.setVisibility(View.VISIBLE);
            llTurndownReason.setVisibility(View.VISIBLE);
            llTurndownTime.setVisibility(View.VISIBLE);
            tvTurndownReason.setText(mModel.getTurnDownReason());
            // substring(0, 16) keeps the first 16 characters, so every time string used here must
            // be at least that long, or StringIndexOutOfBoundsException is thrown; a null string
            // throws NullPointerException.
            tvRejectTime.setText(mModel.getCreateTime().substring(0, 16));
            tvRefundStatus.setText(getString(R.string.refund_request_has_been_rejected));
            tvApplicationTime.setText(mModel.getApplicationTime().substring(0, 16));
            llAuditResults.setVisibility(View.GONE);
            llApproveTime.setVisibility(View.GONE);
            llRefundedTime.setVisibility(View.GONE);
        } else if (mModel.getStatus() == 3) {
            // Status 3 changes only the status tip and leaves every row as inflated.
            tvStatusTips.setText(getString(R.string.refunding));
        } else if (mModel.getStatus() == 4) {
            // Status 4 shows the passing audit result, takes the approve time from getCreateTime,
            // and hides the refund status text, the refunded time row and both turn-down rows.
            tvStatusTips.setText(getString(R.string.refund_successful));
            tvAuditResults.setText(getString(R.string.passing));
            tvApplicationTime.setText(mModel.getApplicationTime().substring(0, 16));
            tvApproveTime.setText(mModel.getCreateTime().substring(0, 16));
            tvRefundStatus.setVisibility(View.GONE);
            llRefundedTime.setVisibility(View.GONE);
            llTurndownReason.setVisibility(View.GONE);
            llTurndownTime.setVisibility(View.GONE);
        } else if (mModel.getStatus() == 5) {
            // Status 5 hides every row except application time, which is finally left holding
            // getApplicationTime.
            tvStatusTips.setText(getString(R.string.withdrawn));
            tvApplicationTime.setText(mModel.getCreateTime().substring(0, 16));
            llAuditResults.setVisibility(View.GONE);
            tvRefundStatus.setVisibility(View.GONE);
            llRefundedTime.setVisibility(View.GONE);
            llApproveTime.setVisibility(View.GONE);
            llTurndownTime.setVisibility(View.GONE);
            llTurndownReason.setVisibility(View.GONE);
            tvApplicationTime.setText(mModel.getApplicationTime().substring(0, 16));
        }

    }
}
