/*
 * Connects SingleAndPackageProductActivity to its layout: it fills the tab strip and pager fields
 * and sends taps on the back icon to onViewClicked. unbind clears those fields and the listener,
 * and fails if called a second time.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.util.CustomViewPager;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;

public class SingleAndPackageProductActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected.
   */
  private SingleAndPackageProductActivity target;

  private View ivBackView;

  @UiThread
  public SingleAndPackageProductActivity_ViewBinding(SingleAndPackageProductActivity target) {
    // Searches the whole decor view, so the content view must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleAndPackageProductActivity_ViewBinding(final SingleAndPackageProductActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if either id is missing or its view has a different class.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'mSlidingTabLayout'", Sliding2TabLayout.class);
    target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'mCustomViewPager'", CustomViewPager.class);
    // The back icon has no field; it is looked up only to attach the click handler, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Repeat taps are filtered out before the current click is handled, so finish() is not
    // requested twice.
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
    SingleAndPackageProductActivity target = this.target;
    // Unbinding twice throws instead of acting on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mCustomViewPager = null;

    // Removing the listener drops the view's reference to the activity captured by the anonymous
    // class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
