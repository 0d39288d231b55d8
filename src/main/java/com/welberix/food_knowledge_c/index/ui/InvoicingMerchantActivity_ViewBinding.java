/*
 * Connects InvoicingMerchantActivity's annotated fields to the views of its layout and forwards
 * clicks on the back arrow and the history link to onViewClicked. The constructor looks up each
 * required view, casts it to its field type and assigns it, keeping the two clickable views so
 * their listeners can be detached later. unbind reverses this once, nulling every field and
 * listener before handing off to the parent binding.
 */
package com.welberix.food_knowledge_c.index.ui;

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

public class InvoicingMerchantActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private InvoicingMerchantActivity target;

  /**
   * Back arrow, kept so unbind can remove its click listener.
   */
  private View viewSource;

  /**
   * History link, kept for the same reason as viewSource.
   */
  private View viewSource1;

  @UiThread
  public InvoicingMerchantActivity_ViewBinding(InvoicingMerchantActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoicingMerchantActivity_ViewBinding(final InvoicingMerchantActivity target, View source) {
    // The parent binding runs first so the inherited fields are bound before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws with the quoted description if the id is missing from
    // the layout, so a removed view fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewSource = view;
    // The debouncing listener drops clicks that follow too closely on one another, so a double tap
    // on back or history does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on are only bound as fields and get no listeners.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.ivImgNext = Utils.findRequiredViewAsType(source, R.id.iv_img_next, "field 'ivImgNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_invoicing_history, "field 'llInvoicingHistory' and method 'onViewClicked'");
    target.llInvoicingHistory = Utils.castView(view, R.id.ll_invoicing_history, "field 'llInvoicingHistory'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoicingMerchantActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.ivImgNext = null;
    target.llInvoicingHistory = null;

    // Listeners are detached so the views no longer point back at the activity after the fields
    // are cleared.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;

    // The parent's fields are cleared last, after this class's own.
    super.unbind();
  }
}
