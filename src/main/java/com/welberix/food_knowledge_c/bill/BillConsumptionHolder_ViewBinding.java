/*
 * Looks up the four row views of BillConsumptionHolder by id and casts each to its field type,
 * failing if one is missing. unbind clears them again. A second unbind throws
 * IllegalStateException because the first call nulls the target reference.
 */
package com.welberix.food_knowledge_c.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BillConsumptionHolder_ViewBinding implements Unbinder {
    private BillConsumptionHolder target;

    @UiThread
    public BillConsumptionHolder_ViewBinding(BillConsumptionHolder target, View source) {
        this.target = target;

        target.imgFood = Utils.findRequiredViewAsType(source, R.id.img_food, "field 'imgFood'", RoundedImageView.class);
        target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
        target.tvFoodNum = Utils.findRequiredViewAsType(source, R.id.tv_food_num, "field 'tvFoodNum'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    }

    /**
     * Any subclass that overrides unbind must call this version, so the holder's fields are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        BillConsumptionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgFood = null;
        target.tvFoodName = null;
        target.tvFoodNum = null;
        target.tvAmount = null;
    }
}
