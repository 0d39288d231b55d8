/*
 * Connects GuideFragment4's btn view to onViewClicked. No fields are bound, only the click
 * listener, which unbind removes again.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class GuideFragment4_ViewBinding implements Unbinder {
  private GuideFragment4 target;

  private View btnView;

  @UiThread
  public GuideFragment4_ViewBinding(final GuideFragment4 target, View source) {
    this.target = target;

    View view;
    // This is a required lookup, so a layout without btn fails here, and the quoted method name
    // appears in the error.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not open the login screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener stops clicks from reaching a fragment whose views have been torn down.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
