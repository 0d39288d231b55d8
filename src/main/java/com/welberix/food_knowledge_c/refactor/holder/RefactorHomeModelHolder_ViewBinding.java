// Generated code from Butter Knife. Do not modify!
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.welberix.food_knowledge_c.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Puts the RecyclerView with id recycler, found inside the given item view, into the holder's
 * recycler field. unbind clears it.
 */
public class RefactorHomeModelHolder_ViewBinding implements Unbinder {
  private RefactorHomeModelHolder target;

  @UiThread
  public RefactorHomeModelHolder_ViewBinding(RefactorHomeModelHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorHomeModelHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
