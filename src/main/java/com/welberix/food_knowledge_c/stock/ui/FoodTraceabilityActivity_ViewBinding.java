/*
 * Binds FoodTraceabilityActivity's annotated fields to the views under a root and sends clicks on
 * the receipt image, the ticket image and the back arrow to the activity's onViewClicked. Lookups
 * throw if an id is missing or has the wrong class, so the activity's layout must contain all of
 * them. The clickable views are kept here so unbind can remove their listeners. unbind also nulls
 * the activity's fields and may be called only once.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class FoodTraceabilityActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private FoodTraceabilityActivity target;

  private View ivReceiptImageView;
  private View ivTicketImageView;
  private View ivBackView;

  @UiThread
  public FoodTraceabilityActivity_ViewBinding(FoodTraceabilityActivity target) {
    // The root is the window's decor view, so this must run after the content layout is set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodTraceabilityActivity_ViewBinding(final FoodTraceabilityActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.mbtvFoodName = Utils.findRequiredViewAsType(source, R.id.mbtvFoodName, "field 'mbtvFoodName'", MediumBoldTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvProductionDate = Utils.findRequiredViewAsType(source, R.id.tvProductionDate, "field 'tvProductionDate'", TextView.class);
    target.tvValidUntil = Utils.findRequiredViewAsType(source, R.id.tvValidUntil, "field 'tvValidUntil'", TextView.class);
    target.tvShelfLife = Utils.findRequiredViewAsType(source, R.id.tvShelfLife, "field 'tvShelfLife'", TextView.class);
    target.tvStorageTime = Utils.findRequiredViewAsType(source, R.id.tvStorageTime, "field 'tvStorageTime'", TextView.class);
    target.tvOperatorRen = Utils.findRequiredViewAsType(source, R.id.tvOperatorRen, "field 'tvOperatorRen'", TextView.class);
    // Both photo views are stored in the activity and given listeners, but onViewClicked fires for
    // one only while setData has left it enabled.
    view = Utils.findRequiredView(source, R.id.ivReceiptImage, "field 'ivReceiptImage' and method 'onViewClicked'");
    target.ivReceiptImage = Utils.castView(view, R.id.ivReceiptImage, "field 'ivReceiptImage'", ImageView.class);
    ivReceiptImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTicketImage, "field 'ivTicketImage' and method 'onViewClicked'");
    target.ivTicketImage = Utils.castView(view, R.id.ivTicketImage, "field 'ivTicketImage'", ImageView.class);
    ivTicketImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow needs no field in the activity, only the click route.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // Copying target to a local and nulling the field first makes a repeated unbind fail at the
    // check below.
    FoodTraceabilityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.mbtvFoodName = null;
    target.tvWeight = null;
    target.tvProductionDate = null;
    target.tvValidUntil = null;
    target.tvShelfLife = null;
    target.tvStorageTime = null;
    target.tvOperatorRen = null;
    target.ivReceiptImage = null;
    target.ivTicketImage = null;

    // Each listener reaches the activity through its captured target, so it is detached before the
    // view reference is dropped.
    ivReceiptImageView.setOnClickListener(null);
    ivReceiptImageView = null;
    ivTicketImageView.setOnClickListener(null);
    ivTicketImageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
