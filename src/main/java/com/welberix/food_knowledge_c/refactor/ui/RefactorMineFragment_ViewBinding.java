package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welberix.food_knowledge_c.R;

/**
 * Binds the profile views and the four entry rows (with their clicks) of RefactorMineFragment.
 */
public class RefactorMineFragment_ViewBinding implements Unbinder {
  private RefactorMineFragment target;

  private View llUserInfoClickView;

  private View llBalanceClickView;

  private View llConnectUsClickView;

  private View llSettingClickView;

  @UiThread
  public RefactorMineFragment_ViewBinding(final RefactorMineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    llBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_us, "field 'llConnectUs' and method 'onViewClicked'");
    target.llConnectUs = Utils.castView(view, R.id.ll_connect_us, "field 'llConnectUs'", LinearLayout.class);
    llConnectUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingClickView = view;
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
    RefactorMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUserInfo = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.llBalance = null;
    target.llConnectUs = null;
    target.llSetting = null;

    llUserInfoClickView.setOnClickListener(null);
    llUserInfoClickView = null;
    llBalanceClickView.setOnClickListener(null);
    llBalanceClickView = null;
    llConnectUsClickView.setOnClickListener(null);
    llConnectUsClickView = null;
    llSettingClickView.setOnClickListener(null);
    llSettingClickView = null;
  }
}
