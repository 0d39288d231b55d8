/*
 * Connects a FoodTabooActivity to its layout. The constructor looks up each required view under
 * the source root and stores it in the activity's fields. Clicks on the back icon, the confirm
 * button and the add-taboo text all go to the activity's single onViewClicked method through
 * debouncing listeners. Those three views are also kept here so unbind can detach their listeners.
 * unbind empties the activity's view fields and works once only; a second call throws.
 */
package com.welberix.food_knowledge_c.foodtaboo;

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

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FoodTabooActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private FoodTabooActivity target;

  /**
   * Back icon, kept only so unbind can remove its click listener.
   */
  private View view2131296479;

  /**
   * Confirm button, kept only so unbind can remove its click listener.
   */
  private View view2131296345;

  /**
   * Add-taboo text, kept only so unbind can remove its click listener.
   */
  private View view2131296771;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or every required lookup fails.
   */
  @UiThread
  public FoodTabooActivity_ViewBinding(FoodTabooActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodTabooActivity_ViewBinding(final FoodTabooActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent under source, so a layout
    // missing any bound id fails here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296479 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looks up the view and casts it in one step, failing if the view is missing or of another
    // type.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.addFlow = Utils.findRequiredViewAsType(source, R.id.add_flow, "field 'addFlow'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudentId = Utils.findRequiredViewAsType(source, R.id.tv_student_id, "field 'tvStudentId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_add_taboo, "field 'tvGoToAddTaboo' and method 'onViewClicked'");
    target.tvGoToAddTaboo = Utils.castView(view, R.id.tv_go_to_add_taboo, "field 'tvGoToAddTaboo'", TextView.class);
    view2131296771 = view;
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
    FoodTabooActivity target = this.target;
    // Guards against a second unbind, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the old view tree after unbinding.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.addFlow = null;
    target.btnConfirm = null;
    target.ivMineImg = null;
    target.tvName = null;
    target.tvStudentId = null;
    target.tvGoToAddTaboo = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the target.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
  }
}
