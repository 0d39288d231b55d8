/*
 * Connects RefundDetailsActivity to its layout. The constructor looks up each view by id and casts
 * it to the type of the matching field. Every lookup is required, so a layout that lacks one of
 * these ids, or has a view of another type there, throws in the constructor before the activity
 * reads any field. The back view is the only one given a click listener. After unbind, the
 * activity's view fields are null.
 */
package com.welberix.food_knowledge_c.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

/**
 * Binds the views of RefundDetailsActivity into its fields and wires the back button to
 * onViewClicked; unbind() undoes both.
 */
public class RefundDetailsActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here is how a repeated unbind is detected.
   */
  private RefundDetailsActivity target;

  /**
   * The back view is kept so unbind can remove its listener.
   */
  private View viewIvBack;

  @UiThread
  public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target) {
    // The lookup roots at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailsActivity_ViewBinding(final RefundDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The back view is found as a plain View so that one reference can be cast into the field,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and the activity finishes only when its id is iv_back.
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned and get no listeners. Each lookup throws, naming its
    // field, if the view is missing or of the wrong type.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tvStatusTips'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
    target.llApplicationTime = Utils.findRequiredViewAsType(source, R.id.ll_application_time, "field 'llApplicationTime'", LinearLayout.class);
    target.tvAuditResults = Utils.findRequiredViewAsType(source, R.id.tv_audit_results, "field 'tvAuditResults'", TextView.class);
    target.llAuditResults = Utils.findRequiredViewAsType(source, R.id.ll_audit_results, "field 'llAuditResults'", LinearLayout.class);
    target.tvApproveTime = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tvApproveTime'", TextView.class);
    target.llApproveTime = Utils.findRequiredViewAsType(source, R.id.ll_approve_time, "field 'llApproveTime'", LinearLayout.class);
    target.tvTurndownReason = Utils.findRequiredViewAsType(source, R.id.tv_turndown_reason, "field 'tvTurndownReason'", TextView.class);
    target.llTurndownReason = Utils.findRequiredViewAsType(source, R.id.ll_turndown_reason, "field 'llTurndownReason'", LinearLayout.class);
    target.tvRejectTime = Utils.findRequiredViewAsType(source, R.id.tv_reject_time, "field 'tvRejectTime'", TextView.class);
    target.llTurndownTime = Utils.findRequiredViewAsType(source, R.id.ll_turndown_time, "field 'llTurndownTime'", LinearLayout.class);
    // The activity hides this container until a reply arrives.
    target.llExamining = Utils.findRequiredViewAsType(source, R.id.ll_examining, "field 'llExamining'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailsActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvHeading = null;
    target.tvSchoolName = null;
    target.tvStatusTips = null;
    target.tvName = null;
    target.tvOrderNum = null;
    target.tvRefundAmount = null;
    target.tvRefundReason = null;
    target.tvApplicationTime = null;
    target.llApplicationTime = null;
    target.tvAuditResults = null;
    target.llAuditResults = null;
    target.tvApproveTime = null;
    target.llApproveTime = null;
    target.tvTurndownReason = null;
    target.llTurndownReason = null;
    target.tvRejectTime = null;
    target.llTurndownTime = null;
    target.llExamining = null;

    // The listener is removed before the stored reference is dropped, because after that the view
    // could no longer be reached to detach it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
