/*
 * Connects RefactorCardManagerActivity's bound fields and click handler to the views under a given
 * root view, and clears them again. The constructor looks up each required view by ID and casts it
 * to the field's type. For each of the eight clickable views it keeps a reference and installs a
 * DebouncingOnClickListener that forwards the tap to onViewClicked. unbind nulls the target's view
 * fields and detaches those listeners, and works once per instance.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class RefactorCardManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private RefactorCardManagerActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners even after the target's
   * fields are nulled.
   */
  private View ivBackView;
  private View btnCardTakeView;
  private View btnResetPsdView;
  private View btnLossView;
  private View btnCardRemoveView;
  private View btnApplyCardView;
  private View layoutRightView;
  private View btnFaceBrushSettingsView;

  @UiThread
  public RefactorCardManagerActivity_ViewBinding(RefactorCardManagerActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefactorCardManagerActivity_ViewBinding(final RefactorCardManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener forwards to the single onViewClicked, which tells the views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are looked up and cast in one step.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
    target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_psd, "field 'btnResetPsd' and method 'onViewClicked'");
    target.btnResetPsd = Utils.castView(view, R.id.btn_reset_psd, "field 'btnResetPsd'", TextView.class);
    btnResetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loss, "field 'btnLoss' and method 'onViewClicked'");
    target.btnLoss = Utils.castView(view, R.id.btn_loss, "field 'btnLoss'", TextView.class);
    btnLossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card_remove, "field 'btnCardRemove' and method 'onViewClicked'");
    target.btnCardRemove = Utils.castView(view, R.id.btn_card_remove, "field 'btnCardRemove'", TextView.class);
    btnCardRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_card, "field 'btnApplyCard' and method 'onViewClicked'");
    target.btnApplyCard = Utils.castView(view, R.id.btn_apply_card, "field 'btnApplyCard'", TextView.class);
    btnApplyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCancelApply = Utils.findRequiredViewAsType(source, R.id.ll_cancel_apply, "field 'llCancelApply'", LinearLayout.class);
    target.tvCardStatusEn = Utils.findRequiredViewAsType(source, R.id.tv_card_status_en, "field 'tvCardStatusEn'", TextView.class);
    target.tvCardPass = Utils.findRequiredViewAsType(source, R.id.tv_card_pass, "field 'tvCardPass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_card_take, "field 'btnCardTake' and method 'onViewClicked'");
    target.btnCardTake = Utils.castView(view, R.id.btn_card_take, "field 'btnCardTake'", TextView.class);
    btnCardTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCardTake = Utils.findRequiredViewAsType(source, R.id.ll_card_take, "field 'llCardTake'", LinearLayout.class);
    // Only a listener is attached here; the activity has no field for this view, so none is
    // assigned or cleared.
    view = Utils.findRequiredView(source, R.id.btn_face_brush_settings, "method 'onViewClicked'");
    btnFaceBrushSettingsView = view;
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
    RefactorCardManagerActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; model and qrCodeModel on the activity keep their values.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvName = null;
    target.tvId = null;
    target.tvSchool = null;
    target.btnResetPsd = null;
    target.btnLoss = null;
    target.btnCardRemove = null;
    target.btnApplyCard = null;
    target.llCancelApply = null;
    target.tvCardStatusEn = null;
    target.tvCardPass = null;
    target.btnCardTake = null;
    target.llCardTake = null;

    // Removing the listeners stops these views from calling onViewClicked on the released
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;
    btnResetPsdView.setOnClickListener(null);
    btnResetPsdView = null;
    btnLossView.setOnClickListener(null);
    btnLossView = null;
    btnCardRemoveView.setOnClickListener(null);
    btnCardRemoveView = null;
    btnApplyCardView.setOnClickListener(null);
    btnApplyCardView = null;
    btnCardTakeView.setOnClickListener(null);
    btnCardTakeView = null;
    btnFaceBrushSettingsView.setOnClickListener(null);
    btnFaceBrushSettingsView = null;
  }
}
