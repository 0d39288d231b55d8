/*
 * Connects ApproveMessageHolder's annotated fields to the views of one row and routes its clicks.
 * The constructor finds each required id in source and throws if a view is missing or has the
 * wrong type. It wires ll_msg_content and btn_delete to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls the holder's fields and
 * removes both listeners. It works once only, and a second call throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class ApproveMessageHolder_ViewBinding implements Unbinder {
  private ApproveMessageHolder target;

  /**
   * Holds the content-area view so unbind can remove its click listener.
   */
  private View view2131296927;

  /**
   * Holds the delete button so unbind can remove its click listener.
   */
  private View view2131296382;

  @UiThread
  public ApproveMessageHolder_ViewBinding(final ApproveMessageHolder target, View source) {
    this.target = target;

    View view;
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_msg_content, "field 'llMsgContent' and method 'onViewClicked'");
    target.llMsgContent = Utils.castView(view, R.id.ll_msg_content, "field 'llMsgContent'", LinearLayout.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so the once-only check holds even if a
    // later line throws.
    this.target = null;

    target.ivRedPoint = null;
    target.msgTitle = null;
    target.tvDate = null;
    target.tvMsgContent = null;
    target.llMsgContent = null;
    target.btnDelete = null;
    target.ivImg = null;

    // Removing the listeners drops the anonymous listeners' references to the holder.
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
