/*
 * Binds SupermarketStockViewHolder's four text views: the constructor looks each one up by id in
 * the row view and stores it on the holder, and unbind clears them again. A missing id, or a view
 * at any of these ids that is not a TextView, fails in the constructor with an error that names
 * the field.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class SupermarketStockViewHolder_ViewBinding implements Unbinder {
    private SupermarketStockViewHolder target;

    @UiThread
    public SupermarketStockViewHolder_ViewBinding(SupermarketStockViewHolder target, View source) {
        // Remembered so unbind can reach the holder's fields.
        this.target = target;

        target.tvWarehousingDate = Utils.findRequiredViewAsType(source, R.id.tvWarehousingDate, "field 'tvWarehousingDate'", TextView.class);
        target.tvPurchasePrices = Utils.findRequiredViewAsType(source, R.id.tvPurchasePrices, "field 'tvPurchasePrices'", TextView.class);
        target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.tvOperatorName, "field 'tvOperatorName'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupermarketStockViewHolder target = this.target;
        // Because target is nulled before the fields, a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to the four text views once the bindings end.
        target.tvWarehousingDate = null;
        target.tvPurchasePrices = null;
        target.tvOperatorName = null;
        target.tvQuantity = null;
    }
}
