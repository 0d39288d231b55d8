/*
 * Binds SetMenuHolder's fields to the views inside one inflated row and routes clicks on the
 * cl_daily_menu container to the holder's onViewClicked. Each lookup fails at once if the row
 * layout lacks the id or if the view has another type. v_view is kept as a plain View with no
 * cast. unbind may run only once and reverses this work by nulling every field and detaching the
 * click listener. Unlike the activity binding, it has no base binding, so it implements Unbinder
 * directly.
 */
package com.welberix.food_knowledge_c.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SetMenuHolder_ViewBinding implements Unbinder {
  private SetMenuHolder target;

  private View clDailyMenuView;

  @UiThread
  public SetMenuHolder_ViewBinding(final SetMenuHolder target, View source) {
    this.target = target;

    View view;
    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", RoundedImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvFoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_food_price, "field 'tvFoodPrice'", TextView.class);
    target.clPa = Utils.findRequiredViewAsType(source, R.id.cl_pa, "field 'clPa'", ConstraintLayout.class);
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    // Looked up as a plain View first, so the same instance can be cast for the field and
    // remembered for removing the listener later.
    view = Utils.findRequiredView(source, R.id.cl_daily_menu, "field 'clDailyMenu' and method 'onViewClicked'");
    target.clDailyMenu = Utils.castView(view, R.id.cl_daily_menu, "field 'clDailyMenu'", ConstraintLayout.class);
    clDailyMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIconYou = Utils.findRequiredViewAsType(source, R.id.iv_icon_you, "field 'ivIconYou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling this.target lets a repeat call throw, while the
    // fields are still cleared through the copy.
    SetMenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.tvFoodPrice = null;
    target.clPa = null;
    target.vView = null;
    target.clDailyMenu = null;
    target.ivIconYou = null;

    // Removing the listener breaks the link from the row view back to the holder, which the
    // anonymous listener captures as target.
    clDailyMenuView.setOnClickListener(null);
    clDailyMenuView = null;
  }
}
