/*
 * Connects AddFoodTabooHolder's title TextView and TagFlowLayout to views found by id in the
 * inflated item, and clears both fields again on unbind.
 */
package com.welberix.food_knowledge_c.index.holder;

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

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // missing view fails here instead of leaving a null field.
        target.tvFoodTabooLevelMax = Utils.findRequiredViewAsType(source, R.id.tv_food_taboo_level_max, "field 'tvFoodTabooLevelMax'", TextView.class);
        target.addFlow = Utils.findRequiredViewAsType(source, R.id.add_flow, "field 'addFlow'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFoodTabooHolder target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFoodTabooLevelMax = null;
        target.addFlow = null;
    }
}
