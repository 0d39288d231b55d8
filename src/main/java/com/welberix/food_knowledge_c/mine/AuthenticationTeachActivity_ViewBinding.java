/*
 * Connects AuthenticationTeachActivity's annotated fields to the views of its layout and routes
 * clicks on the back icon and the confirm button to onViewClicked through debouncing listeners.
 * The constructor must run before the activity touches any bound field. unbind nulls those fields
 * and detaches both listeners, and it can run only once per binding.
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

public class AuthenticationTeachActivity_ViewBinding implements Unbinder {
  private AuthenticationTeachActivity target;

  /**
   * Keeps the confirm button so unbind can remove its click listener.
   */
  private View view2131296380;

  /**
   * Keeps the back icon so unbind can remove its click listener.
   */
  private View view2131296682;

  @UiThread
  public AuthenticationTeachActivity_ViewBinding(AuthenticationTeachActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationTeachActivity_ViewBinding(final AuthenticationTeachActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and the method so the failure points to the right binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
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
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // view3 and view4 are bound as plain View, so their type is never checked.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.tvStuId = Utils.findRequiredViewAsType(source, R.id.tv_stu_id, "field 'tvStuId'", EditText.class);
    target.llStuNum = Utils.findRequiredViewAsType(source, R.id.ll_stu_num, "field 'llStuNum'", LinearLayout.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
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
    AuthenticationTeachActivity target = this.target;
    // target is set to null straight afterwards, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvName = null;
    target.llName = null;
    target.view3 = null;
    target.tvStuId = null;
    target.llStuNum = null;
    target.view4 = null;
    target.btnConfirm = null;

    // Listeners are removed only after the fields are cleared; the two view fields remain valid
    // because they are held separately.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
