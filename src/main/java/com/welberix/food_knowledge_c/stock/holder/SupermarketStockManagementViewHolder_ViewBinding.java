/*
 * Connects SupermarketStockManagementViewHolder to its row view: the constructor finds eight views
 * by id, including the llSupermarketShow container, and stores each in the holder's field of the
 * same name, while unbind reverses this. Each lookup uses ButterKnife's required-view helpers, so
 * an absent id or a mismatched type stops construction with an error naming the field. The binding
 * works once: after unbind has cleared target, calling it again throws.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SupermarketStockManagementViewHolder_ViewBinding implements Unbinder {
    private SupermarketStockManagementViewHolder target;

    @UiThread
    public SupermarketStockManagementViewHolder_ViewBinding(SupermarketStockManagementViewHolder target, View source) {
        // Held until unbind, and whether it is null marks whether the bindings are still live.
        this.target = target;

        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.ivProductImg, "field 'ivProductImg'", RoundedImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvArticleNumber = Utils.findRequiredViewAsType(source, R.id.tvArticleNumber, "field 'tvArticleNumber'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
        target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        // The container is typed as LinearLayout, so the layout must declare this id on a
        // LinearLayout or the type check fails.
        target.llSupermarketShow = Utils.findRequiredViewAsType(source, R.id.llSupermarketShow, "field 'llSupermarketShow'", LinearLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupermarketStockManagementViewHolder target = this.target;
        // Clearing target first makes a repeat call fail fast with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The same eight fields assigned in the constructor are set back to null here, so the
        // holder no longer refers to the views.
        target.ivProductImg = null;
        target.tvGoodsName = null;
        target.tvArticleNumber = null;
        target.tvBrand = null;
        target.tvSpecification = null;
        target.tvUnit = null;
        target.llSupermarketShow = null;
        target.tvNumber = null;
    }
}
