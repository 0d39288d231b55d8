/*
 * Connects BCEvaluateActivity's annotated fields to the views in its layout and sends clicks on
 * the back arrow to onViewClicked. Construction runs the base binding first and then looks up each
 * view by id under the given root. A missing view or a view of the wrong type throws, so every
 * listed id must exist in the layout. unbind undoes this by clearing the fields and detaching the
 * listener, and calling it twice throws.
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

public class BCEvaluateActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private BCEvaluateActivity target;

  /**
   * Holds the back arrow directly so its listener can be removed even after the activity's field
   * has been cleared.
   */
  private View ivBackView;

  @UiThread
  public BCEvaluateActivity_ViewBinding(BCEvaluateActivity target) {
    // With no root given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BCEvaluateActivity_ViewBinding(final BCEvaluateActivity target, View source) {
    // The base binding attaches the inherited views before this class looks up its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a quick second tap, so finish is not triggered twice by one
    // double tap.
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
    BCEvaluateActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise clear the fields again and fail on
    // the listener view.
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

    // Detaching the listener releases the activity captured by the anonymous click handler.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base binding releases its fields after this class has finished.
    super.unbind();
  }
}
