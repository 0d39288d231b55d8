/*
 * Connects a ChildFragment's view fields to the widgets of an inflated layout and later
 * disconnects them. The constructor looks up each required view by resource id inside source,
 * casts it to the field's type and stores it on the target. Six of the views also get a debouncing
 * click listener that forwards each tap to the target's single onViewClicked method. Those six
 * views are also kept in this object's own fields so that unbind can remove their listeners.
 * unbind may run only once, after the constructor, and clears both the target's fields and the
 * listeners.
 */
package com.welberix.food_knowledge_c.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChildFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterward, which is how unbind detects a second call.
     */
    private ChildFragment target;

    /**
     * The six clickable views, kept here only so that unbind can detach their listeners after the
     * target's fields are cleared.
     */
    private View foodTabooView;
    private View dailyMenuView;
    private View menuDetailsView;
    private View rechargeView;
    private View editView;
    private View qrView;

    /**
     * Must run on the UI thread. If an id is missing from source or its view has the wrong class,
     * the Butterknife lookups throw with a message built from the description string. A layout
     * change that drops or retypes a widget therefore fails here rather than at first use.
     */
    @UiThread
    public ChildFragment_ViewBinding(final ChildFragment target, View source) {
        this.target = target;

        // Reused for each clickable widget: it is first found as a plain View and then cast for
        // the field. The same object gets the listener and is remembered for unbind.
        View view;
        target.tvFoodTaboo = Utils.findRequiredViewAsType(source, R.id.tv_food_taboo, "field 'tvFoodTaboo'", TextView.class);
        target.tvFoodTabooEn = Utils.findRequiredViewAsType(source, R.id.tv_food_taboo_en, "field 'tvFoodTabooEn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_food_taboo, "field 'clFoodTaboo' and method 'onViewClicked'");
        target.clFoodTaboo = Utils.castView(view, R.id.cl_food_taboo, "field 'clFoodTaboo'", LinearLayout.class);
        foodTabooView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so one handler method on the target serves all
                // six clickable views.
                target.onViewClicked(v);
            }
        });
        target.tvDailyMenu = Utils.findRequiredViewAsType(source, R.id.tv_daily_menu, "field 'tvDailyMenu'", TextView.class);
        target.tvDailyMenuEn = Utils.findRequiredViewAsType(source, R.id.tv_daily_menu_en, "field 'tvDailyMenuEn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_daily_menu, "field 'clDailyMenu' and method 'onViewClicked'");
        target.clDailyMenu = Utils.castView(view, R.id.cl_daily_menu, "field 'clDailyMenu'", LinearLayout.class);
        dailyMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMenuDetails = Utils.findRequiredViewAsType(source, R.id.tv_menu_details, "field 'tvMenuDetails'", TextView.class);
        target.tvMenuDetailsEn = Utils.findRequiredViewAsType(source, R.id.tv_menu_details_en, "field 'tvMenuDetailsEn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_menu_details, "field 'clMenuDetails' and method 'onViewClicked'");
        target.clMenuDetails = Utils.castView(view, R.id.cl_menu_details, "field 'clMenuDetails'", LinearLayout.class);
        menuDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        target.tvRechargeEn = Utils.findRequiredViewAsType(source, R.id.tv_recharge_en, "field 'tvRechargeEn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_recharge, "field 'clRecharge' and method 'onViewClicked'");
        target.clRecharge = Utils.castView(view, R.id.cl_recharge, "field 'clRecharge'", LinearLayout.class);
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The avatar, balance, nickname, the four ll_tans rows, times and school name are bound
        // without listeners. In this part of the constructor only iv_edit and iv_qr react to
        // clicks.
        target.ivChildAvatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'ivChildAvatar'", RoundedImageView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", MediumBoldTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
        target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTans1 = Utils.findRequiredViewAsType(source, R.id.ll_tans_1, "field 'llTans1'", LinearLayout.class);
        target.llTans2 = Utils.findRequiredViewAsType(source, R.id.ll_tans_2, "field 'llTans2'", LinearLayout.class);
        target.llTans3 = Utils.findRequiredViewAsType(source, R.id.ll_tans_3, "field 'llTans3'", LinearLayout.class);
        target.llTans4 = Utils.findRequiredViewAsType(source, R.id.ll_tans_4, "field 'llTans4'", LinearLayout.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
        target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
        qrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", MediumBoldTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the fragment. A repeat call then finds null and throws IllegalStateException.
        ChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the widgets, so the view hierarchy
        // can be collected while the fragment instance lives on. Any read of these fields after
        // this point sees null.
        target.tvFoodTaboo = null;
        target.tvFoodTabooEn = null;
        target.clFoodTaboo = null;
        target.tvDailyMenu = null;
        target.tvDailyMenuEn = null;
        target.clDailyMenu = null;
        target.tvMenuDetails = null;
        target.tvMenuDetailsEn = null;
        target.clMenuDetails = null;
        target.tvRecharge = null;
        target.tvRechargeEn = null;
        target.clRecharge = null;
        target.ivChildAvatar = null;
        target.tvBalance = null;
        target.tvNickName = null;
        target.ivEdit = null;
        target.llTans1 = null;
        target.llTans2 = null;
        target.llTans3 = null;
        target.llTans4 = null;
        target.tvTimes = null;
        target.ivQr = null;
        target.tvSchoolName = null;

        // Each listener holds the target, so it is removed before the reference is dropped.
        // Leaving it attached would keep the fragment reachable from the view.
        foodTabooView.setOnClickListener(null);
        foodTabooView = null;
        dailyMenuView.setOnClickListener(null);
        dailyMenuView = null;
        menuDetailsView.setOnClickListener(null);
        menuDetailsView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        editView.setOnClickListener(null);
        editView = null;
        qrView.setOnClickListener(null);
        qrView = null;
    }
}
