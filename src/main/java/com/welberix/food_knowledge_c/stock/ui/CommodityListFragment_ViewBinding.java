/*
 * Binds the fragment's three layout views for ButterKnife: the constructor looks each one up by
 * id, checks its type and assigns it to the fragment field, and unbind nulls those fields before
 * passing on to the base binder.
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

public class CommodityListFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
  private CommodityListFragment target;

  @UiThread
  public CommodityListFragment_ViewBinding(CommodityListFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or of another
    // type.
    target.stlStock = Utils.findRequiredViewAsType(source, R.id.stlStock, "field 'stlStock'", Sliding2TabLayout.class);
    target.vpStock = Utils.findRequiredViewAsType(source, R.id.vpStock, "field 'vpStock'", CustomViewPager.class);
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.llRecycler, "field 'llRecycler'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommodityListFragment target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlStock = null;
    target.vpStock = null;
    target.llRecycler = null;

    super.unbind();
  }
}
