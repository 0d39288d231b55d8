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
import com.welberix.food_knowledge_c.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills DailyMenuWebActivity's toolbar and web view fields from its layout, and sends taps on the
 * back image to the activity. Each instance binds once; unbind() is allowed once.
 */
public class DailyMenuWebActivity_ViewBinding implements Unbinder {
  private DailyMenuWebActivity target;

  /**
   * The back image is kept here so unbind() can detach its listener after the activity's field is
   * cleared.
   */
  private View view2131689839;

  @UiThread
  public DailyMenuWebActivity_ViewBinding(DailyMenuWebActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyMenuWebActivity_ViewBinding(final DailyMenuWebActivity target, View source) {
    this.target = target;

    View view;
    // Throws if image_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131689839 = view;
    // Butter Knife's debouncing listener drops a tap that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because this activity's handler takes no argument and so has only the
        // one button to handle.
        target.onViewClicked();
      }
    });
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    // viewLine is bound as a plain View, so any view type with this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyMenuWebActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.txtHeading = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutToolbar = null;
    target.viewLine = null;
    target.webview = null;

    // Detaching the listener breaks the link from the view back to the activity.
    view2131689839.setOnClickListener(null);
    view2131689839 = null;
  }
}
