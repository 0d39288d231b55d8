/*
 * Extends the base list binding. The superclass binds its own views first, then this class binds
 * the heading and the back arrow's click. unbind clears them in reverse order, leaving the
 * superclass's unbind for last.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class PackageInformationActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Separate from the superclass's reference; it is cleared here to detect a second unbind.
   */
  private PackageInformationActivity target;

  private View viewBack;

  @UiThread
  public PackageInformationActivity_ViewBinding(PackageInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageInformationActivity_ViewBinding(final PackageInformationActivity target,
      View source) {
    // Base views are bound before this class's own, so the base class's lookups happen first.
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PackageInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;

    // Detached because the listener captures target.
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
