/*
 * Looks up the five views of one recharge row and stores them in the holder's fields without
 * adding any listeners. unbind nulls each field and may run only once, because a second call finds
 * target null and throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.bill.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BCBillRechargenHolder_ViewBinding implements Unbinder {
  private BCBillRechargenHolder target;

  @UiThread
  public BCBillRechargenHolder_ViewBinding(BCBillRechargenHolder target, View source) {
    this.target = target;

    target.tvOddNum = Utils.findRequiredViewAsType(source, R.id.tv_odd_num, "field 'tvOddNum'", TextView.class);
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // v_view is kept as a plain View, so no type check is applied to it.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BCBillRechargenHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOddNum = null;
    target.ivMineImg = null;
    target.tvName = null;
    target.vView = null;
    target.tvAmount = null;
  }
}
