/*
 * Binds the out-stock details screen's views into the activity's fields and sends clicks on the
 * back, add, reduce and out-stock views to the activity's single onViewClicked. The constructor
 * looks up each view by id in the source tree, casts it to the field's type and assigns it
 * directly to the activity, so the activity's fields are usable only after construction. unbind
 * undoes this by clearing the target, nulling every bound field and detaching the four listeners.
 * It can run once; a second call throws.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class OutStockDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is what makes a second unbind
   * call fail.
   */
  private OutStockDetailsActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener later. The four
   * fields hold the back view, the add view, the reduce view and the out-stock button, in that
   * order.
   */
  private View view2131296682;

  private View view2131296645;

  private View view2131296658;

  private View view2131296349;

  @UiThread
  public OutStockDetailsActivity_ViewBinding(OutStockDetailsActivity target) {
    // Uses the window's decor view as the search root so every view in the window can be found.
    // The activity's content view must already be set, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutStockDetailsActivity_ViewBinding(final OutStockDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type. The quoted text
    // names the field in that error message.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mbtvPoOrderName = Utils.findRequiredViewAsType(source, R.id.mbtvPoOrderName, "field 'mbtvPoOrderName'", MediumBoldTextView.class);
    target.tvWeightFormat = Utils.findRequiredViewAsType(source, R.id.tvWeightFormat, "field 'tvWeightFormat'", TextView.class);
    target.tvOutWeight = Utils.findRequiredViewAsType(source, R.id.tvOutWeight, "field 'tvOutWeight'", TextView.class);
    target.tvProductionDate = Utils.findRequiredViewAsType(source, R.id.tvProductionDate, "field 'tvProductionDate'", TextView.class);
    target.tvValidityDate = Utils.findRequiredViewAsType(source, R.id.tvValidityDate, "field 'tvValidityDate'", TextView.class);
    target.tvShelfLife = Utils.findRequiredViewAsType(source, R.id.tvShelfLife, "field 'tvShelfLife'", TextView.class);
    target.tvWarehousingDate = Utils.findRequiredViewAsType(source, R.id.tvWarehousingDate, "field 'tvWarehousingDate'", TextView.class);
    target.tvOutNumber = Utils.findRequiredViewAsType(source, R.id.tvOutNumber, "field 'tvOutNumber'", TextView.class);
    target.llOutWeight = Utils.findRequiredViewAsType(source, R.id.llOutWeight, "field 'llOutWeight'", LinearLayout.class);
    target.llProductionDate = Utils.findRequiredViewAsType(source, R.id.llProductionDate, "field 'llProductionDate'", LinearLayout.class);
    target.llValidityDate = Utils.findRequiredViewAsType(source, R.id.llValidityDate, "field 'llValidityDate'", LinearLayout.class);
    target.llShelfLife = Utils.findRequiredViewAsType(source, R.id.llShelfLife, "field 'llShelfLife'", LinearLayout.class);
    target.llWarehousingDate = Utils.findRequiredViewAsType(source, R.id.llWarehousingDate, "field 'llWarehousingDate'", LinearLayout.class);
    target.mbtvCommodityName = Utils.findRequiredViewAsType(source, R.id.mbtvCommodityName, "field 'mbtvCommodityName'", MediumBoldTextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.llOutStockShow = Utils.findRequiredViewAsType(source, R.id.llOutStockShow, "field 'llOutStockShow'", LinearLayout.class);
    target.llSupermarketShow = Utils.findRequiredViewAsType(source, R.id.llSupermarketShow, "field 'llSupermarketShow'", LinearLayout.class);
    target.llSupermarketNum = Utils.findRequiredViewAsType(source, R.id.llSupermarketNum, "field 'llSupermarketNum'", LinearLayout.class);
    // The local view is reused for each clickable view. Each view is stored in its field before
    // its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    // The ButterKnife debouncing listener drops repeat clicks that arrive before the previous
    // click has been handled. This keeps a quick double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one handler, so the activity must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onViewClicked'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReduce, "method 'onViewClicked'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btOutStock, "method 'onViewClicked'");
    view2131296349 = view;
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
    OutStockDetailsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the guard even if a step below throws.
    this.target = null;

    // Drops the activity's references to its views so the activity no longer holds on to the
    // destroyed view tree.
    target.mTvHeading = null;
    target.mbtvPoOrderName = null;
    target.tvWeightFormat = null;
    target.tvOutWeight = null;
    target.tvProductionDate = null;
    target.tvValidityDate = null;
    target.tvShelfLife = null;
    target.tvWarehousingDate = null;
    target.tvOutNumber = null;
    target.llOutWeight = null;
    target.llProductionDate = null;
    target.llValidityDate = null;
    target.llShelfLife = null;
    target.llWarehousingDate = null;
    target.mbtvCommodityName = null;
    target.tvBrand = null;
    target.tvSpecification = null;
    target.tvUnit = null;
    target.etNumber = null;
    target.llOutStockShow = null;
    target.llSupermarketShow = null;
    target.llSupermarketNum = null;

    // The anonymous listeners capture target, so each one is detached before its view reference is
    // dropped. Otherwise the views would keep the activity reachable.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}
