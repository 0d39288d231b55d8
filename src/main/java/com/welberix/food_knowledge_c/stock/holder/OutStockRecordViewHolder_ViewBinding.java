/*
 * Butter Knife binding for OutStockRecordViewHolder: the constructor looks up each annotated view
 * in the inflated row by id and assigns it to the holder's field, and unbind clears those fields
 * again. bindTo dereferences every one of these views, so the binding must have run before the
 * first bind. The binding keeps the holder in target until unbind, which succeeds only once.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class OutStockRecordViewHolder_ViewBinding implements Unbinder {
  private OutStockRecordViewHolder target;

  @UiThread
  public OutStockRecordViewHolder_ViewBinding(OutStockRecordViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // is not a TextView, instead of leaving a null field for bindTo to hit later.
    target.tvOutStockName = Utils.findRequiredViewAsType(source, R.id.tvOutStockName, "field 'tvOutStockName'", TextView.class);
    target.tvOutStockDate = Utils.findRequiredViewAsType(source, R.id.tvOutStockDate, "field 'tvOutStockDate'", TextView.class);
    target.tvItemNo = Utils.findRequiredViewAsType(source, R.id.tvItemNo, "field 'tvItemNo'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tvLabel3, "field 'tvLabel3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutStockRecordViewHolder target = this.target;
    // A second unbind is rejected, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder object outlive its row without keeping the
    // row's views reachable through it.
    target.tvOutStockName = null;
    target.tvOutStockDate = null;
    target.tvItemNo = null;
    target.tvBrand = null;
    target.tvSpecification = null;
    target.tvUnit = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
  }
}
