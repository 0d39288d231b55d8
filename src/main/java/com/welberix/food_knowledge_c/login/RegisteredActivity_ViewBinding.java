/*
 * Connects RegisteredActivity's view fields to views in a layout tree and sends clicks on six of
 * those views to the activity's one onViewClicked handler. The constructor looks up each view by
 * id and casts it to the field's type. For each clickable view it also keeps the view in a private
 * field and attaches a debouncing listener. unbind later nulls every activity field and removes
 * those listeners through the kept references. The layout must already be in place when the
 * constructor runs, because a missing id makes the lookup throw, and unbind may run only once.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.TimeCountDown1;
import com.welberix.food_knowledge_c.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the binding as cleared, which unbind
   * checks before doing anything.
   */
  private RegisteredActivity target;

  /**
   * Each of these six fields keeps one clickable view, so unbind can still remove its listener
   * after the matching activity field has been set to null.
   */
  private View view7f0900df;

  private View view7f09005e;

  private View view7f090223;

  private View view7f090226;

  private View view7f090225;

  private View view7f090064;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Binds against the window's decor view, so every id is searched within the activity's whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names both the field and
    // the handler, so the error message points at what needs the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900df = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler and pass the clicked view, so the handler must
        // tell the views apart itself.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. Views bound this way get no
    // listener, so the binding keeps no reference to them.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup order does not matter for correctness. Each call is independent and fails on its own
    // id if that view is missing or has the wrong type.
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.llCheckCode = Utils.findRequiredViewAsType(source, R.id.ll_check_code, "field 'llCheckCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_registered_to_login, "field 'tvRegisteredToLogin' and method 'onViewClicked'");
    target.tvRegisteredToLogin = Utils.castView(view, R.id.tv_registered_to_login, "field 'tvRegisteredToLogin'", TextView.class);
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
    target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
    target.etStuName = Utils.findRequiredViewAsType(source, R.id.et_stu_name, "field 'etStuName'", EditText.class);
    target.llStuName = Utils.findRequiredViewAsType(source, R.id.ll_stu_name, "field 'llStuName'", LinearLayout.class);
    target.etStdTips = Utils.findRequiredViewAsType(source, R.id.et_std_tips, "field 'etStdTips'", EditText.class);
    target.llStdTips = Utils.findRequiredViewAsType(source, R.id.ll_std_tips, "field 'llStdTips'", LinearLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phone_num, "field 'llPhoneNum'", LinearLayout.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    // The layout must hold a TimeCountDown1 at this id. A plain TextView there fails the cast when
    // binding, not when clicked.
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TimeCountDown1.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups for views without listeners are mixed in with the clickable ones. Every activity
    // field is assigned by the end of the constructor.
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_language, "field 'tvSelectLanguage' and method 'onViewClicked'");
    target.tvSelectLanguage = Utils.castView(view, R.id.tv_select_language, "field 'tvSelectLanguage'", TextView.class);
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbIscheck = Utils.findRequiredViewAsType(source, R.id.cb_ischeck, "field 'cbIscheck'", CheckBox.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_registered_to_login, "field 'btnRegisteredToLogin' and method 'onViewClicked'");
    target.btnRegisteredToLogin = Utils.castView(view, R.id.btn_registered_to_login, "field 'btnRegisteredToLogin'", Button.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the activity's view fields, then removes the listeners, so
   * neither the activity nor the listeners keep the views alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisteredActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of running
    // the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step throws.
    this.target = null;

    // A local copy of target is used here, because this.target is already null.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.btnLogin = null;
    target.etCheckCode = null;
    target.llCheckCode = null;
    target.tvRegisteredToLogin = null;
    target.etSchoolName = null;
    target.llSchoolName = null;
    target.etStuName = null;
    target.llStuName = null;
    target.etStdTips = null;
    target.llStdTips = null;
    target.etPhoneNum = null;
    target.llPhoneNum = null;
    target.etVerificationCode = null;
    target.tvSendMsg = null;
    target.llVerificationCode = null;
    target.tvSelectLanguage = null;
    target.cbIscheck = null;
    target.tvPrivacy = null;
    target.btnRegisteredToLogin = null;

    // The listeners are removed through the binding's own references, because the activity fields
    // were nulled above. Each anonymous listener holds the activity, so detaching them breaks that
    // link.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}
