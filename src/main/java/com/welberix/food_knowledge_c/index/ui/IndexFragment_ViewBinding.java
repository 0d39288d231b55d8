/*
 * Finds IndexFragment's views under a supplied root view, assigns them to the fragment's fields,
 * and sends clicks on four of them to the fragment's onViewClicked method. Only the two-argument
 * constructor exists, so the caller must pass the fragment's inflated view. unbind clears the
 * fields and detaches the four listeners, and may be called only once.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.widget.UIndicator;
import com.welberix.food_knowledge_c.R;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private IndexFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View tvSwitchClickView;
  private View ivBackClickView;
  private View btnQuestionClickView;
  private View ivRightClickView;

  /**
   * Any id missing from source, or any view of the wrong class, makes Butter Knife's Utils throw
   * IllegalStateException naming the field, so the layout must contain every id below.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'customViewPager'", CustomViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
    // Found as a plain View first so the same object can be cast for the field, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchClickView = view;
    // All four listeners call the same onViewClicked, so the fragment distinguishes tvSwitch,
    // ivBack, btnQuestion and ivRight by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", SegmentTabLayout.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_question, "field 'btnQuestion' and method 'onViewClicked'");
    target.btnQuestion = Utils.castView(view, R.id.btn_question, "field 'btnQuestion'", Button.class);
    btnQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // indicator1 and indicator are separate widgets of different classes, each bound to its own
    // id.
    target.indicator1 = Utils.findRequiredViewAsType(source, R.id.indicator1, "field 'indicator1'", UIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the fragment's references to views of its layout.
    target.customViewPager = null;
    target.indicator = null;
    target.tvSwitch = null;
    target.tvTitle = null;
    target.tabMenu = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.ivBack = null;
    target.btnQuestion = null;
    target.indicator1 = null;
    target.ivRight = null;

    // Each listener captures the fragment, so clearing it stops the view from keeping the fragment
    // reachable.
    tvSwitchClickView.setOnClickListener(null);
    tvSwitchClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    btnQuestionClickView.setOnClickListener(null);
    btnQuestionClickView = null;
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
  }
}
