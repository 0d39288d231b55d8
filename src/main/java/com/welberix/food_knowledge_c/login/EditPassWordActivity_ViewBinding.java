/*
 * Connects EditPassWordActivity's annotated fields to views in its layout and sends clicks on the
 * confirm and back views to onViewClicked. The one-argument constructor searches the window's
 * decor view. Unbind clears the fields and listeners and may be called only once.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class EditPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditPassWordActivity target;

  /**
   * These keep the clicked views so unbind can remove the listeners set on them.
   */
  private View btSureEidtView;
  private View ivBackView;

  @UiThread
  public EditPassWordActivity_ViewBinding(EditPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPassWordActivity_ViewBinding(final EditPassWordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or has another view type; the quoted
    // text names the field in that error.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mTvLoginNum = Utils.findRequiredViewAsType(source, R.id.tv_login_num, "field 'mTvLoginNum'", TextView.class);
    target.mTvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'mTvLoginName'", TextView.class);
    target.mEtLoginPass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'mEtLoginPass'", EditText.class);
    target.mEtLoginSurePass = Utils.findRequiredViewAsType(source, R.id.et_login_sure_pass, "field 'mEtLoginSurePass'", EditText.class);
    // The confirm view is found once and serves as both the bound field and the click source, so
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    btSureEidtView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap sends only one password request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtLoginOldPass = Utils.findRequiredViewAsType(source, R.id.et_login_old_pass, "field 'mEtLoginOldPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    EditPassWordActivity target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mTvLoginNum = null;
    target.mTvLoginName = null;
    target.mEtLoginPass = null;
    target.mEtLoginSurePass = null;
    target.mBtSureEidt = null;
    target.mEtLoginOldPass = null;

    // Listeners are removed so clicks can no longer reach an activity whose fields were cleared.
    btSureEidtView.setOnClickListener(null);
    btSureEidtView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
