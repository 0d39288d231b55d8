/*
 * Connects EvaluateActivity's annotated fields to views in its layout and sends back-button clicks
 * to onViewClicked; unbind clears the fields and the listener. The parent binding is built before
 * this class's fields and released after them.
 */
package com.welberix.food_knowledge_c.bill;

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

public class EvaluateActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind sees this and throws IllegalStateException.
   */
  private EvaluateActivity target;

  /**
   * Holds the back view so its listener can still be removed after target.ivBack has been set to
   * null.
   */
  private View ivBackView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The back view is looked up once and used both for the field, after castView checks its type,
    // and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores repeat taps in quick succession, so one double tap does not
    // reach finish twice.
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
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    // Every lookup here is required, so a layout missing any of these ids fails when the activity
    // is bound rather than later on use.
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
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

    // Clearing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
