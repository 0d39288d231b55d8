/*
 * Binds RefactorSearchHolder's three view fields from a row and makes the row container call
 * onViewClicked; unbind clears both and may run only once, as a second call throws
 * IllegalStateException.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class RefactorSearchHolder_ViewBinding implements Unbinder {
  private RefactorSearchHolder target;

  private View llLayoutClickView;

  @UiThread
  public RefactorSearchHolder_ViewBinding(final RefactorSearchHolder target, View source) {
    this.target = target;

    View view;
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The container is fetched once as a View and then cast, so the field and the listener target
    // are the same view; a missing id or a non-LinearLayout throws at bind time.
    view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
    target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    llLayoutClickView = view;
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
    RefactorSearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel = null;
    target.tvName = null;
    target.llLayout = null;

    // The listener is detached through the separately kept reference because target.llLayout has
    // already been nulled above.
    llLayoutClickView.setOnClickListener(null);
    llLayoutClickView = null;
  }
}
