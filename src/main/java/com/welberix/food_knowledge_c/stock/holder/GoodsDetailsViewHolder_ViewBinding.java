/*
 * Binds GoodsDetailsViewHolder to its row layout. Required views are looked up under source and
 * stored in the holder's fields. Five views get click listeners that all call the holder's
 * onViewClicked with the tapped view. The PO number, choose-date text and print-label layout are
 * both fields and click targets; the receipt-photo and ticket layouts are click targets only. Each
 * clickable view is also held in one of this object's view fields so unbind can remove its
 * listener. A required view that is missing or of the wrong type makes the constructor fail.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class GoodsDetailsViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailsViewHolder target;

  /**
   * Each of these fields holds one clickable view, kept only so unbind can remove its listener.
   */
  private View view2131297492;

  private View view2131297356;

  private View view2131296797;

  private View view2131296798;

  private View view2131296800;

  @UiThread
  public GoodsDetailsViewHolder_ViewBinding(final GoodsDetailsViewHolder target, View source) {
    this.target = target;

    View view;
    // viewLine is typed as a plain View, so no cast is needed and any view type in the layout
    // fits.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", MediumBoldTextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    // For a view that is both a field and a click target, the single found instance is cast for
    // the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_po_number, "field 'tvPoNumber' and method 'onViewClicked'");
    target.tvPoNumber = Utils.castView(view, R.id.tv_po_number, "field 'tvPoNumber'", TextView.class);
    view2131297492 = view;
    // The debounced listener drops taps that follow a previous click too closely, before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvProductionDate = Utils.findRequiredViewAsType(source, R.id.tv_production_date, "field 'tvProductionDate'", TextView.class);
    target.etShelfLife = Utils.findRequiredViewAsType(source, R.id.et_shelf_life, "field 'etShelfLife'", EditText.class);
    target.ivShelfLifeIcon = Utils.findRequiredViewAsType(source, R.id.iv_shelf_life_icon, "field 'ivShelfLifeIcon'", ImageView.class);
    target.tvStorageTime = Utils.findRequiredViewAsType(source, R.id.tv_storage_time, "field 'tvStorageTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'onViewClicked'");
    target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    view2131297356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReceiptPhotosIcon = Utils.findRequiredViewAsType(source, R.id.iv_receipt_photos_icon, "field 'ivReceiptPhotosIcon'", ImageView.class);
    target.ivTicketIcon = Utils.findRequiredViewAsType(source, R.id.iv_ticket_icon, "field 'ivTicketIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_print_label, "field 'layoutPrintLabel' and method 'onViewClicked'");
    target.layoutPrintLabel = Utils.castView(view, R.id.layout_print_label, "field 'layoutPrintLabel'", LinearLayout.class);
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChooseDateIcon = Utils.findRequiredViewAsType(source, R.id.iv_choose_date_icon, "field 'ivChooseDateIcon'", ImageView.class);
    target.tvWeightTips = Utils.findRequiredViewAsType(source, R.id.tv_weight_tips, "field 'tvWeightTips'", TextView.class);
    // layout_receipt_photos and layout_ticket are looked up only to attach listeners; the holder
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.layout_receipt_photos, "method 'onViewClicked'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ticket, "method 'onViewClicked'");
    view2131296800 = view;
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
    GoodsDetailsViewHolder target = this.target;
    // The first unbind sets target to null, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the holder from keeping the row's views reachable after
    // unbind.
    target.viewLine = null;
    target.tvGoodsName = null;
    target.tvDeadline = null;
    target.tvPoNumber = null;
    target.tvWeight = null;
    target.tvProductionDate = null;
    target.etShelfLife = null;
    target.ivShelfLifeIcon = null;
    target.tvStorageTime = null;
    target.tvChooseDate = null;
    target.ivReceiptPhotosIcon = null;
    target.ivTicketIcon = null;
    target.layoutPrintLabel = null;
    target.ivChooseDateIcon = null;
    target.tvWeightTips = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the holder and would keep it reachable from the views.
    view2131297492.setOnClickListener(null);
    view2131297492 = null;
    view2131297356.setOnClickListener(null);
    view2131297356 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
  }
}
