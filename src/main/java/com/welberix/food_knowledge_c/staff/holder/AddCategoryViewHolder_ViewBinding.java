/*
 * Wires AddCategoryViewHolder's four view fields to views found in the inflated row, then clears
 * them in unbind. Lookups are by id and type, so a layout that lacks one of these ids or holds a
 * different view type fails when the binding is built.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddCategoryViewHolder_ViewBinding implements Unbinder {
    private AddCategoryViewHolder target;

    @UiThread
    public AddCategoryViewHolder_ViewBinding ( AddCategoryViewHolder target, View source ) {
        this.target = target;

        // The quoted field name appears only in the exception Butter Knife throws when the view is
        // missing or has the wrong type.
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mItem = Utils.findRequiredViewAsType(source, R.id.item, "field 'mItem'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind () {
        AddCategoryViewHolder target = this.target;
        // target is cleared before the fields are nulled, so a second unbind on the same binding
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSelect = null;
        target.mUserHeadImg = null;
        target.mTvShopName = null;
        target.mItem = null;
    }
}
