/*
 * Connects InvoiceOrderActivity's view fields to the views in its layout and sends back-button
 * clicks to onViewClicked. unbind undoes all of it. The parent binding is built first. Then each
 * field is looked up by id in the source view, and the lookup fails if a view is missing or has
 * the wrong type. unbind may run only once: it clears the target, nulls each bound field, removes
 * the click listener, and finally lets the parent clear its own bindings.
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
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

public class InvoiceOrderActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Non-null until unbind runs. Null means the bindings are already cleared.
   */
  private InvoiceOrderActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View ivBackClickView;

  @UiThread
  public InvoiceOrderActivity_ViewBinding(InvoiceOrderActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceOrderActivity_ViewBinding(final InvoiceOrderActivity target, View source) {
    // The parent binds its own fields before this class binds the subclass fields.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used in the error message if the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the view is absent or is not a MediumBoldTextView. The same holds for each lookup
    // below with its own class.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw IllegalStateException instead
    // of silently repeating the work.
    InvoiceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.header = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;

    // The parent clears its bindings last, after this class's fields and listener are gone.
    super.unbind();
  }
}
