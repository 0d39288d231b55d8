/*
 * Wires the add-staff screen's views into an AddStaffActivity and sends their clicks back to it,
 * using ButterKnife's Utils helpers. The constructor looks up each id under a root view and stores
 * the typed view in the activity's field. For ids the activity handles clicks on, it also attaches
 * a debouncing listener that calls the activity's single onViewClicked. Each such view is kept in
 * a private field so unbind can detach its listener. Binding must happen after the layout is set,
 * and unbind may run only once.
 */
package com.welberix.food_knowledge_c.staff.ui.staff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddStaffActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind sets it to null and treats a null here
   * as the sign that bindings were already cleared.
   */
  private AddStaffActivity target;

  /**
   * Every view given a click listener is kept here so unbind can remove it. The back button and
   * portrait row have no activity field, so these are the only references to them.
   */
  private View tvPositionClickView;
  private View btSureEidtClickView;
  private View ivSfzZClickView;
  private View ivSfzFClickView;
  private View clickSfzZClickView;
  private View llSfzFClickView;
  private View ivJkzZClickView;
  private View clickJkzZClickView;
  private View ivBackClickView;
  private View llPortraitClickView;

  /**
   * Binds against the window's decor view, so lookups search the whole window content.
   * setContentView must already have run, or the required lookups fail and throw.
   */
  @UiThread
  public AddStaffActivity_ViewBinding(AddStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws, using the quoted description, when an id is missing, and castView
   * throws on a wrong type. A failure partway leaves earlier fields on the activity already
   * assigned.
   */
  @UiThread
  public AddStaffActivity_ViewBinding(final AddStaffActivity target, View source) {
    this.target = target;

    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'mTvPosition' and method 'onViewClicked'");
    target.mTvPosition = Utils.castView(view, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    tvPositionClickView = view;
    // All clickable views share one handler on the activity, so onViewClicked must tell them apart
    // by the clicked view's id. The debouncing listener drops taps that arrive before the main
    // thread runs its posted re-enable, so a quick double tap on the confirm button gives one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // The view at tv_login_name is cast to EditText, so the layout must hold an editable field at
    // that id.
    target.mTvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'mTvLoginName'", EditText.class);
    target.mEtLoginPass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'mEtLoginPass'", EditText.class);
    target.mEtLoginSurePass = Utils.findRequiredViewAsType(source, R.id.et_login_sure_pass, "field 'mEtLoginSurePass'", EditText.class);
    target.mEtMealCardNumber = Utils.findRequiredViewAsType(source, R.id.et_meal_card_number, "field 'mEtMealCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    btSureEidtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sfz_z, "field 'mIvSfzZ' and method 'onViewClicked'");
    target.mIvSfzZ = Utils.castView(view, R.id.iv_sfz_z, "field 'mIvSfzZ'", ImageView.class);
    ivSfzZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sfz_f, "field 'mIvSfzF' and method 'onViewClicked'");
    target.mIvSfzF = Utils.castView(view, R.id.iv_sfz_f, "field 'mIvSfzF'", ImageView.class);
    ivSfzFClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The portrait image gets a field but no listener here; the clickable portrait target is
    // ll_portrait, bound further down.
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", RoundedImageView.class);
    target.mTvSfz = Utils.findRequiredViewAsType(source, R.id.tv_sfz, "field 'mTvSfz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_sfz_z, "field 'mClickSfzZ' and method 'onViewClicked'");
    target.mClickSfzZ = Utils.castView(view, R.id.click_sfz_z, "field 'mClickSfzZ'", LinearLayout.class);
    clickSfzZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvSfzZ = Utils.findRequiredViewAsType(source, R.id.tv_sfz_z, "field 'mTvSfzZ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sfz_f, "field 'mLlSfzF' and method 'onViewClicked'");
    target.mLlSfzF = Utils.castView(view, R.id.ll_sfz_f, "field 'mLlSfzF'", LinearLayout.class);
    llSfzFClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvSfzF = Utils.findRequiredViewAsType(source, R.id.tv_sfz_f, "field 'mTvSfzF'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_jkz_z, "field 'mIvJkzZ' and method 'onViewClicked'");
    target.mIvJkzZ = Utils.castView(view, R.id.iv_jkz_z, "field 'mIvJkzZ'", ImageView.class);
    ivJkzZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_jkz_z, "field 'mClickJkzZ' and method 'onViewClicked'");
    target.mClickJkzZ = Utils.castView(view, R.id.click_jkz_z, "field 'mClickJkzZ'", LinearLayout.class);
    clickJkzZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound only for its click, with no activity field, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_portrait, "method 'onViewClicked'");
    llPortraitClickView = view;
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
    // The target is copied to a local and this.target is nulled first. A second unbind then finds
    // null and throws rather than clearing twice.
    AddStaffActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping the activity's references to the views means any activity code that touches these
    // fields after unbind sees null.
    target.mTvHeading = null;
    target.mTvPosition = null;
    target.mEtName = null;
    target.mTvLoginName = null;
    target.mEtLoginPass = null;
    target.mEtLoginSurePass = null;
    target.mEtMealCardNumber = null;
    target.mBtSureEidt = null;
    target.mIvSfzZ = null;
    target.mIvSfzF = null;
    target.mIvPortrait = null;
    target.mTvSfz = null;
    target.mClickSfzZ = null;
    target.mTvSfzZ = null;
    target.mLlSfzF = null;
    target.mTvSfzF = null;
    target.mIvJkzZ = null;
    target.mClickJkzZ = null;

    // Each listener captures the activity, so removing them stops the views from keeping it
    // reachable and stops late clicks from reaching it.
    tvPositionClickView.setOnClickListener(null);
    tvPositionClickView = null;
    btSureEidtClickView.setOnClickListener(null);
    btSureEidtClickView = null;
    ivSfzZClickView.setOnClickListener(null);
    ivSfzZClickView = null;
    ivSfzFClickView.setOnClickListener(null);
    ivSfzFClickView = null;
    clickSfzZClickView.setOnClickListener(null);
    clickSfzZClickView = null;
    llSfzFClickView.setOnClickListener(null);
    llSfzFClickView = null;
    ivJkzZClickView.setOnClickListener(null);
    ivJkzZClickView = null;
    clickJkzZClickView.setOnClickListener(null);
    clickJkzZClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    llPortraitClickView.setOnClickListener(null);
    llPortraitClickView = null;
  }
}
