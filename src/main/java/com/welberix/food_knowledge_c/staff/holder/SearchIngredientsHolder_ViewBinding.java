/*
 * Binds a SearchIngredientsHolder to its item view by finding the ingredients text view and the
 * tag flow layout by resource id, and clears both references again in unbind. The constructor runs
 * once per holder before its fields are read.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchIngredientsHolder_ViewBinding implements Unbinder {
    private SearchIngredientsHolder target;

    @UiThread
    public SearchIngredientsHolder_ViewBinding(SearchIngredientsHolder target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view has another type; the quoted field
        // name is used in that error message.
        target.tvFoodIngredients = Utils.findRequiredViewAsType(source, R.id.tv_food_ingredients, "field 'tvFoodIngredients'", TextView.class);
        target.addFlow = Utils.findRequiredViewAsType(source, R.id.add_flow, "field 'addFlow'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchIngredientsHolder target = this.target;
        // Clearing target before touching the views makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFoodIngredients = null;
        target.addFlow = null;
    }
}
