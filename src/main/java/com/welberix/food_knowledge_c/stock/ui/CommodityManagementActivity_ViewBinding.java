/*
 * Connects a CommodityManagementActivity to the views of its window and undoes that link later.
 * The constructor finds each view by resource id under one root view, writes it into a field of
 * the activity, and gives seven views a click listener that forwards to the activity's
 * onViewClicked. Each clickable view is also kept in a private field of this object so that unbind
 * can detach its listener. Binding happens once per instance, and unbind may be called only once
 * after it.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.util.CustomViewPager;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;

public class CommodityManagementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set by the constructor and nulled by unbind, so null means the
   * bindings are already cleared.
   */
  private CommodityManagementActivity target;

  /**
   * This field and the six like it hold the views that got click listeners, so unbind can reach
   * them even when the activity has no field for them.
   */
  private View view2131755487;

  private View view2131755808;

  private View view2131755807;

  private View view2131755809;

  private View view2131755813;

  private View view2131755814;

  private View view2131755815;

  @UiThread
  public CommodityManagementActivity_ViewBinding(CommodityManagementActivity target) {
    // Searches from the window's decor view, so every required id must already be present in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityManagementActivity_ViewBinding(final CommodityManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not of the given class; the quoted text names
    // the field in that error.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    // A view that is both a field and a click target is found once, then cast for the field, and
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view2131755487 = view;
    // The debouncing listener ignores a click that follows too closely on one it just handled, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
    view2131755808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    view2131755807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", Sliding2TabLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'customViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.llFilter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = Utils.castView(view, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    view2131755809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.ivDownArrow, "field 'ivDownArrow'", ImageView.class);
    // Bound as a plain View, so no cast or type check is applied.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.ivAudit, "field 'ivAudit'", ImageView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tvAudit, "field 'tvAudit'", TextView.class);
    target.clAudit = Utils.findRequiredViewAsType(source, R.id.clAudit, "field 'clAudit'", ConstraintLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", ImageView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
    // iv_back, llAudit and llSelectAll have no field on the activity; they are only looked up to
    // receive a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAudit, "method 'onViewClicked'");
    view2131755814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectAll, "method 'onViewClicked'");
    view2131755815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityManagementActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing, because the target is null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object outlives
    // its layout.
    target.tvHeading = null;
    target.mIvRight = null;
    target.txtRight = null;
    target.etSearch = null;
    target.slidingTabLayout = null;
    target.customViewPager = null;
    target.llFilter = null;
    target.ivDownArrow = null;
    target.vLine = null;
    target.ivAudit = null;
    target.tvAudit = null;
    target.clAudit = null;
    target.llSearch = null;
    target.ivSelectAll = null;
    target.tvSelectAll = null;

    // Each listener captures the target activity, so removing the listeners stops these views from
    // keeping the activity reachable.
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
    view2131755808.setOnClickListener(null);
    view2131755808 = null;
    view2131755807.setOnClickListener(null);
    view2131755807 = null;
    view2131755809.setOnClickListener(null);
    view2131755809 = null;
    view2131755813.setOnClickListener(null);
    view2131755813 = null;
    view2131755814.setOnClickListener(null);
    view2131755814 = null;
    view2131755815.setOnClickListener(null);
    view2131755815 = null;
  }
}
