// Generated code from Butter Knife. Do not modify!
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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
 * Connects InvoiceDetailsActivity to its layout: every view the activity reads is stored in its
 * field, and four click targets are wired to the activity's onViewClicked, which gets the tapped
 * view and can tell them apart by id.
 */
public class InvoiceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private InvoiceDetailsActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131689686;

  /**
   * Keeps the confirm button so unbind can remove its click listener.
   */
  private View view2131689714;

  /**
   * Keeps the ll_examine row so unbind can remove its click listener.
   */
  private View view2131689956;

  /**
   * Keeps the ll_invoice_voucher row so unbind can remove its click listener.
   */
  private View view2131689957;

  /**
   * Binds against the window's decor view, so all ids are looked up in the whole activity layout;
   * the content view must already be set.
   */
  @UiThread
  public InvoiceDetailsActivity_ViewBinding(InvoiceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailsActivity_ViewBinding(final InvoiceDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the given description, when the id is
    // not in the layout; castView throws as well if the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689686 = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handling are found and cast in one step.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    // view2, view3 and view4 are bound as plain View, with no cast.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    target.tvTaxpayeNum = Utils.findRequiredViewAsType(source, R.id.tv_taxpaye_num, "field 'tvTaxpayeNum'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.llCompanyTaxpayeNum = Utils.findRequiredViewAsType(source, R.id.ll_company_taxpaye_num, "field 'llCompanyTaxpayeNum'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llAdress = Utils.findRequiredViewAsType(source, R.id.ll_adress, "field 'llAdress'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountDw = Utils.findRequiredViewAsType(source, R.id.tv_amount_dw, "field 'tvAmountDw'", TextView.class);
    target.llTotalAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
    // The confirm button is the second click target; it also shares onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131689714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    target.ivImgNext = Utils.findRequiredViewAsType(source, R.id.iv_img_next, "field 'ivImgNext'", ImageView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    // The examine row is clickable as a whole layout, not through a button.
    view = Utils.findRequiredView(source, R.id.ll_examine, "field 'llExamine' and method 'onViewClicked'");
    target.llExamine = Utils.castView(view, R.id.ll_examine, "field 'llExamine'", LinearLayout.class);
    view2131689956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    // The voucher row is the fourth click target routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_invoice_voucher, "field 'llInvoiceVoucher' and method 'onViewClicked'");
    target.llInvoiceVoucher = Utils.castView(view, R.id.ll_invoice_voucher, "field 'llInvoiceVoucher'", LinearLayout.class);
    view2131689957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImgNext1 = Utils.findRequiredViewAsType(source, R.id.iv_img_next1, "field 'ivImgNext1'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llApplicationTime = Utils.findRequiredViewAsType(source, R.id.ll_application_time, "field 'llApplicationTime'", LinearLayout.class);
    target.tvExamineDetails = Utils.findRequiredViewAsType(source, R.id.tv_examine_details, "field 'tvExamineDetails'", TextView.class);
    target.etTaxpayeNum = Utils.findRequiredViewAsType(source, R.id.et_taxpaye_num, "field 'etTaxpayeNum'", TextView.class);
  }

  /**
   * Must run on the main thread like the binding itself; subclasses overriding it must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailsActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Releases every view reference held by the activity.
    target.ivBack = null;
    target.tvHeading = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvStatus = null;
    target.tvCompanyName = null;
    target.view2 = null;
    target.llCompanyName = null;
    target.tvTaxpayeNum = null;
    target.view3 = null;
    target.llCompanyTaxpayeNum = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAdress = null;
    target.tvEmail = null;
    target.llName = null;
    target.llPhone = null;
    target.llAdress = null;
    target.llEmail = null;
    target.tvAmount = null;
    target.tvAmountDw = null;
    target.llTotalAmount = null;
    target.btnConfirm = null;
    target.llConfirm = null;
    target.llPersonal = null;
    target.ivImgNext = null;
    target.view4 = null;
    target.llExamine = null;
    target.txtRight = null;
    target.txtIvRight = null;
    target.llInvoiceVoucher = null;
    target.ivImgNext1 = null;
    target.tvMore = null;
    target.llApplicationTime = null;
    target.tvExamineDetails = null;
    target.etTaxpayeNum = null;

    // Removing each listener drops the listener's reference to the activity, then the saved view
    // is released too.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689714.setOnClickListener(null);
    view2131689714 = null;
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131689957.setOnClickListener(null);
    view2131689957 = null;
  }
}
