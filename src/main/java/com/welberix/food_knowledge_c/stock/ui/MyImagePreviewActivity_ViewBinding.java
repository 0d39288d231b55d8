/*
 * Connects MyImagePreviewActivity's heading, pager and back button to the views of its layout. The
 * constructor finds each required view under a root view, stores the heading and pager in the
 * activity and forwards back-button clicks to onViewClicked through a debouncing listener. unbind
 * clears those fields and the listener, and throws if it is called a second time.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class MyImagePreviewActivity_ViewBinding implements Unbinder {
  private MyImagePreviewActivity target;

  private View ivBackView;

  @UiThread
  public MyImagePreviewActivity_ViewBinding(MyImagePreviewActivity target) {
    // Binds against the window's decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyImagePreviewActivity_ViewBinding(final MyImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.vpImgPreview = Utils.findRequiredViewAsType(source, R.id.vpImgPreview, "field 'vpImgPreview'", ViewPager.class);
    // The back button has no field in the activity, so only the view reference is kept here for
    // detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    MyImagePreviewActivity target = this.target;
    // A second call fails because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.vpImgPreview = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
