/*
 * Fills BaseLoadActivity's five bound view fields from a view tree and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * looks up and casts each id. The stored target links construction to the single allowed unbind.
 */
package com.welberix.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseLoadActivity_ViewBinding implements Unbinder {
  private BaseLoadActivity target;

  @UiThread
  public BaseLoadActivity_ViewBinding(BaseLoadActivity target) {
    // The decor view contains the layout that BaseActivity.onCreate sets just before it calls
    // ButterKnife.bind, so every id is found there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseLoadActivity_ViewBinding(BaseLoadActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so every BaseLoadActivity
    // layout needs all five ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.empty_view_txt, "field 'mEmptyViewTxt'", TextView.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoadActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind reach the throw above.
    this.target = null;

    // Fields are nulled here, which is why BaseLoadActivity null-checks emptyView and
    // mRefreshLayout.
    target.mRefreshLayout = null;
    target.mEmptyViewTxt = null;
    target.mEmptyImg = null;
    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
