/*
 * Binds the header holder's search tip text, its toolbar and five clickable shortcut areas from
 * the item view. Each shortcut's clicks are routed to the holder's onViewClicked. Each clickable
 * view is also kept untyped here, so unbind can detach its listener after the holder's fields are
 * cleared. unbind may be called only once.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class RefactorHomeHeaderHolder_ViewBinding implements Unbinder {
  private RefactorHomeHeaderHolder target;

  /**
   * One saved view per clickable area. Each is set in the constructor and used only by unbind to
   * remove its listener.
   */
  private View searchView;
  private View sweepView;
  private View fkmView;
  private View rechargeView;
  private View couponView;

  /**
   * Must run on the main thread. Every id must be present under source with the given type, or the
   * lookup throws an error naming the field and, for clickable views, the method.
   */
  @UiThread
  public RefactorHomeHeaderHolder_ViewBinding(final RefactorHomeHeaderHolder target, View source) {
    this.target = target;

    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    View view;
    // The clickable area is found untyped, cast for the holder field, saved, and given a
    // debouncing listener that passes the clicked view to onViewClicked. The same four steps
    // repeat below for sweep, fkm, recharge and coupon.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sweep, "field 'llSweep' and method 'onViewClicked'");
    target.llSweep = Utils.castView(view, R.id.ll_sweep, "field 'llSweep'", LinearLayout.class);
    sweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fkm, "field 'llFkm' and method 'onViewClicked'");
    target.llFkm = Utils.castView(view, R.id.ll_fkm, "field 'llFkm'", LinearLayout.class);
    fkmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar gets no listener; it is bound only so the holder can resize it.
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first turns a second call into an IllegalStateException.
    RefactorHomeHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchTips = null;
    target.llSearch = null;
    target.llSweep = null;
    target.llFkm = null;
    target.llRecharge = null;
    target.llCoupon = null;
    target.layoutToolbar = null;

    // The listeners capture the holder, so they are removed through the saved views; the holder's
    // own fields are already null.
    searchView.setOnClickListener(null);
    searchView = null;
    sweepView.setOnClickListener(null);
    sweepView = null;
    fkmView.setOnClickListener(null);
    fkmView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    couponView.setOnClickListener(null);
    couponView = null;
  }
}
