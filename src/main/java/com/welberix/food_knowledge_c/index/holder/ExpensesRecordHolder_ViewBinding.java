/*
 * Connects an ExpensesRecordHolder to its inflated row with Butter Knife. The constructor looks up
 * each of the holder's twenty views by id, checks its type and stores it in the holder's field.
 * The evaluate button and both commodity layouts also get debounced click listeners that call the
 * holder's onViewClicked. unbind clears every holder field, then removes those three listeners
 * through references kept in this object, and may run only once.
 */
package com.welberix.food_knowledge_c.index.holder;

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

public class ExpensesRecordHolder_ViewBinding implements Unbinder {
  private ExpensesRecordHolder target;

  /**
   * Raw references to the three clickable views, kept so unbind can remove their listeners after
   * the holder's own fields have been nulled.
   */
  private View btnEvaluationView;

  private View llDisplayCommodityView;

  private View llShowCommodityView;

  @UiThread
  public ExpensesRecordHolder_ViewBinding(final ExpensesRecordHolder target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between lookup and listener setup.
    View view;
    // A missing id or a view of another class makes these lookups throw IllegalStateException with
    // the quoted description, so the layout must match the holder's field types.
    target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'", MediumBoldTextView1.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", RoundedImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.llSingle = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'llSingle'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", MediumBoldTextView1.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Clickable views are found as plain Views first and then cast, because the uncast View is
    // what receives the listener and is stored for unbind; the description names both the field
    // and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_evaluation, "field 'btnEvaluation' and method 'onViewClicked'");
    target.btnEvaluation = Utils.castView(view, R.id.btn_evaluation, "field 'btnEvaluation'", Button.class);
    btnEvaluationView = view;
    // Butter Knife's DebouncingOnClickListener ignores further debounced taps until the main
    // thread has handled the current one, so a quick double tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVendorNameDispaly = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name_dispaly, "field 'tvVendorNameDispaly'", MediumBoldTextView1.class);
    target.tvTimeDisplay = Utils.findRequiredViewAsType(source, R.id.tv_time_display, "field 'tvTimeDisplay'", TextView.class);
    target.tvAmountDisplay = Utils.findRequiredViewAsType(source, R.id.tv_amount_display, "field 'tvAmountDisplay'", MediumBoldTextView1.class);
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
    target.llEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
    target.tvIsDeduction = Utils.findRequiredViewAsType(source, R.id.tvIsDeduction, "field 'tvIsDeduction'", TextView.class);
    target.mbtvRefund = Utils.findRequiredViewAsType(source, R.id.mbtvRefund, "field 'mbtvRefund'", MediumBoldTextView1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesRecordHolder target = this.target;
    // Throws on a repeat call; target is cleared first so this check catches it.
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
    target.tvDisplayName = null;
    target.tvName = null;
    target.tvRefund = null;
    target.tvIsDeduction = null;
    target.mbtvRefund = null;

    // The holder's fields are already null at this point, so the kept references are what make
    // removing the listeners possible.
    btnEvaluationView.setOnClickListener(null);
    btnEvaluationView = null;
    llDisplayCommodityView.setOnClickListener(null);
    llDisplayCommodityView = null;
    llShowCommodityView.setOnClickListener(null);
    llShowCommodityView = null;
  }
}
