/*
 * Binds the expense details screen's views into the activity's fields by looking up each id under
 * a root view. It also sends the back button's clicks to the activity's onViewClicked, and unbind
 * undoes all of it. The constructor must run after the layout is set, because every lookup is
 * required and ButterKnife throws if an id is missing. unbind may run only once: it clears the
 * target reference and throws on a second call.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;

public class ExpensesDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ExpensesDetailsActivity target;

  /**
   * Holds the back button view so that unbind can detach its click listener later.
   */
  private View view2131296682;

  @UiThread
  public ExpensesDetailsActivity_ViewBinding(ExpensesDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpensesDetailsActivity_ViewBinding(final ExpensesDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // an earlier one, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'", MediumBoldTextView1.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", MediumBoldTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", MediumBoldTextView1.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    // vLine is bound as a plain View, so no type cast or check is made for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tvCouponAmount, "field 'tvCouponAmount'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.tvRuleDiscount = Utils.findRequiredViewAsType(source, R.id.tvRuleDiscount, "field 'tvRuleDiscount'", TextView.class);
    target.llRule = Utils.findRequiredViewAsType(source, R.id.llRule, "field 'llRule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes any later unbind fail fast with the
    // exception above.
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvVendorName = null;
    target.tvDate = null;
    target.recycler = null;
    target.tvTotal = null;
    target.tvAmount = null;
    target.llTotal = null;
    target.vLine = null;
    target.tvCouponAmount = null;
    target.llCoupon = null;
    target.tvRuleDiscount = null;
    target.llRule = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the back
    // button no longer keeps the activity reachable.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
