/*
 * Connects an AddAuthenticationActivity to its layout. The constructor finds each required view
 * under the source root, failing on a missing or mistyped one, and assigns it to the activity's
 * fields. The back icon and the add button both forward clicks to the activity's onViewClicked
 * through debouncing listeners. It also keeps those two views so unbind can clear their listeners.
 * unbind nulls every bound field, detaches the listeners and throws if called again.
 */
package com.welberix.food_knowledge_c.index;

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

public class AddAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; null after unbind, which marks the bindings as cleared.
   */
  private AddAuthenticationActivity target;

  /**
   * Back icon, held only for removing its listener in unbind.
   */
  private View view2131296479;

  /**
   * Add button, held only for removing its listener in unbind.
   */
  private View view2131296340;

  /**
   * Binds against the window's decor view, so the content layout has to be set before this runs.
   */
  @UiThread
  public AddAuthenticationActivity_ViewBinding(AddAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAuthenticationActivity_ViewBinding(final AddAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with this description if iv_back is missing; the cast below fails if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296479 = view;
    // Repeated clicks in quick succession are collapsed by the debouncing listener, so
    // onViewClicked sees one click.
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
    // Each required lookup throws if the id is absent, so the layout must contain every field the
    // activity binds.
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.llCheckCode = Utils.findRequiredViewAsType(source, R.id.ll_check_code, "field 'llCheckCode'", LinearLayout.class);
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", TextView.class);
    target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
    target.etStuName = Utils.findRequiredViewAsType(source, R.id.et_stu_name, "field 'etStuName'", EditText.class);
    target.llStuName = Utils.findRequiredViewAsType(source, R.id.ll_stu_name, "field 'llStuName'", LinearLayout.class);
    target.etStdTips = Utils.findRequiredViewAsType(source, R.id.et_std_tips, "field 'etStdTips'", EditText.class);
    target.llStdTips = Utils.findRequiredViewAsType(source, R.id.ll_std_tips, "field 'llStdTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2131296340 = view;
    // Routes to onViewClicked, which starts the student binding for this id.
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
    AddAuthenticationActivity target = this.target;
    // A second unbind fails here because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity once it no longer shows them.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.etCheckCode = null;
    target.llCheckCode = null;
    target.etSchoolName = null;
    target.llSchoolName = null;
    target.etStuName = null;
    target.llStuName = null;
    target.etStdTips = null;
    target.llStdTips = null;
    target.btnAdd = null;

    // Removing the listeners drops their references to the target activity.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
