/*
 * Connects BillDetailsHolder to its inflated row: the constructor looks up each view by id, stores
 * it in the holder's fields and wires the row container's click to onViewClicked. unbind reverses
 * this once, clearing the fields and the listener.
 */
package com.welberix.food_knowledge_c.bill.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BillDetailsHolder_ViewBinding implements Unbinder {
  private BillDetailsHolder target;

  /**
   * Kept so unbind can remove the click listener it was given.
   */
  private View view2131296430;

  @UiThread
  public BillDetailsHolder_ViewBinding(final BillDetailsHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or belongs to another
    // view type; the quoted text names the field in that error.
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_bill_details, "field 'clBillDetails' and method 'onViewClicked'");
    target.clBillDetails = Utils.castView(view, R.id.cl_bill_details, "field 'clBillDetails'", LinearLayout.class);
    view2131296430 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailsHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineImg = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvState = null;
    target.clBillDetails = null;

    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
