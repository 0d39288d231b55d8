/*
 * Connects SelectPositionActivity's view fields to views under a root view and sends clicks on the
 * parent, teacher and next views to its onViewClicked handler. Those three views are kept in
 * private fields so unbind can remove their listeners after the activity fields are nulled. The
 * tab bars and text views are only looked up and cast.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.welberix.food_knowledge_c.R;

public class SelectPositionActivity_ViewBinding implements Unbinder {
  private SelectPositionActivity target;

  private View view7f090060;

  private View view7f090066;

  private View view7f09005f;

  @UiThread
  public SelectPositionActivity_ViewBinding(SelectPositionActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPositionActivity_ViewBinding(final SelectPositionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The description string names the field and the handler.
    view = Utils.findRequiredView(source, R.id.btn_parent, "field 'btnParent' and method 'onViewClicked'");
    target.btnParent = Utils.castView(view, R.id.btn_parent, "field 'btnParent'", LinearLayout.class);
    view7f090060 = view;
    // A repeat click arriving before the previous one is handled is dropped, so a quick double tap
    // switches the role or opens a login screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teacher, "field 'btnTeacher' and method 'onViewClicked'");
    target.btnTeacher = Utils.castView(view, R.id.btn_teacher, "field 'btnTeacher'", LinearLayout.class);
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f09005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener. The cast throws during binding if the layout holds a different
    // view type at the id.
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", SegmentTabLayout.class);
    target.tabEnvironment = Utils.findRequiredViewAsType(source, R.id.tab_environment, "field 'tabEnvironment'", SegmentTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
    target.tvParentTip = Utils.findRequiredViewAsType(source, R.id.tv_parent_tip, "field 'tvParentTip'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.tvStaffTip = Utils.findRequiredViewAsType(source, R.id.tv_staff_tip, "field 'tvStaffTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPositionActivity target = this.target;
    // A second unbind finds target null and throws instead of cleaning up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnParent = null;
    target.btnTeacher = null;
    target.btnNext = null;
    target.tabMenu = null;
    target.tabEnvironment = null;
    target.tvTitle = null;
    target.tvParent = null;
    target.tvParentTip = null;
    target.tvStaff = null;
    target.tvStaffTip = null;

    // Listeners are removed through the kept references, because the activity fields are already
    // null. This frees the anonymous listeners that hold the activity.
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f09005f.setOnClickListener(null);
    view7f09005f = null;
  }
}
