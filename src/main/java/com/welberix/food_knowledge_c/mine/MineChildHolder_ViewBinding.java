/*
 * Connects MineChildHolder's bound fields to views in the inflated row, and routes clicks on
 * ll_mine_child to onViewClicked through a ButterKnife DebouncingOnClickListener. unbind nulls
 * every field, removes that click listener and drops the stored view, so the holder is released.
 * Calling unbind twice throws an IllegalStateException.
 */
package com.welberix.food_knowledge_c.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineChildHolder_ViewBinding implements Unbinder {
  private MineChildHolder target;

  /**
   * Held separately so unbind can detach the click listener after the target's fields are nulled.
   */
  private View llMineChildView;

  @UiThread
  public MineChildHolder_ViewBinding(final MineChildHolder target, View source) {
    this.target = target;

    View view;
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The view is fetched untyped first because it is needed both as the llMineChild field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.ll_mine_child, "field 'llMineChild' and method 'onViewClicked'");
    target.llMineChild = Utils.castView(view, R.id.ll_mine_child, "field 'llMineChild'", LinearLayout.class);
    llMineChildView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives while a previous
    // click is still being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    // vView is a plain View, so no type cast is needed.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineChildHolder target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineImg = null;
    target.tvName = null;
    target.llMineChild = null;
    target.tvSchoolName = null;
    target.tvPosition = null;
    target.vView = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    llMineChildView.setOnClickListener(null);
    llMineChildView = null;
  }
}
