// Generated code from Butter Knife. Do not modify!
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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills InfomationWebActivity's toolbar and web view fields from its layout and sends back-button
 * taps to onViewClicked(View). Only the back button gets a listener here; the right-hand icon and
 * texts are bound as plain fields.
 */
public class InfomationWebActivity_ViewBinding implements Unbinder {
  private InfomationWebActivity target;

  /**
   * The back button, kept for unbind() so its listener can be removed after the activity's fields
   * are nulled.
   */
  private View view2131689686;

  @UiThread
  public InfomationWebActivity_ViewBinding(InfomationWebActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfomationWebActivity_ViewBinding(final InfomationWebActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689686 = view;
    // Debounced: a tap that comes before the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivRight gets no click listener here, unlike the back button.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The view with this id must be a MediumBoldTextView, or the cast check throws.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", BridgeWebView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationWebActivity target = this.target;
    // Throws on a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRight = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.layoutRight = null;
    target.webview = null;
    target.layoutToolbar = null;
    target.txtRight = null;

    // Detaches the only listener that was set, so the activity can be freed.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
  }
}
