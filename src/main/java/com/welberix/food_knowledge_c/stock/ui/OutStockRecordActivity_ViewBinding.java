/*
 * Binds the record screen's heading and year and month labels, and sends back and date-row clicks
 * to onViewClicked through debouncing listeners. It extends the base load-activity binding, so
 * base views are bound first and released last.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class OutStockRecordActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private OutStockRecordActivity target;

  private View view2131296682;

  private View view2131296891;

  @UiThread
  public OutStockRecordActivity_ViewBinding(OutStockRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutStockRecordActivity_ViewBinding(final OutStockRecordActivity target, View source) {
    // The base binding runs first, so the views of the shared load screen are bound before this
    // screen's own views.
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date row opens the month picker through onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OutStockRecordActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.tvYear = null;
    target.tvMonth = null;

    // Listeners capture target, so they are detached before the view references are dropped.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;

    // The base is released last, after this screen's own fields are cleared.
    super.unbind();
  }
}
