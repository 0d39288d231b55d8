/*
 * Wires SupermarketInventoryViewHolder to its inflated row: the constructor looks up each of the
 * nine views by id and writes it into the holder's matching field, and unbind later clears them.
 * Lookups go through ButterKnife's Utils, so a missing id or a view of the wrong type fails during
 * construction instead of surfacing later as a null in bindTo. The binding keeps its holder in
 * target until unbind runs, and a second unbind is rejected.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SupermarketInventoryViewHolder_ViewBinding implements Unbinder {
    private SupermarketInventoryViewHolder target;

    @UiThread
    public SupermarketInventoryViewHolder_ViewBinding(SupermarketInventoryViewHolder target, View source) {
        // Kept so unbind knows which holder's fields to clear.
        this.target = target;

        // The quoted names only label the error message when a lookup fails. The ivProductImg view
        // must be a RoundedImageView, while the counted marker may be a plain ImageView.
        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.ivProductImg, "field 'ivProductImg'", RoundedImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvArticleNumber = Utils.findRequiredViewAsType(source, R.id.tvArticleNumber, "field 'tvArticleNumber'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
        target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.ivCounted = Utils.findRequiredViewAsType(source, R.id.ivCounted, "field 'ivCounted'", ImageView.class);
        target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tvInventory, "field 'tvInventory'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupermarketInventoryViewHolder target = this.target;
        // target is read and nulled before any field is cleared, so calling unbind twice throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views, so the views cannot be
        // reached through the holder after unbinding.
        target.ivProductImg = null;
        target.tvGoodsName = null;
        target.tvArticleNumber = null;
        target.tvBrand = null;
        target.tvSpecification = null;
        target.tvUnit = null;
        target.tvNumber = null;
        target.ivCounted = null;
        target.tvInventory = null;
    }
}
