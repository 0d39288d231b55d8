/*
 * Butter Knife binding for StockManagementViewHolder: it looks up the six row views by id,
 * type-checks them and assigns them to the holder's fields, and unbind clears them. The holder's
 * bindTo dereferences every one of these fields, so binding must have run before the first bind.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class StockManagementViewHolder_ViewBinding implements Unbinder {
  private StockManagementViewHolder target;

  @UiThread
  public StockManagementViewHolder_ViewBinding(StockManagementViewHolder target, View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", MediumBoldTextView.class);
    // tv_deadline is bound as a plain TextView, which covers everything the holder does with it:
    // set its text, background and visibility.
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockManagementViewHolder target = this.target;
    // Throwing on an already cleared binding makes a double unbind fail loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsName = null;
    target.tvDeadline = null;
    target.tvUnit = null;
    target.tvSpecification = null;
    target.tvNum = null;
    target.ivMark = null;
  }
}
