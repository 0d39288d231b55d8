/*
 * Butter Knife binding for StockInventoryViewHolder: the constructor looks up the five row views
 * by id, checks each against its declared type and assigns them to the holder. unbind nulls them
 * and refuses a second call.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class StockInventoryViewHolder_ViewBinding implements Unbinder {
  private StockInventoryViewHolder target;

  @UiThread
  public StockInventoryViewHolder_ViewBinding(StockInventoryViewHolder target, View source) {
    this.target = target;

    // The name view is looked up as MediumBoldTextView, so the layout's tv_inventory_name must be
    // that widget or binding fails.
    target.tvInventoryName = Utils.findRequiredViewAsType(source, R.id.tv_inventory_name, "field 'tvInventoryName'", MediumBoldTextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvStorageTime = Utils.findRequiredViewAsType(source, R.id.tv_storage_time, "field 'tvStorageTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockInventoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.tvInventoryName = null;
    target.tvUnit = null;
    target.tvStorageTime = null;
    target.ivIcon = null;
    target.tvInventory = null;
  }
}
