/*
 * Binds RefactorRechargeActivity's toolbar views, amount field, clear icon and confirm button from
 * a layout root, and sends clicks on back, the clear icon and confirm to the activity's
 * onViewClicked. The three clickable views are also kept in this object, so unbind can detach
 * their listeners after clearing the activity's fields. unbind succeeds once; a second call throws
 * because the target is already null.
 */
package com.welberix.food_knowledge_c.refactor.ui;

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

public class RefactorRechargeActivity_ViewBinding implements Unbinder {
  private RefactorRechargeActivity target;

  private View view2131296682;

  private View view2131296689;

  private View view2131296380;

  @UiThread
  public RefactorRechargeActivity_ViewBinding(RefactorRechargeActivity target) {
    // Searching from the decor view requires the content view to be set first, or each required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefactorRechargeActivity_ViewBinding(final RefactorRechargeActivity target,
      View source) {
    this.target = target;

    View view;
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
    // Here layoutRight is bound only as a field with no click listener, unlike iv_back, iv_close
    // and btn_confirm.
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    // No listener is attached to etAmount here; the activity adds its own TextWatcher to it in
    // onInit.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296380 = view;
    // Because of debouncing, a second tap on confirm that lands before the first is handled does
    // not reach onViewClicked, which limits duplicate recharge requests.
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
    RefactorRechargeActivity target = this.target;
    // Stops a second unbind after the fields have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.etAmount = null;
    target.ivClose = null;
    target.btnConfirm = null;

    // Each stored view drops its listener, since the listener references the activity.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
