// Generated code from Butter Knife. Do not modify!
package com.welberix.food_knowledge_c.recharge;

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
import com.welberix.food_knowledge_c.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Puts each view of a RechargeActivity into the activity's fields and sends clicks on the back
 * view, the six amount views and the recharge button to one handler, onViewClicked. unbind clears
 * the fields and the eight listeners.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept so unbind can remove the iv_back listener.
   */
  private View view2131689686;

  /**
   * Kept for the btn_amount_50 listener. The fields up to view2131690136 hold the 100, 200, 500,
   * 1000 and 2000 amount views in that order.
   */
  private View view2131690131;

  private View view2131690132;

  private View view2131690133;

  private View view2131690134;

  private View view2131690135;

  private View view2131690136;

  /**
   * Kept for the btn_recharge listener.
   */
  private View view2131689750;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The activity's content view must be set before this lookup under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // A view with no listener is found and cast in one call. A missing view or a view of another
    // type throws, and the message names the field.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    // The back view is found as a plain View so that one reference can be cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call this method. The activity has to branch on the id of the
        // view it is passed.
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    // The amount choices are MediumBoldTextView rather than buttons, but their clicks still go
    // through the same debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_amount_50, "field 'btnAmount50' and method 'onViewClicked'");
    target.btnAmount50 = Utils.castView(view, R.id.btn_amount_50, "field 'btnAmount50'", MediumBoldTextView.class);
    view2131690131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amount_100, "field 'btnAmount100' and method 'onViewClicked'");
    target.btnAmount100 = Utils.castView(view, R.id.btn_amount_100, "field 'btnAmount100'", MediumBoldTextView.class);
    view2131690132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amount_200, "field 'btnAmount200' and method 'onViewClicked'");
    target.btnAmount200 = Utils.castView(view, R.id.btn_amount_200, "field 'btnAmount200'", MediumBoldTextView.class);
    view2131690133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amount_500, "field 'btnAmount500' and method 'onViewClicked'");
    target.btnAmount500 = Utils.castView(view, R.id.btn_amount_500, "field 'btnAmount500'", MediumBoldTextView.class);
    view2131690134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amount_1000, "field 'btnAmount1000' and method 'onViewClicked'");
    target.btnAmount1000 = Utils.castView(view, R.id.btn_amount_1000, "field 'btnAmount1000'", MediumBoldTextView.class);
    view2131690135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amount_2000, "field 'btnAmount2000' and method 'onViewClicked'");
    target.btnAmount2000 = Utils.castView(view, R.id.btn_amount_2000, "field 'btnAmount2000'", MediumBoldTextView.class);
    view2131690136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is only bound and gets no listener, so the activity has to read its checked
    // state itself.
    target.cbIscheck = Utils.findRequiredViewAsType(source, R.id.cb_ischeck, "field 'cbIscheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    view2131689750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent. The order only decides which missing view gets reported first.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared. The local copy still gives access to the
    // activity.
    this.target = null;

    target.ivRight = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.ivBack = null;
    target.tvHeading = null;
    target.btnAmount50 = null;
    target.btnAmount100 = null;
    target.btnAmount200 = null;
    target.btnAmount500 = null;
    target.btnAmount1000 = null;
    target.btnAmount2000 = null;
    target.cbIscheck = null;
    target.btnRecharge = null;
    target.etAmount = null;

    // Each of the eight stored views loses its listener and then its reference. This pairing must
    // match the views given listeners in the constructor.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131690131.setOnClickListener(null);
    view2131690131 = null;
    view2131690132.setOnClickListener(null);
    view2131690132 = null;
    view2131690133.setOnClickListener(null);
    view2131690133 = null;
    view2131690134.setOnClickListener(null);
    view2131690134 = null;
    view2131690135.setOnClickListener(null);
    view2131690135 = null;
    view2131690136.setOnClickListener(null);
    view2131690136 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
  }
}
