/*
 * Binds views of ClipImageAndSelectPicActivity into its fields and routes clicks on the right-hand
 * text and the back icon to the activity's onViewClicked. The constructors must run after the
 * layout is set so the ids can be found, and unbind then clears the fields and detaches both
 * listeners; it may run only once per binding.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.main.view.ClipViewLayout;

public class ClipImageAndSelectPicActivity_ViewBinding implements Unbinder {
  private ClipImageAndSelectPicActivity target;

  private View viewTxtRight;

  private View viewIvBack;

  @UiThread
  public ClipImageAndSelectPicActivity_ViewBinding(ClipImageAndSelectPicActivity target) {
    // The window's decor view is used as the root, so each id lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipImageAndSelectPicActivity_ViewBinding(final ClipImageAndSelectPicActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", TextView.class);
    // The same view is stored in the field, kept in viewTxtRight and given a listener; keeping the
    // reference lets unbind detach it later.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'mTxtRight' and method 'onViewClicked'");
    target.mTxtRight = Utils.castView(view, R.id.txt_right, "field 'mTxtRight'", TextView.class);
    viewTxtRight = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClipViewLayout2 = Utils.findRequiredViewAsType(source, R.id.clipViewLayout2, "field 'mClipViewLayout2'", ClipViewLayout.class);
    // The back icon is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    ClipImageAndSelectPicActivity target = this.target;
    // target is nulled below, so a second unbind call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.mTxtRight = null;
    target.mClipViewLayout2 = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewTxtRight.setOnClickListener(null);
    viewTxtRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
