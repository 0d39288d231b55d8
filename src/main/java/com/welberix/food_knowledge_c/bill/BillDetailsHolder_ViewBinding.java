/*
 * Connects BillDetailsHolder's fields to the views of one inflated row, and routes clicks on the
 * row container to onViewClicked. unbind clears the fields and removes that listener, and a second
 * unbind throws.
 */
package com.welberix.food_knowledge_c.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BillDetailsHolder_ViewBinding implements Unbinder {
  private BillDetailsHolder target;

  /**
   * Held so that unbind can detach the listener installed on the row container.
   */
  private View clBillDetailsView;

  @UiThread
  public BillDetailsHolder_ViewBinding(final BillDetailsHolder target, View source) {
    this.target = target;

    View view;
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_bill_details, "field 'clBillDetails' and method 'onViewClicked'");
    target.clBillDetails = Utils.castView(view, R.id.cl_bill_details, "field 'clBillDetails'", ConstraintLayout.class);
    clBillDetailsView = view;
    // The listener is debounced, so a fast double tap on a row reaches onViewClicked once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineImg = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvState = null;
    target.clBillDetails = null;

    clBillDetailsView.setOnClickListener(null);
    clBillDetailsView = null;
  }
}
