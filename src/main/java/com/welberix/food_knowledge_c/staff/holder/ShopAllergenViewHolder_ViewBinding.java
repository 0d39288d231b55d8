/*
 * Binds a ShopAllergenViewHolder to its row view by finding the heading text view and the nested
 * RecyclerView by id. unbind clears both holder fields and may run only once.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ShopAllergenViewHolder_ViewBinding implements Unbinder {
    private ShopAllergenViewHolder target;

    @UiThread
    public ShopAllergenViewHolder_ViewBinding(ShopAllergenViewHolder target, View source) {
        this.target = target;

        // Lookups throw if an id is missing or the view has another type.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", MediumBoldTextView.class);
        target.mRvTypeSelect = Utils.findRequiredViewAsType(source, R.id.rv_type_select, "field 'mRvTypeSelect'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopAllergenViewHolder target = this.target;
        // target is cleared before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mRvTypeSelect = null;
    }
}
