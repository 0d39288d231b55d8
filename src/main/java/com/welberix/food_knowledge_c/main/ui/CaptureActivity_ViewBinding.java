/*
 * Finds the scanner screen's views under a root view and writes them into CaptureActivity's
 * fields; on unbind it nulls those fields and detaches the back button's listener. Construction
 * has to come after the activity's layout is set, since every lookup is required, and unbind may
 * run only once.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

/**
 * Binds CaptureActivity's back button, heading and scanner view, and wires the back button to
 * onViewClicked.
 */
public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Keeps the back button so that unbind can detach its listener after the activity's ivBack field
   * has already been nulled.
   */
  private View viewIvBack;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // A tap that arrives while an earlier debounced click is still pending is dropped, so a double
    // tap finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.dbvScanner = Utils.findRequiredViewAsType(source, R.id.dbv_scanner, "field 'dbvScanner'", DecoratedBarcodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.dbvScanner = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
