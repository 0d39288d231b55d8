/*
 * Wires MessageSystemHolder to the views of one row. Four fields are filled by required lookups
 * that throw when a view is missing or has the wrong type. btn_delete and ll_msg_content get
 * debouncing listeners that call onViewClicked. These two clickable views are kept only in this
 * object, not in holder fields, so that unbind can detach their listeners. unbind nulls the
 * fields, removes the listeners and throws if called a second time.
 */
package com.welberix.food_knowledge_c.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class MessageSystemHolder_ViewBinding implements Unbinder {
  private MessageSystemHolder target;

  private View view2131296382;

  private View view2131296927;

  @UiThread
  public MessageSystemHolder_ViewBinding(final MessageSystemHolder target, View source) {
    this.target = target;

    View view;
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    // The description names only the method, because no holder field receives this view. It is
    // used in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_content, "method 'onViewClicked'");
    view2131296927 = view;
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
    MessageSystemHolder target = this.target;
    // Reading target into a local and clearing the field first makes any later unbind fail fast
    // instead of nulling views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRedPoint = null;
    target.msgTitle = null;
    target.tvDate = null;
    target.tvMsgContent = null;

    // Clearing the listeners releases the anonymous listeners' references to the holder.
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
  }
}
