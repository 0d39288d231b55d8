/*
 * Connects an AddChildFragment to the views under its root. The constructor fills the label and
 * button fields and forwards button clicks to the fragment's onViewClicked through a debouncing
 * listener. unbind clears both fields and the listener, and a second call throws.
 */
package com.welberix.food_knowledge_c.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class AddChildFragment_ViewBinding implements Unbinder {
  private AddChildFragment target;

  /**
   * Add button, held so unbind can remove its click listener.
   */
  private View view2131296340;

  /**
   * Needs the fragment's root view as source; there is no one-argument form.
   */
  @UiThread
  public AddChildFragment_ViewBinding(final AddChildFragment target, View source) {
    this.target = target;

    View view;
    target.tvAddChild = Utils.findRequiredViewAsType(source, R.id.tv_add_child, "field 'tvAddChild'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2131296340 = view;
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
    AddChildFragment target = this.target;
    // Rejects a second unbind, since the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddChild = null;
    target.btnAdd = null;

    // Removing the listener drops its reference to the fragment.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
