/*
 * Wires the five view fields of StockListFragment2 to views in the inflated layout, after the base
 * binding has bound its own fields, and nulls them again on unbind before handing over to the base
 * unbind.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadFragment_ViewBinding;
import com.welberix.common.util.CustomViewPager;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;

public class StockListFragment2_ViewBinding extends BaseLoadFragment_ViewBinding {
  private StockListFragment2 target;

  @UiThread
  public StockListFragment2_ViewBinding(StockListFragment2 target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // is used in that error message.
    target.stlStock = Utils.findRequiredViewAsType(source, R.id.stlStock, "field 'stlStock'", Sliding2TabLayout.class);
    target.vpStock = Utils.findRequiredViewAsType(source, R.id.vpStock, "field 'vpStock'", CustomViewPager.class);
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.llRecycler, "field 'llRecycler'", LinearLayout.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'layoutTwo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StockListFragment2 target = this.target;
    // unbind may run only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlStock = null;
    target.vpStock = null;
    target.llRecycler = null;
    target.layoutOne = null;
    target.layoutTwo = null;

    super.unbind();
  }
}
