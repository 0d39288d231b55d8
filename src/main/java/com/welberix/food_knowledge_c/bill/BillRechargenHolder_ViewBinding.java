/*
 * Looks up BillRechargenHolder's five view fields inside the row view and sets them back to null
 * on unbind. Each lookup throws if the layout lacks the id, and the typed lookups also throw if
 * the view has a different type.
 */
package com.welberix.food_knowledge_c.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BillRechargenHolder_ViewBinding implements Unbinder {
  private BillRechargenHolder target;

  @UiThread
  public BillRechargenHolder_ViewBinding(BillRechargenHolder target, View source) {
    this.target = target;

    target.tvOddNum = Utils.findRequiredViewAsType(source, R.id.tv_odd_num, "field 'tvOddNum'", TextView.class);
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // vView is declared as a plain View, so no type check or cast is needed.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillRechargenHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOddNum = null;
    target.ivMineImg = null;
    target.tvName = null;
    target.vView = null;
    target.tvAmount = null;
  }
}
