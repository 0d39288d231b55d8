/*
 * Connects WarehousingActivity to its layout. The constructor looks up the heading and
 * number-input views into the activity's fields, and routes clicks on the back, scan and go views
 * to onViewClicked through debouncing listeners. The three view fields keep those clickable views
 * so that unbind can detach their listeners. The target reference doubles as a bound flag, so
 * unbind may run only once per binding.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class WarehousingActivity_ViewBinding implements Unbinder {
  private WarehousingActivity target;

  private View view2131296682;

  private View view2131296663;

  private View view2131296654;

  @UiThread
  public WarehousingActivity_ViewBinding(WarehousingActivity target) {
    // Searches the whole window, starting from the decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehousingActivity_ViewBinding(final WarehousingActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here, and the quoted text names the field in
    // the error.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.etCommodityNumbering = Utils.findRequiredViewAsType(source, R.id.etCommodityNumbering, "field 'etCommodityNumbering'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    // Each debouncing listener hands the clicked view on, so onViewClicked can tell the three
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanCode, "method 'onViewClicked'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGo, "method 'onViewClicked'");
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehousingActivity target = this.target;
    // A second unbind call lands here because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.etCommodityNumbering = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
  }
}
