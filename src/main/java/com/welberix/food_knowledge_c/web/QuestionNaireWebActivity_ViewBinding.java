package com.welberix.food_knowledge_c.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welberix.food_knowledge_c.R;

/**
 * Binds the back button (with its click), the heading and the web view of QuestionNaireWebActivity.
 */
public class QuestionNaireWebActivity_ViewBinding implements Unbinder {
  private QuestionNaireWebActivity target;

  private View ivBackClickView;

  @UiThread
  public QuestionNaireWebActivity_ViewBinding(QuestionNaireWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionNaireWebActivity_ViewBinding(final QuestionNaireWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionNaireWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.webview = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
