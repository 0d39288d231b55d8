/*
 * Connects InventoryDetailsActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each view by id under a root view, casts it to the field's type
 * and stores it in the activity; a missing id or a wrong type stops binding with an exception
 * naming the field. The five clickable views (three select icons, back and save) also get a
 * listener that forwards to onViewClicked, and their references are kept here so unbind can detach
 * them. unbind clears the activity's fields and these listeners, and a second call throws.
 */
package com.welberix.food_knowledge_c.stock.ui;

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

public class InventoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which also marks the binding as cleared.
   */
  private InventoryDetailsActivity target;

  /**
   * These view references are held only so unbind can remove their click listeners.
   */
  private View ivSelectView;
  private View ivSelect2View;
  private View ivSelect3View;
  private View ivBackView;
  private View btInventorySaveView;

  @UiThread
  public InventoryDetailsActivity_ViewBinding(InventoryDetailsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryDetailsActivity_ViewBinding(final InventoryDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mbtvPoOrderName = Utils.findRequiredViewAsType(source, R.id.mbtvPoOrderName, "field 'mbtvPoOrderName'", MediumBoldTextView.class);
    target.tvOutWeight = Utils.findRequiredViewAsType(source, R.id.tvOutWeight, "field 'tvOutWeight'", TextView.class);
    target.tvProductionDate = Utils.findRequiredViewAsType(source, R.id.tvProductionDate, "field 'tvProductionDate'", TextView.class);
    target.tvValidityDate = Utils.findRequiredViewAsType(source, R.id.tvValidityDate, "field 'tvValidityDate'", TextView.class);
    target.tvShelfLife = Utils.findRequiredViewAsType(source, R.id.tvShelfLife, "field 'tvShelfLife'", TextView.class);
    target.llWeighing = Utils.findRequiredViewAsType(source, R.id.llWeighing, "field 'llWeighing'", LinearLayout.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.llWeighing1 = Utils.findRequiredViewAsType(source, R.id.llWeighing1, "field 'llWeighing1'", LinearLayout.class);
    target.tvWarehousingDate = Utils.findRequiredViewAsType(source, R.id.tvWarehousingDate, "field 'tvWarehousingDate'", TextView.class);
    target.llInventoryShow = Utils.findRequiredViewAsType(source, R.id.llInventoryShow, "field 'llInventoryShow'", LinearLayout.class);
    target.tvOutNumber = Utils.findRequiredViewAsType(source, R.id.tvOutNumber, "field 'tvOutNumber'", TextView.class);
    target.tvInventoryReason = Utils.findRequiredViewAsType(source, R.id.tvInventoryReason, "field 'tvInventoryReason'", TextView.class);
    // Found as a plain View first because the same reference serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ivSelect, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelect2, "field 'ivSelect2' and method 'onViewClicked'");
    target.ivSelect2 = Utils.castView(view, R.id.ivSelect2, "field 'ivSelect2'", ImageView.class);
    ivSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelect3, "field 'ivSelect3' and method 'onViewClicked'");
    target.ivSelect3 = Utils.castView(view, R.id.ivSelect3, "field 'ivSelect3'", ImageView.class);
    ivSelect3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInventorySelect = Utils.findRequiredViewAsType(source, R.id.llInventorySelect, "field 'llInventorySelect'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tvStrNumber = Utils.findRequiredViewAsType(source, R.id.tvStrNumber, "field 'tvStrNumber'", TextView.class);
    target.tvWeightTips = Utils.findRequiredViewAsType(source, R.id.tv_weight_tips, "field 'tvWeightTips'", TextView.class);
    // Back and save have no field in the activity, so they are looked up only to attach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btInventorySave, "method 'onViewClicked'");
    btInventorySaveView = view;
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
    InventoryDetailsActivity target = this.target;
    // Stops a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so the binding already counts as done if a later step fails.
    this.target = null;

    target.mTvHeading = null;
    target.mbtvPoOrderName = null;
    target.tvOutWeight = null;
    target.tvProductionDate = null;
    target.tvValidityDate = null;
    target.tvShelfLife = null;
    target.llWeighing = null;
    target.tvSpecification = null;
    target.tvBrand = null;
    target.llWeighing1 = null;
    target.tvWarehousingDate = null;
    target.llInventoryShow = null;
    target.tvOutNumber = null;
    target.tvInventoryReason = null;
    target.ivSelect = null;
    target.ivSelect2 = null;
    target.ivSelect3 = null;
    target.llInventorySelect = null;
    target.etRemark = null;
    target.tvStrNumber = null;
    target.tvWeightTips = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable.
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    ivSelect2View.setOnClickListener(null);
    ivSelect2View = null;
    ivSelect3View.setOnClickListener(null);
    ivSelect3View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btInventorySaveView.setOnClickListener(null);
    btInventorySaveView = null;
  }
}
