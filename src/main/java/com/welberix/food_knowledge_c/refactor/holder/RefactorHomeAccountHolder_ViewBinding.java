/*
 * Looks up the account row's inner list and cards container by id and type, and stores them in the
 * holder. unbind clears those two fields and may run only once.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class RefactorHomeAccountHolder_ViewBinding implements Unbinder {
  private RefactorHomeAccountHolder target;

  @UiThread
  public RefactorHomeAccountHolder_ViewBinding(RefactorHomeAccountHolder target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llCards = Utils.findRequiredViewAsType(source, R.id.llCards, "field 'llCards'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException rather than repeat
    // the work.
    RefactorHomeAccountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.llCards = null;

  }
}
