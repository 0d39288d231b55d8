/*
 * Connects OutStockActivity's fields and click handler to the views of its layout, and unbind
 * undoes that connection. The constructor looks up each view by id in the source view. txt_right,
 * ivScanCode, ivGo and iv_back also get a listener that forwards to onViewClicked, and a reference
 * to each is kept so that unbind can remove it. unbind may run only once, and after it the
 * activity's view fields are null.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class OutStockActivity_ViewBinding implements Unbinder {
  private OutStockActivity target;

  private View txtRightView;
  private View ivScanCodeView;
  private View ivGoView;
  private View ivBackView;

  @UiThread
  public OutStockActivity_ViewBinding(OutStockActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutStockActivity_ViewBinding(final OutStockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so the layout must contain every bound id.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
    txtRightView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanCode, "field 'ivScanCode' and method 'onViewClicked'");
    target.ivScanCode = Utils.castView(view, R.id.ivScanCode, "field 'ivScanCode'", ImageView.class);
    ivScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etOutStockNumbering = Utils.findRequiredViewAsType(source, R.id.etOutStockNumbering, "field 'etOutStockNumbering'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivGo, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.ivGo, "field 'ivGo'", ImageView.class);
    ivGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    // iv_back has no field in the activity, so only its view is kept, and only so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutStockActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.txtRight = null;
    target.ivScanCode = null;
    target.etOutStockNumbering = null;
    target.ivGo = null;
    target.ivCode = null;

    // Clearing each listener stops these views from calling back into the activity after
    // unbinding.
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    ivScanCodeView.setOnClickListener(null);
    ivScanCodeView = null;
    ivGoView.setOnClickListener(null);
    ivGoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
