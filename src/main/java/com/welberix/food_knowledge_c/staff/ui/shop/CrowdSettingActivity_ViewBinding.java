/*
 * Connects CrowdSettingActivity's annotated fields to views in the layout and sends taps on five
 * views to its onViewClicked, then undoes both in unbind. The constructor looks up each required
 * id under the source view, casts it to the field's type and assigns it. The five clickable views
 * are also kept in fields of their own so unbind can remove their listeners. unbind may run only
 * once, after construction.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

/**
 * Holds the activity until unbind clears it; a null target marks the bindings as released.
 */
public class CrowdSettingActivity_ViewBinding implements Unbinder {
  private CrowdSettingActivity target;

  private View ivBackClickView;
  private View ivSelectClickView;
  private View rlYunqiClickView;
  private View rlAgeClickView;
  private View btnConfirmClickView;

  @UiThread
  public CrowdSettingActivity_ViewBinding(CrowdSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdSettingActivity_ViewBinding(final CrowdSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing id; the description string names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // ButterKnife's debouncing listener ignores rapid repeated taps and passes the tapped view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGestation = Utils.findRequiredViewAsType(source, R.id.tv_gestation, "field 'tvGestation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yunqi, "field 'rlYunqi' and method 'onViewClicked'");
    target.rlYunqi = Utils.castView(view, R.id.rl_yunqi, "field 'rlYunqi'", RelativeLayout.class);
    rlYunqiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llYunqi = Utils.findRequiredViewAsType(source, R.id.ll_yunqi, "field 'llYunqi'", LinearLayout.class);
    // The field is a plain View, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onViewClicked'");
    target.rlAge = Utils.castView(view, R.id.rl_age, "field 'rlAge'", LinearLayout.class);
    rlAgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClickView = view;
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
    CrowdSettingActivity target = this.target;
    // A second unbind call throws instead of running with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views after unbinding.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvTips = null;
    target.tabMenu = null;
    target.ivSelect = null;
    target.tvGestation = null;
    target.rlYunqi = null;
    target.llYunqi = null;
    target.view = null;
    target.tvAge = null;
    target.rlAge = null;
    target.btnConfirm = null;

    // Listeners are removed because each one captures the target activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivSelectClickView.setOnClickListener(null);
    ivSelectClickView = null;
    rlYunqiClickView.setOnClickListener(null);
    rlYunqiClickView = null;
    rlAgeClickView.setOnClickListener(null);
    rlAgeClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
  }
}
