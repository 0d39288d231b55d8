/*
 * Connects MealManagementActivity's annotated fields and its click handler to the views of its
 * inflated layout. The constructor finds each required view by id, casts it to the field's type
 * and assigns it into the activity. Clickable views are also kept in this object's own fields and
 * given a listener that forwards to onViewClicked. unbind reverses all of this: it clears the
 * activity fields, detaches every listener and drops the stored views, and may run only once.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;

public class MealManagementActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private MealManagementActivity target;

  /**
   * Stored clickable views, held here so unbind can detach their listeners after the activity's
   * own fields are cleared.
   */
  private View view2131296682;

  private View view2131297378;

  private View view2131297544;

  private View view2131297368;

  private View view2131297545;

  private View view2131297369;

  private View view2131297546;

  private View view2131297370;

  @UiThread
  public MealManagementActivity_ViewBinding(MealManagementActivity target) {
    // Searches the window's decor view, so the activity must have set its content layout before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealManagementActivity_ViewBinding(final MealManagementActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first as plain views, then cast to the field type, so the
    // description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    // The debouncing listener suppresses rapid repeated clicks and passes the clicked view to
    // onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step and not stored in this object.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", MediumBoldTextView.class);
    view2131297378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFoodTime1 = Utils.findRequiredViewAsType(source, R.id.tv_food_time_1, "field 'tvFoodTime1'", MediumBoldTextView1.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_select_stu1, "field 'tvSelectStu1' and method 'onViewClicked'");
    target.tvSelectStu1 = Utils.castView(view, R.id.tv_select_stu1, "field 'tvSelectStu1'", TextView.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_1, "field 'tvConfirm1' and method 'onViewClicked'");
    target.tvConfirm1 = Utils.castView(view, R.id.tv_confirm_1, "field 'tvConfirm1'", TextView.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFoodTime2 = Utils.findRequiredViewAsType(source, R.id.tv_food_time_2, "field 'tvFoodTime2'", MediumBoldTextView1.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_select_stu2, "field 'tvSelectStu2' and method 'onViewClicked'");
    target.tvSelectStu2 = Utils.castView(view, R.id.tv_select_stu2, "field 'tvSelectStu2'", TextView.class);
    view2131297545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_2, "field 'tvConfirm2' and method 'onViewClicked'");
    target.tvConfirm2 = Utils.castView(view, R.id.tv_confirm_2, "field 'tvConfirm2'", TextView.class);
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFoodTime3 = Utils.findRequiredViewAsType(source, R.id.tv_food_time_3, "field 'tvFoodTime3'", MediumBoldTextView1.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_select_stu3, "field 'tvSelectStu3' and method 'onViewClicked'");
    target.tvSelectStu3 = Utils.castView(view, R.id.tv_select_stu3, "field 'tvSelectStu3'", TextView.class);
    view2131297546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_3, "field 'tvConfirm3' and method 'onViewClicked'");
    target.tvConfirm3 = Utils.castView(view, R.id.tv_confirm_3, "field 'tvConfirm3'", TextView.class);
    view2131297370 = view;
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
    MealManagementActivity target = this.target;
    // Calling unbind twice throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that any later unbind sees the cleared state.
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvDate = null;
    target.tvFoodTime1 = null;
    target.cb1 = null;
    target.tvSelectStu1 = null;
    target.tvConfirm1 = null;
    target.tvFoodTime2 = null;
    target.cb2 = null;
    target.tvSelectStu2 = null;
    target.tvConfirm2 = null;
    target.tvFoodTime3 = null;
    target.cb3 = null;
    target.tvSelectStu3 = null;
    target.tvConfirm3 = null;

    // Listeners are removed from the stored views so they no longer hold a reference back to the
    // activity.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131297378.setOnClickListener(null);
    view2131297378 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131297545.setOnClickListener(null);
    view2131297545 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
    view2131297546.setOnClickListener(null);
    view2131297546 = null;
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
  }
}
