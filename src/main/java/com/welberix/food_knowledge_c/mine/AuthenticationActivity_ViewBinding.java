/*
 * Binds the views of an AuthenticationActivity layout into that activity's fields, and sends
 * clicks on the back image and the confirm button to its onViewClicked(View). The constructor
 * looks up each view by id under a root view and casts it to its field's type. Any missing view or
 * wrong type makes the lookup throw, so binding fails at once rather than leaving a null field.
 * unbind() later clears every field and both click listeners, and it may be called only once.
 */
package com.welberix.food_knowledge_c.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets this to null so that a second call can
   * be detected.
   */
  private AuthenticationActivity target;

  /**
   * Holds the back view so that unbind() can take its click listener off again.
   */
  private View view2131296682;

  /**
   * Holds the confirm button so that unbind() can take its click listener off again.
   */
  private View view2131296380;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    // A DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.etSchoolCode = Utils.findRequiredViewAsType(source, R.id.et_school_code, "field 'etSchoolCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296380 = view;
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
    AuthenticationActivity target = this.target;
    // A second unbind() throws here instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.etSchoolCode = null;
    target.btnConfirm = null;

    // Removing the listeners ends the hold the anonymous listeners keep on the activity through
    // its captured target.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
