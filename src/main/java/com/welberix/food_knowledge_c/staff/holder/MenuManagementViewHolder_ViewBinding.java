/*
 * Binds the views of a menu management row onto the holder's fields and sends clicks on five of
 * them to the holder's single onViewClicked handler: the row itself, select, edit, add-menu and
 * delete. The constructor looks up each id in the source view and fails, using the given
 * description, if a view is missing or has the wrong type. It keeps its own references to the five
 * clickable views. unbind may run only once; it nulls every holder field and removes the listeners
 * from those kept views.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class MenuManagementViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MenuManagementViewHolder target;

  /**
   * Kept only so unbind can detach this view's click listener. The other three View fields below
   * do the same job for their ids.
   */
  private View item;

  private View iv_select;

  private View iv_edit;

  private View iv_add_menu;

  private View ivDelete;

  @UiThread
  public MenuManagementViewHolder_ViewBinding(final MenuManagementViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source. The string only feeds that
    // error message, and castView on the next line throws if the view is not a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onViewClicked'");
    target.item = Utils.castView(view, R.id.item, "field 'item'", ConstraintLayout.class);
    item = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks until the current one has been
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler, so it has to tell them apart by the view it
        // is passed, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'mIvSelect' and method 'onViewClicked'");
    target.mIvSelect = Utils.castView(view, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    iv_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    iv_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and type-checked in one step. They get no listener and no
    // reference kept here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MediumBoldTextView.class);
    target.mTvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'mTvTimeValue'", TextView.class);
    target.mTvReasons = Utils.findRequiredViewAsType(source, R.id.tv_reasons, "field 'mTvReasons'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLlReasons = Utils.findRequiredViewAsType(source, R.id.ll_reasons, "field 'mLlReasons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_menu, "field 'mIvAddMenu' and method 'onViewClicked'");
    target.mIvAddMenu = Utils.castView(view, R.id.iv_add_menu, "field 'mIvAddMenu'", ImageView.class);
    iv_add_menu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'mIvVipIcon'", ImageView.class);
    target.mTvFounderValue = Utils.findRequiredViewAsType(source, R.id.tv_founder_value, "field 'mTvFounderValue'", TextView.class);
    target.tvAppRoverValue = Utils.findRequiredViewAsType(source, R.id.tvAppRoverValue, "field 'tvAppRoverValue'", TextView.class);
    target.tvAppRover = Utils.findRequiredViewAsType(source, R.id.tvAppRover, "field 'tvAppRover'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    // viewBg and viewLine are bound as plain View, so no cast check is made for them.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.tvExamination = Utils.findRequiredViewAsType(source, R.id.tv_examination, "field 'tvExamination'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFounder = Utils.findRequiredViewAsType(source, R.id.tv_founder, "field 'tvFounder'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuManagementViewHolder target = this.target;
    // A second unbind throws instead of running again, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields lets the views be collected even if the holder object outlives
    // this row.
    target.item = null;
    target.mIvSelect = null;
    target.mIvEdit = null;
    target.mTvTitle = null;
    target.mTvTimeValue = null;
    target.mTvReasons = null;
    target.mTvStatus = null;
    target.mLlReasons = null;
    target.mIvAddMenu = null;
    target.ivDelete = null;
    target.mIvVipIcon = null;
    target.mTvFounderValue = null;
    target.tvAppRoverValue = null;
    target.tvAppRover = null;
    target.mTvLine = null;
    target.viewBg = null;
    target.tvExamination = null;
    target.tvTime = null;
    target.tvFounder = null;
    target.viewLine = null;

    // The anonymous listeners capture target, so they are removed from the kept views before those
    // references are dropped.
    item.setOnClickListener(null);
    item = null;
    iv_select.setOnClickListener(null);
    iv_select = null;
    iv_edit.setOnClickListener(null);
    iv_edit = null;
    iv_add_menu.setOnClickListener(null);
    iv_add_menu = null;
    ivDelete.setOnClickListener(null);
    ivDelete = null;
  }
}
