/*
 * Binds the views of an AuthenticationDetailsActivity layout into that activity's fields, and
 * sends clicks on the back image and the confirm button to its onViewClicked(View). Each view is
 * found by id under a root view. Most are cast to their field's type, and any missing or mistyped
 * view makes the lookup throw. unbind() later clears every field and both click listeners, and a
 * second call throws.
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

public class AuthenticationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind(), which is how a repeated unbind is caught.
   */
  private AuthenticationDetailsActivity target;

  /**
   * Holds the back view so that unbind() can remove its click listener.
   */
  private View view2131296682;

  /**
   * Holds the confirm button so that unbind() can remove its click listener.
   */
  private View view2131296380;

  @UiThread
  public AuthenticationDetailsActivity_ViewBinding(AuthenticationDetailsActivity target) {
    // Searches from the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationDetailsActivity_ViewBinding(final AuthenticationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    // The debouncing listener ignores a click that follows another one too closely, so the back
    // action runs once per quick tap.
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
    target.tvSchoolCode = Utils.findRequiredViewAsType(source, R.id.tv_school_code, "field 'tvSchoolCode'", EditText.class);
    target.llSchoolCode = Utils.findRequiredViewAsType(source, R.id.ll_school_code, "field 'llSchoolCode'", LinearLayout.class);
    // The view1 to view4 fields are plain View types, so they are found by id with no cast; only
    // their presence is checked.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // tv_school_code is bound as an EditText and et_school_code as a TextView, matching the field
    // types declared in the activity.
    target.etSchoolCode = Utils.findRequiredViewAsType(source, R.id.et_school_code, "field 'etSchoolCode'", TextView.class);
    target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.tvStuId = Utils.findRequiredViewAsType(source, R.id.tv_stu_id, "field 'tvStuId'", EditText.class);
    target.llStuNum = Utils.findRequiredViewAsType(source, R.id.ll_stu_num, "field 'llStuNum'", LinearLayout.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296380 = view;
    // Same debounced routing as the back view, so a double tap on confirm calls onViewClicked only
    // once.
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
    AuthenticationDetailsActivity target = this.target;
    // Stops a repeated unbind() with an exception rather than letting it act on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvSchoolCode = null;
    target.llSchoolCode = null;
    target.view1 = null;
    target.etSchoolCode = null;
    target.llSchoolName = null;
    target.view2 = null;
    target.tvName = null;
    target.llName = null;
    target.view3 = null;
    target.tvStuId = null;
    target.llStuNum = null;
    target.view4 = null;
    target.btnConfirm = null;

    // Removing the listeners ends their hold on the activity through the captured target.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
