/*
 * Binds an activity's layout views to its fields and wires click handling, then undoes all of it
 * on request. The constructor looks up each view by resource id under a root view, casts it to the
 * field's type and assigns it on the target. Eight container or icon views also get a click
 * listener that forwards to the target's single onViewClicked(View). Those eight views are kept
 * here so unbind() can detach their listeners; unbind() also nulls every field it set and refuses
 * a second call.
 */
package com.welberix.food_knowledge_c.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

/**
 * Created once per bound activity; the Unbinder interface lets the activity release the bindings
 * through unbind() without knowing their details.
 */
public class MineNutritionActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind(); a null value is what marks the
     * bindings as already released.
     */
    private MineNutritionActivity target;

    /**
     * References kept only for the views that received click listeners, because unbind() must call
     * setOnClickListener(null) on exactly these eight views.
     */
    private View ivBackView;
    private View layoutRightView;
    private View llWeekView;
    private View llMonthView;
    private View llEnegryView;
    private View llPrView;
    private View llFatView;
    private View llCarView;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * window. The activity's content view must already be set, or the required lookups below find
     * nothing and fail.
     */
    @UiThread
    public MineNutritionActivity_ViewBinding(MineNutritionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineNutritionActivity_ViewBinding(final MineNutritionActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so the found view can be both cast into its field and
        // saved into its listener-holding reference.
        View view;
        // The description string is only used for the exception message, naming which field and
        // method needed the missing id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener passes on one click and ignores further clicks until it re-arms
        // itself on the main thread, so a rapid double tap yields a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight listeners call the same method with the clicked view, so onViewClicked
                // must tell them apart, typically by v.getId(). A new clickable view needs a
                // matching case there.
                target.onViewClicked(v);
            }
        });
        // Finds and casts in one step. These views have no listener, so nothing about them is
        // stored in this object.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        // Bound as a LinearLayout here, so the layout must declare a view with this id that is a
        // LinearLayout or a subclass, or the cast throws.
        view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
        target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        layoutRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        // The cast requires the layout's line_chart view to be a MyLineChart; a plain chart view
        // with this id would throw at bind time.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", MyLineChart.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.ivWeek = Utils.findRequiredViewAsType(source, R.id.iv_week, "field 'ivWeek'", ImageView.class);
        // The week and month toggles are clickable through their containers, while their text and
        // icon children are bound for display only.
        view = Utils.findRequiredView(source, R.id.ll_week, "field 'llWeek' and method 'onViewClicked'");
        target.llWeek = Utils.castView(view, R.id.ll_week, "field 'llWeek'", LinearLayout.class);
        llWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.ivMonth = Utils.findRequiredViewAsType(source, R.id.iv_month, "field 'ivMonth'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onViewClicked'");
        target.llMonth = Utils.castView(view, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
        llMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Seven week labels, bound one by one into separate fields rather than an array.
        target.tvWeek1 = Utils.findRequiredViewAsType(source, R.id.tv_week_1, "field 'tvWeek1'", TextView.class);
        target.tvWeek2 = Utils.findRequiredViewAsType(source, R.id.tv_week_2, "field 'tvWeek2'", TextView.class);
        target.tvWeek3 = Utils.findRequiredViewAsType(source, R.id.tv_week_3, "field 'tvWeek3'", TextView.class);
        target.tvWeek4 = Utils.findRequiredViewAsType(source, R.id.tv_week_4, "field 'tvWeek4'", TextView.class);
        target.tvWeek5 = Utils.findRequiredViewAsType(source, R.id.tv_week_5, "field 'tvWeek5'", TextView.class);
        target.tvWeek6 = Utils.findRequiredViewAsType(source, R.id.tv_week_6, "field 'tvWeek6'", TextView.class);
        target.tvWeek7 = Utils.findRequiredViewAsType(source, R.id.tv_week_7, "field 'tvWeek7'", TextView.class);
        // These two label rows are RelativeLayouts, unlike the LinearLayout containers around
        // them.
        target.llWeekTv = Utils.findRequiredViewAsType(source, R.id.ll_week_tv, "field 'llWeekTv'", RelativeLayout.class);
        target.llMonthTv = Utils.findRequiredViewAsType(source, R.id.ll_month_tv, "field 'llMonthTv'", RelativeLayout.class);
        target.ball = Utils.findRequiredViewAsType(source, R.id.ball, "field 'ball'", LinearLayout.class);
        target.tvEnegry = Utils.findRequiredViewAsType(source, R.id.tv_enegry, "field 'tvEnegry'", TextView.class);
        target.tvNumEnegry = Utils.findRequiredViewAsType(source, R.id.tv_num_enegry, "field 'tvNumEnegry'", TextView.class);
        target.tvNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_unit, "field 'tvNumUnit'", TextView.class);
        target.tvEnegryCankao = Utils.findRequiredViewAsType(source, R.id.tv_enegry_cankao, "field 'tvEnegryCankao'", TextView.class);
        // Each nutrient block follows the same pattern: label, value, unit and a second text, then
        // a clickable container. The pr, fat and car blocks below repeat it.
        view = Utils.findRequiredView(source, R.id.ll_enegry, "field 'llEnegry' and method 'onViewClicked'");
        target.llEnegry = Utils.castView(view, R.id.ll_enegry, "field 'llEnegry'", LinearLayout.class);
        llEnegryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPr = Utils.findRequiredViewAsType(source, R.id.tv_pr, "field 'tvPr'", TextView.class);
        target.tvNumPr = Utils.findRequiredViewAsType(source, R.id.tv_num_pr, "field 'tvNumPr'", TextView.class);
        target.tvNumPrUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_pr_unit, "field 'tvNumPrUnit'", TextView.class);
        target.tvPrCankao = Utils.findRequiredViewAsType(source, R.id.tv_pr_cankao, "field 'tvPrCankao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_pr, "field 'llPr' and method 'onViewClicked'");
        target.llPr = Utils.castView(view, R.id.ll_pr, "field 'llPr'", LinearLayout.class);
        llPrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
        target.tvNumFat = Utils.findRequiredViewAsType(source, R.id.tv_num_fat, "field 'tvNumFat'", TextView.class);
        target.tvNumFatUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_fat_unit, "field 'tvNumFatUnit'", TextView.class);
        target.tvFatCankao = Utils.findRequiredViewAsType(source, R.id.tv_fat_cankao, "field 'tvFatCankao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_fat, "field 'llFat' and method 'onViewClicked'");
        target.llFat = Utils.castView(view, R.id.ll_fat, "field 'llFat'", LinearLayout.class);
        llFatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
        target.tvNumCar = Utils.findRequiredViewAsType(source, R.id.tv_num_car, "field 'tvNumCar'", TextView.class);
        target.tvNumCarUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_car_unit, "field 'tvNumCarUnit'", TextView.class);
        target.tvCarCankao = Utils.findRequiredViewAsType(source, R.id.tv_car_cankao, "field 'tvCarCankao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
        target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
        llCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Six month labels, matched to the seven week labels above.
        target.tvMonth1 = Utils.findRequiredViewAsType(source, R.id.tv_month_1, "field 'tvMonth1'", TextView.class);
        target.tvMonth2 = Utils.findRequiredViewAsType(source, R.id.tv_month_2, "field 'tvMonth2'", TextView.class);
        target.tvMonth3 = Utils.findRequiredViewAsType(source, R.id.tv_month_3, "field 'tvMonth3'", TextView.class);
        target.tvMonth4 = Utils.findRequiredViewAsType(source, R.id.tv_month_4, "field 'tvMonth4'", TextView.class);
        target.tvMonth5 = Utils.findRequiredViewAsType(source, R.id.tv_month_5, "field 'tvMonth5'", TextView.class);
        target.tvMonth6 = Utils.findRequiredViewAsType(source, R.id.tv_month_6, "field 'tvMonth6'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before clearing the field, so the fields below can still
        // be reset after this object drops its reference.
        MineNutritionActivity target = this.target;
        // A second unbind() reaches this check with a null target and throws, so callers must
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a call that re-enters during the clearing below still hits the check
        // above.
        this.target = null;

        // Each field assigned in the constructor is reset, so code that runs on the activity after
        // unbind() sees null rather than detached views.
        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.tvDate = null;
        target.tvNum = null;
        target.tvUnit = null;
        target.lineChart = null;
        target.tvWeek = null;
        target.ivWeek = null;
        target.llWeek = null;
        target.tvMonth = null;
        target.ivMonth = null;
        target.llMonth = null;
        target.tvWeek1 = null;
        target.tvWeek2 = null;
        target.tvWeek3 = null;
        target.tvWeek4 = null;
        target.tvWeek5 = null;
        target.tvWeek6 = null;
        target.tvWeek7 = null;
        target.llWeekTv = null;
        target.llMonthTv = null;
        target.ball = null;
        target.tvEnegry = null;
        target.tvNumEnegry = null;
        target.tvNumUnit = null;
        target.tvEnegryCankao = null;
        target.llEnegry = null;
        target.tvPr = null;
        target.tvNumPr = null;
        target.tvNumPrUnit = null;
        target.tvPrCankao = null;
        target.llPr = null;
        target.tvFat = null;
        target.tvNumFat = null;
        target.tvNumFatUnit = null;
        target.tvFatCankao = null;
        target.llFat = null;
        target.tvCar = null;
        target.tvNumCar = null;
        target.tvNumCarUnit = null;
        target.tvCarCankao = null;
        target.llCar = null;
        target.tvMonth1 = null;
        target.tvMonth2 = null;
        target.tvMonth3 = null;
        target.tvMonth4 = null;
        target.tvMonth5 = null;
        target.tvMonth6 = null;
        target.vLine = null;

        // Each anonymous listener captures the final target, so leaving it on the view would keep
        // the activity reachable from the view. Detaching it and dropping the saved reference
        // breaks that link for all eight clickable views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutRightView.setOnClickListener(null);
        layoutRightView = null;
        llWeekView.setOnClickListener(null);
        llWeekView = null;
        llMonthView.setOnClickListener(null);
        llMonthView = null;
        llEnegryView.setOnClickListener(null);
        llEnegryView = null;
        llPrView.setOnClickListener(null);
        llPrView = null;
        llFatView.setOnClickListener(null);
        llFatView = null;
        llCarView.setOnClickListener(null);
        llCarView = null;
    }
}
