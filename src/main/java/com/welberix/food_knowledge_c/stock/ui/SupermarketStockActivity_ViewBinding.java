/*
 * Finds SupermarketStockActivity's header, year and month views and assigns them to its fields.
 * Clicks on the right icon, the back button and the date area are sent to onViewClicked. The base
 * class's binding runs first for the views that BaseLoadActivity uses. unbind clears this class's
 * fields and listeners, then releases the base bindings.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class SupermarketStockActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private SupermarketStockActivity target;

  private View ivRightView;

  private View ivBackView;

  private View llDateView;

  @UiThread
  public SupermarketStockActivity_ViewBinding(SupermarketStockActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupermarketStockActivity_ViewBinding(final SupermarketStockActivity target, View source) {
    // BaseLoadActivity's own views are bound from the same root before this class binds its
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    // iv_right is both a field and a click target, so its view is kept in ivRightView for removing
    // the listener later.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    // Taps pass through ButterKnife's debouncing listener, which drops rapid repeat taps before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookups throw if an id is missing or the view type differs; the quoted text names
    // the field in the error.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_date has no field; only its click is wired, and the view is kept so the listener can be
    // detached.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupermarketStockActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mIvRight = null;
    target.tvYear = null;
    target.tvMonth = null;

    // Detaching the listeners stops the views from holding a reference to the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;

    // The base bindings are released last, after this class's own views, the reverse of the order
    // used in the constructor.
    super.unbind();
  }
}
