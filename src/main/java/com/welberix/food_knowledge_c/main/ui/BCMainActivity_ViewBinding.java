/*
 * Attaches BCMainActivity's view pager by looking up custom_view_pager in the given view, by
 * default the window's decor view. unbind detaches it.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.util.CustomViewPager;
import com.welberix.food_knowledge_c.R;

public class BCMainActivity_ViewBinding implements Unbinder {
  private BCMainActivity target;

  @UiThread
  public BCMainActivity_ViewBinding(BCMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BCMainActivity_ViewBinding(BCMainActivity target, View source) {
    this.target = target;

    // This lookup fails if the layout lacks a view with this id, or if that view is not a
    // CustomViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BCMainActivity target = this.target;
    // A second unbind throws, because the target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
