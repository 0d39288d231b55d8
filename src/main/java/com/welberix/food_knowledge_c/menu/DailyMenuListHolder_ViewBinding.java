/*
 * Binds DailyMenuListHolder's five view fields from the row view and attaches a debounced click
 * listener to cl_daily_menu that calls onViewClicked. unbind nulls the fields, then detaches that
 * listener through the view reference it kept.
 */
package com.welberix.food_knowledge_c.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DailyMenuListHolder_ViewBinding implements Unbinder {
    private DailyMenuListHolder target;

    /**
     * Kept apart from target.clDailyMenu so unbind can still remove the listener after that field
     * is nulled.
     */
    private View clDailyMenuView;

    @UiThread
    public DailyMenuListHolder_ViewBinding(final DailyMenuListHolder target, View source) {
        this.target = target;

        target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", RoundedImageView.class);
        target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
        target.tvFoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_food_price, "field 'tvFoodPrice'", TextView.class);
        View cl_daily_menu;

        // Found as a plain View first because it is used both for the field and as the click
        // source. castView then checks its type.
        cl_daily_menu = Utils.findRequiredView(source, R.id.cl_daily_menu, "field 'clDailyMenu' and method 'onViewClicked'");
        target.clDailyMenu = Utils.castView(cl_daily_menu, R.id.cl_daily_menu, "field 'clDailyMenu'", ConstraintLayout.class);
        clDailyMenuView = cl_daily_menu;
        // ButterKnife's debouncing listener ignores a tap that comes before the previous one has
        // been handled, so onViewClicked does not run twice for a double tap.
        cl_daily_menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivIconYou = Utils.findRequiredViewAsType(source, R.id.iv_icon_you, "field 'ivIconYou'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyMenuListHolder target = this.target;
        // A second unbind throws; target is cleared first so the binding cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFoodImg = null;
        target.tvFoodName = null;
        target.tvFoodPrice = null;
        target.clDailyMenu = null;
        target.ivIconYou = null;


        // Removing the listener drops its reference to the holder.
        clDailyMenuView.setOnClickListener(null);
        clDailyMenuView = null;
    }
}
