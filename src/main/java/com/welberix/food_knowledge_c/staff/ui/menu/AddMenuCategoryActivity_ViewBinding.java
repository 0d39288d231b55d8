/*
 * Binds the add-category screen's views to the activity's fields and sends clicks from three views
 * (the right icon, the confirm button and the back icon) to the activity's single onViewClicked
 * handler. The two-argument constructor lets the base binding run first, then does every lookup
 * and sets every listener. unbind must then run once: it clears the activity's fields, detaches
 * the listeners and releases the base binding last.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class AddMenuCategoryActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind sees the null and throws.
   */
  private AddMenuCategoryActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View ivRightView;

  private View btSureView;

  private View ivBackView;

  @UiThread
  public AddMenuCategoryActivity_ViewBinding(AddMenuCategoryActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMenuCategoryActivity_ViewBinding(final AddMenuCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    View view;
    // Throws if the id is absent from the layout; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'mBtSure' and method 'onViewClicked'");
    target.mBtSure = Utils.castView(view, R.id.bt_sure, "field 'mBtSure'", MediumBoldTextView.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field in the activity, only the click handler.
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
  public void unbind() {
    AddMenuCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mIvRight = null;
    target.mBtSure = null;

    // Detaching the listeners drops the views' references to the activity before the base binding
    // is released.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
