/*
 * Connects ScanCodeWarehousingActivity's annotated fields and click handler to views in its
 * layout. The constructor looks up each required view by id and assigns it to the activity. It
 * gives the back, stock-in, add and reduce views a debouncing listener that forwards to
 * onViewClicked, and keeps those views so unbind can detach the listeners. unbind clears every
 * reference and may run only once.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ScanCodeWarehousingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that method can null out the activity's fields; null afterwards marks the
   * bindings as cleared.
   */
  private ScanCodeWarehousingActivity target;

  private View view2131296682;

  private View view2131296351;

  private View view2131296645;

  private View view2131296658;

  @UiThread
  public ScanCodeWarehousingActivity_ViewBinding(ScanCodeWarehousingActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeWarehousingActivity_ViewBinding(final ScanCodeWarehousingActivity target,
      View source) {
    this.target = target;

    View view;
    // A "required" lookup fails with an exception naming the field if the id is absent, rather
    // than leaving the field null.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mbtvPoOrderName = Utils.findRequiredViewAsType(source, R.id.mbtvPoOrderName, "field 'mbtvPoOrderName'", MediumBoldTextView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tvSupplierName, "field 'tvSupplierName'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.etRetailPrice = Utils.findRequiredViewAsType(source, R.id.etRetailPrice, "field 'etRetailPrice'", EditText.class);
    // All four click views share onViewClicked, which tells them apart by id; the debouncing
    // listener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btWarehousing, "method 'onViewClicked'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeWarehousingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mbtvPoOrderName = null;
    target.tvSupplierName = null;
    target.tvSpecification = null;
    target.tvBrand = null;
    target.etNumber = null;
    target.etRetailPrice = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
  }
}
