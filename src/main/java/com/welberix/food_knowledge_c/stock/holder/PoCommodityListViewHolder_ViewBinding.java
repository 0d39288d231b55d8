/*
 * Butter Knife binding for PoCommodityListViewHolder: it finds the name view and the arrow image
 * by id in the row and stores them in the holder, and unbind nulls them. The name view must be a
 * MediumBoldTextView and the arrow an ImageView, or the lookup fails when binding runs.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class PoCommodityListViewHolder_ViewBinding implements Unbinder {
  private PoCommodityListViewHolder target;

  @UiThread
  public PoCommodityListViewHolder_ViewBinding(PoCommodityListViewHolder target, View source) {
    this.target = target;

    target.mbtvPoCommodityName = Utils.findRequiredViewAsType(source, R.id.mbtvPoCommodityName, "field 'mbtvPoCommodityName'", MediumBoldTextView.class);
    target.imgStockArrow = Utils.findRequiredViewAsType(source, R.id.img_stock_arrow, "field 'imgStockArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoCommodityListViewHolder target = this.target;
    // unbind works once, and a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mbtvPoCommodityName = null;
    target.imgStockArrow = null;
  }
}
