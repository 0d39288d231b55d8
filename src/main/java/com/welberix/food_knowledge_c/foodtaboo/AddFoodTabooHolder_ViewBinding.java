/*
 * Finds the title text and the tag flow in a food-taboo row and stores them in the holder's
 * fields; unbind clears both and throws if it is called a second time. Unlike the activity
 * binding, this binding sets no click listeners, because the holder attaches its tag listener
 * itself in bindTo.
 */
package com.welberix.food_knowledge_c.foodtaboo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddFoodTabooHolder_ViewBinding implements Unbinder {
  private AddFoodTabooHolder target;

  @UiThread
  public AddFoodTabooHolder_ViewBinding(AddFoodTabooHolder target, View source) {
    this.target = target;

    target.tvFoodTabooLevelMax = Utils.findRequiredViewAsType(source, R.id.tv_food_taboo_level_max, "field 'tvFoodTabooLevelMax'", TextView.class);
    target.addFlow = Utils.findRequiredViewAsType(source, R.id.add_flow, "field 'addFlow'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFoodTabooHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFoodTabooLevelMax = null;
    target.addFlow = null;
  }
}
