/*
 * Connects the four TextView fields of RefactorBillDetailsHolder to their views in the inflated
 * row, and clears them again on unbind. findRequiredViewAsType throws when an id is missing or has
 * the wrong type, so a layout change fails at bind time, not later.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class RefactorBillDetailsHolder_ViewBinding implements Unbinder {
  private RefactorBillDetailsHolder target;

  @UiThread
  public RefactorBillDetailsHolder_ViewBinding(RefactorBillDetailsHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorBillDetailsHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.name = null;
    target.tvAmount = null;
    target.tvStatus = null;
  }
}
