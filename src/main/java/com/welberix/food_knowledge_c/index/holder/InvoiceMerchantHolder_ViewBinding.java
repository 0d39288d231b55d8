/*
 * Connects an InvoiceMerchantHolder to its inflated row with Butter Knife. The constructor finds
 * its five views by id, checks their types and stores them in the holder. It also gives the row
 * layout and the invoicing-history layout debounced click listeners that call onViewClicked.
 * unbind, allowed once, nulls the holder's fields and then removes both listeners.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class InvoiceMerchantHolder_ViewBinding implements Unbinder {
  private InvoiceMerchantHolder target;

  /**
   * Raw references kept so unbind can detach the listeners after the holder's fields are cleared.
   */
  private View llInvoicingHistoryView;

  private View llLayoutView;

  @UiThread
  public InvoiceMerchantHolder_ViewBinding(final InvoiceMerchantHolder target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImgNext = Utils.findRequiredViewAsType(source, R.id.iv_img_next, "field 'ivImgNext'", ImageView.class);
    target.ivImgNext1 = Utils.findRequiredViewAsType(source, R.id.iv_img_next1, "field 'ivImgNext1'", ImageView.class);
    // Found as a plain View so the same object can be cast into the field and also carry the
    // listener; a missing id or wrong class throws IllegalStateException naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.ll_invoicing_history, "field 'llInvoicingHistory' and method 'onViewClicked'");
    target.llInvoicingHistory = Utils.castView(view, R.id.ll_invoicing_history, "field 'llInvoicingHistory'", LinearLayout.class);
    llInvoicingHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
    target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    llLayoutView = view;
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
    InvoiceMerchantHolder target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivImgNext = null;
    target.ivImgNext1 = null;
    target.llInvoicingHistory = null;
    target.llLayout = null;

    llInvoicingHistoryView.setOnClickListener(null);
    llInvoicingHistoryView = null;
    llLayoutView.setOnClickListener(null);
    llLayoutView = null;
  }
}
