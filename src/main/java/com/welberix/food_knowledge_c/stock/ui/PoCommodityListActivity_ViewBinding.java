/*
 * Binds the PO item list's heading view and sends back clicks to onViewClicked through a
 * debouncing listener, on top of the base load-activity binding. unbind clears this screen's field
 * and listener before releasing the base.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class PoCommodityListActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private PoCommodityListActivity target;

  private View view2131296682;

  @UiThread
  public PoCommodityListActivity_ViewBinding(PoCommodityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoCommodityListActivity_ViewBinding(final PoCommodityListActivity target, View source) {
    // The base binding runs first, so the shared list views are bound before the heading.
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PoCommodityListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    super.unbind();
  }
}
