/*
 * Butter Knife binding for SelectCategoryViewHolder. Besides assigning the title and nested list
 * fields, it installs the title's click listener that calls onViewClicked. It keeps the title view
 * so unbind can remove that listener again.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class SelectCategoryViewHolder_ViewBinding implements Unbinder {
  private SelectCategoryViewHolder target;

  /**
   * Kept only so unbind can detach the click listener after the holder's own field has been
   * nulled.
   */
  private View tvContentView;

  @UiThread
  public SelectCategoryViewHolder_ViewBinding(final SelectCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onViewClicked'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", MediumBoldTextView.class);
    tvContentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the title
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRvTypeSelect = Utils.findRequiredViewAsType(source, R.id.rv_type_select, "field 'mRvTypeSelect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mRvTypeSelect = null;

    // Removing the listener breaks the reference chain from the title view to the anonymous
    // listener and, through its captured target, to the holder.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
  }
}
