/*
 * Connects BCBillRechargeActivity's annotated view fields to the views in its layout and routes
 * clicks on the back arrow to onViewClicked. The two-argument constructor lets the base binding
 * attach its own views first, then finds each view by id under the source view. A view that is
 * missing or of the wrong type makes the lookup throw, so the layout must contain every listed id.
 * unbind reverses the work by clearing every field and the click listener, and it may run only
 * once for each binding.
 */
package com.welberix.food_knowledge_c.bill.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class BCBillRechargeActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Kept until unbind, which sets it to null to mark this binding as cleared.
   */
  private BCBillRechargeActivity target;

  /**
   * Held separately so that unbind can still detach the listener after the activity's ivBack field
   * has been cleared.
   */
  private View ivBackView;

  @UiThread
  public BCBillRechargeActivity_ViewBinding(BCBillRechargeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BCBillRechargeActivity_ViewBinding(final BCBillRechargeActivity target, View source) {
    // The base binding handles the inherited views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A DebouncingOnClickListener ignores a rapid repeat click, so a double tap on the back arrow
    // leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BCBillRechargeActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;

    // Removing the listener drops the anonymous class's reference to the activity held in target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base binding clears its own fields last, after the fields of this class.
    super.unbind();
  }
}
