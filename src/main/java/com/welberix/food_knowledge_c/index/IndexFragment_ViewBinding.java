/*
 * Wires an IndexFragment's views to its fields and the tvSwitch click to the fragment's
 * onViewClicked, then undoes that wiring in unbind. The constructor looks up each view inside the
 * given source view and fails if a required one is missing or has the wrong type. It keeps the one
 * clickable view so that unbind can detach its listener later. unbind may run only once: a second
 * call throws because target has already been cleared.
 */
package com.welberix.food_knowledge_c.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.welberix.common.util.CustomViewPager;
import com.welberix.food_knowledge_c.R;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Holds the tvSwitch view so unbind can remove its click listener; it is null after unbind.
   */
  private View view2131296813;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'customViewPager'", CustomViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    view2131296813 = view;
    // The debouncing listener drops a repeated click until the earlier one has been dispatched,
    // then forwards the tapped view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", SegmentTabLayout.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the exception above instead of
    // touching the fragment again.
    this.target = null;

    target.customViewPager = null;
    target.indicator = null;
    target.tvSwitch = null;
    target.tvTitle = null;
    target.tabMenu = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;

    // Detaching the listener drops the anonymous class, which still references the fragment
    // through the captured target.
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
