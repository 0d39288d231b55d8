/*
 * Binds InputNutritionActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each id in a root view, assigns the views to the activity's fields and
 * attaches debouncing listeners that send the clicks of five ids into onViewClicked. unbind undoes
 * this by clearing the fields and listeners, and it can run only once.
 */
package com.welberix.food_knowledge_c.mine;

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
 * Keeps the target and the clickable views so unbind can detach exactly what the constructor
 * attached.
 */
public class InputNutritionActivity_ViewBinding implements Unbinder {
  private InputNutritionActivity target;

  private View ivBackView;
  private View ivSelectView;
  private View rlYunqiView;
  private View btnConfirmView;
  /**
   * ll_birthday has no field in the activity, so this reference is the only way to remove its
   * listener later.
   */
  private View llBirthdayView;

  @UiThread
  public InputNutritionActivity_ViewBinding(InputNutritionActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNutritionActivity_ViewBinding(final InputNutritionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing; the text names the field and method so the
    // error points at the binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onViewClicked only once.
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
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGestation = Utils.findRequiredViewAsType(source, R.id.tv_gestation, "field 'tvGestation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yunqi, "field 'rlYunqi' and method 'onViewClicked'");
    target.rlYunqi = Utils.castView(view, R.id.rl_yunqi, "field 'rlYunqi'", RelativeLayout.class);
    rlYunqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llYunqi = Utils.findRequiredViewAsType(source, R.id.ll_yunqi, "field 'llYunqi'", LinearLayout.class);
    // Bound as a plain View with no cast, because the activity only changes its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, so the message names the method and no field is set.
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayView = view;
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
    InputNutritionActivity target = this.target;
    // A second unbind call, or one after the target is cleared, throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvTips = null;
    target.tvBirthday = null;
    target.tabMenu = null;
    target.ivSelect = null;
    target.tvGestation = null;
    target.rlYunqi = null;
    target.llYunqi = null;
    target.view = null;
    target.btnConfirm = null;

    // Detaching the listeners stops these views from keeping a reference to the activity through
    // the callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    rlYunqiView.setOnClickListener(null);
    rlYunqiView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
  }
}
