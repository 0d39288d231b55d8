/*
 * Binds the BridgeWebView with id web_view to the activity's webview field, and sets the field
 * back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welberix.food_knowledge_c.R;

public class DineKonwWebActivity_ViewBinding implements Unbinder {
  private DineKonwWebActivity target;

  @UiThread
  public DineKonwWebActivity_ViewBinding(DineKonwWebActivity target) {
    // Searches from the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DineKonwWebActivity_ViewBinding(DineKonwWebActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a BridgeWebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DineKonwWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
