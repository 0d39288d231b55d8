/*
 * Binds LoginPhoneActivity's tab bar, phone field, next button, welcome text and dialing-code
 * label to views under a root view. The next button and the dialing-code label both get debouncing
 * click listeners that call the activity's single onViewClicked, which tells them apart by view
 * id. unbind nulls the fields and removes both listeners, and throws if called a second time.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.welberix.food_knowledge_c.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  /**
   * Next-button view, kept so unbind can remove its listener.
   */
  private View view2131296390;

  /**
   * Dialing-code label view, kept for the same reason.
   */
  private View view2131297543;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // Given only the activity, searches from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", SegmentTabLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Throws with the quoted description if btn_next is missing, then castView checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_language, "field 'tvSelectLanguage' and method 'onViewClicked'");
    target.tvSelectLanguage = Utils.castView(view, R.id.tv_select_language, "field 'tvSelectLanguage'", TextView.class);
    view2131297543 = view;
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
    LoginPhoneActivity target = this.target;
    // target is nulled just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMenu = null;
    target.etPhone = null;
    target.btnNext = null;
    target.tvWelcome = null;
    target.tvSelectLanguage = null;

    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
  }
}
