/*
 * Binds a record row's views from the inflated item view into a RefactorExpensesRecordHolder, and
 * connects three of those views to the holder's onViewClicked. The constructor looks up each view
 * by id and type and fails at once if a required one is absent. unbind reverses the binding: it
 * nulls the holder's view fields, detaches the three click listeners and drops its own references.
 * It may run only once per binding.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefactorExpensesRecordHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RefactorExpensesRecordHolder target;

  /**
   * These are the views that got a click listener. They are kept untyped so unbind can remove
   * those listeners after the holder's fields are cleared.
   */
  private View btnEvaluationView;
  private View llDisplayCommodityView;
  private View llShowCommodityView;

  /**
   * Must run on the main thread. Every id below must exist under source with the named type, or
   * the lookup throws with the quoted field name in its message.
   */
  @UiThread
  public RefactorExpensesRecordHolder_ViewBinding(final RefactorExpensesRecordHolder target,
      View source) {
    this.target = target;

    target.tvVendorName = Utils
        .findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'",
            MediumBoldTextView1.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
        TextView.class);
    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'",
        RoundedImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'",
        TextView.class);
    target.llSingle = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'llSingle'",
        LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'",
        RecyclerView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'",
        MediumBoldTextView1.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    View view;
    // The view is found untyped first and then cast. That way the holder field gets the typed
    // view, while the same instance is saved for unbind.
    view = Utils.findRequiredView(source, R.id.btn_evaluation, "field 'btnEvaluation' and method 'onViewClicked'");
    target.btnEvaluation = Utils.castView(view, R.id.btn_evaluation, "field 'btnEvaluation'", Button.class);
    btnEvaluationView = view;
    // The debouncing listener filters rapid repeat clicks before doClick passes the clicked view
    // to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVendorNameDispaly = Utils
        .findRequiredViewAsType(source, R.id.tv_vendor_name_dispaly, "field 'tvVendorNameDispaly'",
            MediumBoldTextView1.class);
    target.tvTimeDisplay = Utils
        .findRequiredViewAsType(source, R.id.tv_time_display, "field 'tvTimeDisplay'",
            TextView.class);
    target.tvAmountDisplay = Utils
        .findRequiredViewAsType(source, R.id.tv_amount_display, "field 'tvAmountDisplay'",
            MediumBoldTextView1.class);
    // This row and the next one share one onViewClicked with the evaluation button. The view p0 is
    // the only thing that differs between the three calls.
    view = Utils.findRequiredView(source, R.id.ll_display_commodity, "field 'llDisplayCommodity' and method 'onViewClicked'");
    target.llDisplayCommodity = Utils.castView(view, R.id.ll_display_commodity, "field 'llDisplayCommodity'", LinearLayout.class);
    llDisplayCommodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_commodity, "field 'llShowCommodity' and method 'onViewClicked'");
    target.llShowCommodity = Utils.castView(view, R.id.ll_show_commodity, "field 'llShowCommodity'", LinearLayout.class);
    llShowCommodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display-only and get no listener, so unbind only nulls their fields.
    target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
    target.tvIsDeduction = Utils.findRequiredViewAsType(source, R.id.tvIsDeduction, "field 'tvIsDeduction'", TextView.class);
    target.mbtvRefund = Utils.findRequiredViewAsType(source, R.id.mbtvRefund, "field 'mbtvRefund'", MediumBoldTextView1.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is cleared before any other step. A repeated call therefore throws
    // IllegalStateException instead of working on a holder that was already cleared.
    RefactorExpensesRecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVendorName = null;
    target.tvTime = null;
    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.llSingle = null;
    target.recycler = null;
    target.tvAmount = null;
    target.tvNum = null;
    target.btnEvaluation = null;
    target.tvVendorNameDispaly = null;
    target.tvTimeDisplay = null;
    target.tvAmountDisplay = null;
    target.llDisplayCommodity = null;
    target.llShowCommodity = null;
    target.llEvaluation = null;
    target.tvName = null;
    target.tvDisplayName = null;
    target.tvRefund = null;
    target.tvIsDeduction = null;
    target.mbtvRefund = null;

    // The listeners capture the holder. Removing them through the saved views stops the views from
    // keeping the holder reachable, and the saved views are needed because the holder fields were
    // nulled above.
    btnEvaluationView.setOnClickListener(null);
    btnEvaluationView = null;
    llDisplayCommodityView.setOnClickListener(null);
    llDisplayCommodityView = null;
    llShowCommodityView.setOnClickListener(null);
    llShowCommodityView = null;
  }
}
