/*
 * Extends the base loading activity's binding with GoodsDetailsActivity's heading and right-hand
 * icon, plus click routes for the back arrow and the right-hand layout, both handled by
 * onViewClicked. The base constructor runs first with the same target and root. unbind clears this
 * class's bindings before calling the base unbind.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class GoodsDetailsActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Kept separate from any target the base binding holds, so each class checks and clears its own.
   */
  private GoodsDetailsActivity target;

  private View ivBackView;
  private View layoutRightView;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps are taken on layout_right; iv_right is bound above only as a field, with no listener.
    view = Utils.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.ivRight = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
