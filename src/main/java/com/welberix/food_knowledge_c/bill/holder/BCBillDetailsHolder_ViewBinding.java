/*
 * Connects BCBillDetailsHolder's fields to the views inside one row and routes taps on
 * cl_bill_details to onViewClicked through ButterKnife's debouncing listener. unbind undoes both
 * and may run only once: it nulls target first, so a second call throws IllegalStateException.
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

public class BCBillDetailsHolder_ViewBinding implements Unbinder {
  private BCBillDetailsHolder target;

  /**
   * Kept apart from the holder's fields so that unbind can still remove the listener after
   * clearing them.
   */
  private View clBillDetailsView;

  @UiThread
  public BCBillDetailsHolder_ViewBinding(final BCBillDetailsHolder target, View source) {
    this.target = target;

    View view;
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_bill_details, "field 'clBillDetails' and method 'onViewClicked'");
    target.clBillDetails = Utils.castView(view, R.id.cl_bill_details, "field 'clBillDetails'", LinearLayout.class);
    clBillDetailsView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call onViewClicked
    // twice in a row.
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
    BCBillDetailsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineImg = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvState = null;
    target.clBillDetails = null;

    // Removing the listener also drops the reference the anonymous listener holds to the final
    // target holder.
    clBillDetailsView.setOnClickListener(null);
    clBillDetailsView = null;
  }
}
