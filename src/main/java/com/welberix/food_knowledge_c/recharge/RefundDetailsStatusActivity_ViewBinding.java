/*
 * Connects RefundDetailsStatusActivity's annotated view fields and its back-click handler to views
 * found by id under a source view, and later clears them. The constructor looks up each id, checks
 * and casts the view to the field's type, and stores it on the target. It also sets a click
 * listener on iv_back that forwards to onViewClicked. unbind may run once after construction: it
 * nulls the target's view fields, removes that listener and drops both references held here.
 */
package com.welberix.food_knowledge_c.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class RefundDetailsStatusActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private RefundDetailsStatusActivity target;

    /**
     * Kept only so unbind can remove the click listener set on the back image.
     */
    private View ivBackView;

    @UiThread
    public RefundDetailsStatusActivity_ViewBinding(RefundDetailsStatusActivity target) {
        // Searching from the window's decor view covers all content the activity has set, so its
        // layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundDetailsStatusActivity_ViewBinding(final RefundDetailsStatusActivity target,
                                                   View source) {
        this.target = target;

        View view;
        // The description string goes into the exception findRequiredView throws when the id is
        // absent, naming both the field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before assigning it, and otherwise
        // fails with a message built from the same description.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap on back reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each remaining field is found and type-checked in one call. A missing id or a view of
        // the wrong class throws at once and leaves every later field unset.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tvStatusTips'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.tvAuditResults = Utils.findRequiredViewAsType(source, R.id.tv_audit_results, "field 'tvAuditResults'", TextView.class);
        target.llAuditResults = Utils.findRequiredViewAsType(source, R.id.ll_audit_results, "field 'llAuditResults'", LinearLayout.class);
        target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
        target.llApplicationTime = Utils.findRequiredViewAsType(source, R.id.ll_application_time, "field 'llApplicationTime'", LinearLayout.class);
        target.tvApproveTime = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tvApproveTime'", TextView.class);
        target.llApproveTime = Utils.findRequiredViewAsType(source, R.id.ll_approve_time, "field 'llApproveTime'", LinearLayout.class);
        target.tvRefundedTime = Utils.findRequiredViewAsType(source, R.id.tv_refunded_time, "field 'tvRefundedTime'", TextView.class);
        target.llRefundedTime = Utils.findRequiredViewAsType(source, R.id.ll_refunded_time, "field 'llRefundedTime'", LinearLayout.class);
        target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
        target.refundCancel = Utils.findRequiredViewAsType(source, R.id.refund_cancel, "field 'refundCancel'", Button.class);
        target.llExamining = Utils.findRequiredViewAsType(source, R.id.ll_examining, "field 'llExamining'", LinearLayout.class);
        // vLine is declared as a plain View, so no cast is needed.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvTurndownReason = Utils.findRequiredViewAsType(source, R.id.tv_turndown_reason, "field 'tvTurndownReason'", TextView.class);
        target.llTurndownReason = Utils.findRequiredViewAsType(source, R.id.ll_turndown_reason, "field 'llTurndownReason'", LinearLayout.class);
        target.tvRejectTime = Utils.findRequiredViewAsType(source, R.id.tv_reject_time, "field 'tvRejectTime'", TextView.class);
        target.llTurndownTime = Utils.findRequiredViewAsType(source, R.id.ll_turndown_time, "field 'llTurndownTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundDetailsStatusActivity target = this.target;
        // Reading and clearing target first makes a second unbind throw IllegalStateException
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any use of these fields on the activity throws
        // NullPointerException.
        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.tvSchoolName = null;
        target.tvStatusTips = null;
        target.tvOrderNum = null;
        target.tvRefundAmount = null;
        target.tvRefundReason = null;
        target.tvAuditResults = null;
        target.llAuditResults = null;
        target.tvApplicationTime = null;
        target.llApplicationTime = null;
        target.tvApproveTime = null;
        target.llApproveTime = null;
        target.tvRefundedTime = null;
        target.llRefundedTime = null;
        target.tvRefundStatus = null;
        target.refundCancel = null;
        target.llExamining = null;
        target.vLine = null;
        target.tvTurndownReason = null;
        target.llTurndownReason = null;
        target.tvRejectTime = null;
        target.llTurndownTime = null;

        // The listener captured the target, so removing it ends the back view's reference to the
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
