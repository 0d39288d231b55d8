/*
 * Binds the balance activity's views. The constructor finds each required view in the source tree
 * and assigns it to the activity's field. The back row, the balance row and the recharge button
 * each get a debouncing click listener that calls onViewClicked with the clicked view. The
 * one-argument constructor uses the window's decor view as the source. unbind clears the fields
 * and listeners once; a second call throws IllegalStateException because target is already null.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;

public class RefactorBalanceActivity_ViewBinding implements Unbinder {
  private RefactorBalanceActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View view2131296871;

  private View view2131296873;

  private View view2131296396;

  @UiThread
  public RefactorBalanceActivity_ViewBinding(RefactorBalanceActivity target) {
    // Searches the whole window, so the activity's content must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefactorBalanceActivity_ViewBinding(final RefactorBalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvAmount takes no clicks, so no reference is kept for unbind.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", MediumBoldTextView1.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorBalanceActivity target = this.target;
    // target doubles as the "still bound" flag, so this guard catches repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvAmount = null;
    target.llBalance = null;
    target.btnRecharge = null;

    // Removes each listener before dropping the reference, so the views no longer hold the
    // anonymous listener that captures the activity.
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
