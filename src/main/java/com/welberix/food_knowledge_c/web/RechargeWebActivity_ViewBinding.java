/*
 * Connects a RechargeWebActivity to its layout: each bound field is looked up by id under a root
 * view and cast, throwing an exception that names the field if the view is missing or of another
 * type. Clicks on the back icon and the right layout are sent to onViewClicked. unbind undoes all
 * of this and may run only once.
 */
package com.welberix.food_knowledge_c.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class RechargeWebActivity_ViewBinding implements Unbinder {
  private RechargeWebActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View ivBackView;
  private View layoutRightView;

  /**
   * Searches under the window's decor view, so the activity's layout must already be set or the
   * required lookups throw.
   */
  @UiThread
  public RechargeWebActivity_ViewBinding(RechargeWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeWebActivity_ViewBinding(final RechargeWebActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", BridgeWebView.class);
    target.webView1 = Utils.findRequiredViewAsType(source, R.id.web_view1, "field 'webView1'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Repeated taps arriving before the previous click has been handled are dropped, so
    // onViewClicked runs once per burst.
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
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
    target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
  }

  /**
   * Clears the activity's view fields and both click listeners; a second call finds target null
   * and throws IllegalStateException. Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.webView1 = null;
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;
  }
}
