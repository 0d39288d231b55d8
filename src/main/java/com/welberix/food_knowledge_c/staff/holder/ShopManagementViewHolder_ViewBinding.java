/*
 * Binds a ShopManagementViewHolder to its row view. For each of seven ids it finds the view, casts
 * it into the matching holder field, and sets a debouncing click listener that calls
 * onViewClicked. Each clicked view is also kept in a private field, so unbind can clear all seven
 * holder fields and then detach every listener. The constructor runs once per holder, and a second
 * unbind throws.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShopManagementViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, which makes a repeated call fail instead of clearing twice.
     */
    private ShopManagementViewHolder target;

    /**
     * Each of these seven fields keeps one bound view for unbind; which view each holds is decided
     * where it is assigned in the constructor.
     */
    private View view2131296761;
    private View view2131296382;
    private View view2131297630;
    private View view2131297597;
    private View view2131297551;
    private View view2131297089;
    private View view2131296437;

    @UiThread
    public ShopManagementViewHolder_ViewBinding(final ShopManagementViewHolder target, View source) {
        this.target = target;

        View view;
        // Every block runs in the same order: a lookup that throws if the id is missing, a cast
        // that throws if the type differs, keeping the view, then setting the listener.
        view = Utils.findRequiredView(source, R.id.ratingstartview, "field 'mRatingstartview' and method 'onViewClicked'");
        target.mRatingstartview = Utils.castView(view, R.id.ratingstartview, "field 'mRatingstartview'", RatingStartView.class);
        view2131297089 = view;
        // The debouncing listener drops taps arriving before its posted re-enable runs, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The selection icon is clickable whether or not the holder currently shows it.
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'mIvSelect' and method 'onViewClicked'");
        target.mIvSelect = Utils.castView(view, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        view2131296761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The photo needs the RoundedImageView cast because the holder field has that type.
        view = Utils.findRequiredView(source, R.id.user_head_img, "field 'mUserHeadImg' and method 'onViewClicked'");
        target.mUserHeadImg = Utils.castView(view, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
        view2131297630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The name view is cast to MediumBoldTextView to match mTvUserName.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
        target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", MediumBoldTextView.class);
        view2131297597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The sales line is cast to a plain TextView.
        view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName' and method 'onViewClicked'");
        target.mTvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        view2131297551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The delete button is bound like the others, so its taps also reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The row container is bound last; clMenu is also where the holder sets its long-click
        // listener.
        view = Utils.findRequiredView(source, R.id.cl_menu, "field 'clMenu' and method 'onViewClicked'");
        target.clMenu = Utils.castView(view, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopManagementViewHolder target = this.target;
        // target is read into a local and the field cleared before any view is touched, so a
        // second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder fields keeps the holder from referencing views after unbind.
        target.mRatingstartview = null;
        target.mIvSelect = null;
        target.mUserHeadImg = null;
        target.mTvUserName = null;
        target.mTvShopName = null;
        target.btnDelete = null;
        target.clMenu = null;

        // Listeners are detached in the order the views were bound, and each stored view is nulled
        // after its listener is removed.
        view2131297089.setOnClickListener(null);
        view2131297089 = null;
        view2131296761.setOnClickListener(null);
        view2131296761 = null;
        view2131297630.setOnClickListener(null);
        view2131297630 = null;
        view2131297597.setOnClickListener(null);
        view2131297597 = null;
        view2131297551.setOnClickListener(null);
        view2131297551 = null;
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
    }
}
