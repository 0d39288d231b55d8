/*
 * Binds the bill list screen's toolbar, network-empty views and month label under a root view, and
 * sends clicks on the back icon and the month label to the activity's onViewClicked. Each lookup
 * fails if its id is missing or the view has the wrong type. The two clickable views are kept so
 * their listeners can be detached after the activity's fields are set to null, and unbind may run
 * only once.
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

public class BCBillDetailsActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private BCBillDetailsActivity target;

  private View ivBackView;

  /**
   * Held only so unbind can detach the month label's listener.
   */
  private View tvDateView;

  @UiThread
  public BCBillDetailsActivity_ViewBinding(BCBillDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BCBillDetailsActivity_ViewBinding(final BCBillDetailsActivity target, View source) {
    // The base binding's views are resolved before this screen's own views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    // The description names both the field and the handler, so a missing month label reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // Shares onViewClicked with the back icon and is debounced, so repeated taps before the next
    // frame are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BCBillDetailsActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.vView = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.tvDate = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Detached through the held reference, since the activity's tvDate field is already null.
    tvDateView.setOnClickListener(null);
    tvDateView = null;

    // The base binding is released last, after this class's references are gone.
    super.unbind();
  }
}
