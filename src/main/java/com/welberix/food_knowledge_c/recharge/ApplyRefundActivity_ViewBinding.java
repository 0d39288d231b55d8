/*
 * Connects an ApplyRefundActivity to its layout: the constructor finds each view the activity uses
 * by resource id and stores it in the matching field on the activity. It also gives six of those
 * views click listeners that all forward to the activity's single onViewClicked method. unbind
 * reverses this by nulling the activity's view fields and detaching the listeners. The binding
 * must therefore be built after the layout is set, and it can be unbound only once.
 */
package com.welberix.food_knowledge_c.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ApplyRefundActivity target;

  /**
   * These six fields keep the views that got a click listener, so unbind can detach each one
   * later; no other view here has a listener.
   */
  private View ivBackClick;
  private View img1Click;
  private View img2Click;
  private View img3Click;
  private View btnRefundClick;
  private View refundCancelClick;

  /**
   * Uses the window's decor view as the search root, so every id below must be present in the
   * activity's view tree once its layout has been set.
   */
  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. The required lookups throw when an id is absent, and
   * the cast throws when a view is not of the declared class, so a layout missing any of these
   * views makes construction fail at once instead of leaving a null field. The quoted strings only
   * name the field and method in that error message.
   */
  @UiThread
  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    this.target = target;

    // Holds the looked-up view for the clickable entries, because each one is both assigned to a
    // field and kept for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    // The debouncing listener ignores further clicks until a runnable posted to the view
    // re-enables them, and that flag is shared by all such listeners, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity tells the six click sources apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.etRefundAmount = Utils.findRequiredViewAsType(source, R.id.et_refund_amount, "field 'etRefundAmount'", EditText.class);
    target.tvMaxRefund = Utils.findRequiredViewAsType(source, R.id.tv_max_refund, "field 'tvMaxRefund'", TextView.class);
    // img1, img2 and img3 each get their own listener but share the one handler, so a new
    // clickable view added here needs a matching case in the activity.
    view = Utils.findRequiredView(source, R.id.img_1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img_1, "field 'img1'", ImageView.class);
    img1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBankcardNum = Utils.findRequiredViewAsType(source, R.id.et_bankcard_num, "field 'etBankcardNum'", EditText.class);
    target.etAccountBank = Utils.findRequiredViewAsType(source, R.id.et_account_bank, "field 'etAccountBank'", EditText.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img_2, "field 'img2'", ImageView.class);
    img2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWechatNum = Utils.findRequiredViewAsType(source, R.id.et_wechat_num, "field 'etWechatNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.img_3, "field 'img3'", ImageView.class);
    img3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAlipayNum = Utils.findRequiredViewAsType(source, R.id.et_alipay_num, "field 'etAlipayNum'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etRefundReason = Utils.findRequiredViewAsType(source, R.id.et_refund_reason, "field 'etRefundReason'", EditText.class);
    // The submit button and refundCancel below follow the same steps as the back arrow: assigned,
    // remembered and wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onViewClicked'");
    target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", Button.class);
    btnRefundClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tvStatusTips'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refund_cancel, "field 'refundCancel' and method 'onViewClicked'");
    target.refundCancel = Utils.castView(view, R.id.refund_cancel, "field 'refundCancel'", Button.class);
    refundCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get fields only, with no listener, so unbind just nulls them.
    target.llExamining = Utils.findRequiredViewAsType(source, R.id.ll_examining, "field 'llExamining'", LinearLayout.class);
    target.clInput = Utils.findRequiredViewAsType(source, R.id.cl_input, "field 'clInput'", ConstraintLayout.class);
    target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
    target.llApplicationTime = Utils.findRequiredViewAsType(source, R.id.ll_application_time, "field 'llApplicationTime'", LinearLayout.class);
    target.tvApproveTime = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tvApproveTime'", TextView.class);
    target.llApproveTime = Utils.findRequiredViewAsType(source, R.id.ll_approve_time, "field 'llApproveTime'", LinearLayout.class);
    target.tvAuditResults = Utils.findRequiredViewAsType(source, R.id.tv_audit_results, "field 'tvAuditResults'", TextView.class);
    target.llAuditResults = Utils.findRequiredViewAsType(source, R.id.ll_audit_results, "field 'llAuditResults'", LinearLayout.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
    target.llRefundTime = Utils.findRequiredViewAsType(source, R.id.ll_refund_time, "field 'llRefundTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before any other work, so a repeated call hits
    // the exception instead of running again.
    ApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of the old layout; after this,
    // any access to them from the activity sees null.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvSchoolName = null;
    target.etRefundAmount = null;
    target.tvMaxRefund = null;
    target.img1 = null;
    target.etBankcardNum = null;
    target.etAccountBank = null;
    target.etAccountName = null;
    target.img2 = null;
    target.etWechatNum = null;
    target.img3 = null;
    target.etAlipayNum = null;
    target.tvTips = null;
    target.etRefundReason = null;
    target.btnRefund = null;
    target.tvStatusTips = null;
    target.tvOrderNum = null;
    target.tvRefundAmount = null;
    target.tvRefundReason = null;
    target.tvRefundTime = null;
    target.refundCancel = null;
    target.llExamining = null;
    target.clInput = null;
    target.tvApplicationTime = null;
    target.llApplicationTime = null;
    target.tvApproveTime = null;
    target.llApproveTime = null;
    target.tvAuditResults = null;
    target.llAuditResults = null;
    target.tvRefundStatus = null;
    target.llRefundTime = null;

    // Every listener captured target, so removing it breaks the link from the view back to the
    // activity; the field is then nulled so the binding keeps no views.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    img1Click.setOnClickListener(null);
    img1Click = null;
    img2Click.setOnClickListener(null);
    img2Click = null;
    img3Click.setOnClickListener(null);
    img3Click = null;
    btnRefundClick.setOnClickListener(null);
    btnRefundClick = null;
    refundCancelClick.setOnClickListener(null);
    refundCancelClick = null;
  }
}
