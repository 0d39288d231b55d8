/*
 * Binds WarehousingListActivity's heading, scan icon and year and month labels, and sends clicks
 * on the scan icon, back icon and date row to onViewClicked. It extends the base-class binding,
 * which binds the base activity's views first. unbind clears this class's fields and listeners and
 * then hands off to the base unbind.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class WarehousingListActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private WarehousingListActivity target;

  private View ivRightClickView;

  private View ivBackClickView;

  private View llDateClickView;

  @UiThread
  public WarehousingListActivity_ViewBinding(WarehousingListActivity target) {
    // Searches ids across the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehousingListActivity_ViewBinding(final WarehousingListActivity target, View source) {
    // The base binding runs first, so the inherited views are in place before this class binds its
    // own.
    super(target, source);

    this.target = target;

    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // The back icon and the date row get listeners only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    llDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarehousingListActivity target = this.target;
    // Nulling the target before any clearing makes a second call throw here, before super.unbind
    // is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mIvRight = null;
    target.tvYear = null;
    target.tvMonth = null;

    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    llDateClickView.setOnClickListener(null);
    llDateClickView = null;

    // The base unbind runs last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
