/*
 * Binds BusinessCooperationActivity's back icon, heading and bridge web view from its layout and
 * routes back-icon clicks to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener; calling it a second time throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class BusinessCooperationActivity_ViewBinding implements Unbinder {
  private BusinessCooperationActivity target;

  /**
   * Keeps the back icon so unbind can detach its listener.
   */
  private View view2131296682;

  @UiThread
  public BusinessCooperationActivity_ViewBinding(BusinessCooperationActivity target) {
    // Uses the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCooperationActivity_ViewBinding(final BusinessCooperationActivity target,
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
    // The web view is checked to be a BridgeWebView, and binding fails if the id is missing from
    // the layout.
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCooperationActivity target = this.target;
    // After the first unbind, target is null, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.webview = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
