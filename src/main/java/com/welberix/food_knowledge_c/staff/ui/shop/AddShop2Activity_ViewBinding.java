/*
 * Binds the views of an AddShop2Activity layout to the activity's fields and sends clicks on seven
 * of them to its onViewClicked method, using ButterKnife's Utils lookups. The constructor looks up
 * every view by resource id, casts it to the field's widget type and assigns it. For each
 * clickable view it keeps its own reference so the listener can be detached later. unbind reverses
 * all of this, nulling the activity's fields and clearing the listeners, and can run only once per
 * binding.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the activity and the clickable views between construction and unbind, so it must be kept
 * by whoever created it until unbind is called.
 */
public class AddShop2Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value means the bindings were already
     * cleared, which makes a second unbind throw.
     */
    private AddShop2Activity target;

    /**
     * These seven references exist only so unbind can remove the click listeners. The activity's
     * own fields are nulled before that happens, so they can't be used for it.
     */
    private View ivBackView;
    private View llSelectPhotoView;
    private View appRowView;
    private View llSeeDetailsView;
    private View llSelectClassofocationView;
    private View llSelectAllergenView;
    private View btnConfirmView;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     * Otherwise each required lookup fails and the constructor throws.
     */
    @UiThread
    public AddShop2Activity_ViewBinding(AddShop2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binding order follows the layout lookups below. A missing id or a view of the wrong class
     * throws, and any fields assigned before the failure stay set.
     */
    @UiThread
    public AddShop2Activity_ViewBinding(final AddShop2Activity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener, so the same found
        // instance gets the cast, the stored reference and the listener.
        View view;
        // The description string only ends up in the exception message if the id isn't found under
        // source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // ButterKnife's debouncing listener ignores a click that comes before the previous click's
        // reset has been posted back to the main thread. A quick double tap therefore calls
        // onViewClicked once. Every clickable view here shares the same handler, which must tell
        // them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are found and cast in one call and aren't stored here,
        // since unbind has no listener to remove from them.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_select_photo, "field 'llSelectPhoto' and method 'onViewClicked'");
        target.llSelectPhoto = Utils.castView(view, R.id.ll_select_photo, "field 'llSelectPhoto'", RelativeLayout.class);
        this.llSelectPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // The layout id tv_ename is bound to the field etEname and must resolve to an EditText, or
        // the cast throws.
        target.etEname = Utils.findRequiredViewAsType(source, R.id.tv_ename, "field 'etEname'", EditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.app_row, "field 'appRow' and method 'onViewClicked'");
        target.appRow = Utils.castView(view, R.id.app_row, "field 'appRow'", TextView.class);
        this.appRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNutritionCn = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_cn, "field 'tvNutritionCn'", TextView.class);
        target.tvNutritionEn = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_en, "field 'tvNutritionEn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_see_details, "field 'llSeeDetails' and method 'onViewClicked'");
        target.llSeeDetails = Utils.castView(view, R.id.ll_see_details, "field 'llSeeDetails'", LinearLayout.class);
        this.llSeeDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_classofocation, "field 'llSelectClassofocation' and method 'onViewClicked'");
        target.llSelectClassofocation = Utils.castView(view, R.id.ll_select_classofocation, "field 'llSelectClassofocation'", LinearLayout.class);
        this.llSelectClassofocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_allergen, "field 'llSelectAllergen' and method 'onViewClicked'");
        target.llSelectAllergen = Utils.castView(view, R.id.ll_select_allergen, "field 'llSelectAllergen'", LinearLayout.class);
        this.llSelectAllergenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        this.btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundedImageView.class);
        target.tvClassofocation = Utils.findRequiredViewAsType(source, R.id.tv_classofocation, "field 'tvClassofocation'", TextView.class);
        target.tvAllergen = Utils.findRequiredViewAsType(source, R.id.tv_allergen, "field 'tvAllergen'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        // Bound with no type check, so it works whatever widget class sits behind tv3 in the
        // layout.
        target.tv3 = Utils.findRequiredView(source, R.id.tv3, "field 'tv3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddShop2Activity target = this.target;
        // Throws instead of silently doing nothing, so a double unbind shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding no longer refers to the activity, even if
        // a later step throws.
        this.target = null;

        // Nulling every bound field lets the old views be garbage-collected while the activity
        // object lives on. Code that reads these fields after unbind gets null.
        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.llSelectPhoto = null;
        target.etName = null;
        target.etEname = null;
        target.recycler = null;
        target.appRow = null;
        target.tvNutritionCn = null;
        target.tvNutritionEn = null;
        target.llSeeDetails = null;
        target.llSelectClassofocation = null;
        target.llSelectAllergen = null;
        target.btnConfirm = null;
        target.ivImg = null;
        target.tvClassofocation = null;
        target.tvAllergen = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        // Each listener's anonymous class captures target, so removing it stops the views from
        // keeping the activity reachable. Nulling the stored reference afterward releases the view
        // too.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.llSelectPhotoView.setOnClickListener(null);
        this.llSelectPhotoView = null;
        this.appRowView.setOnClickListener(null);
        this.appRowView = null;
        this.llSeeDetailsView.setOnClickListener(null);
        this.llSeeDetailsView = null;
        this.llSelectClassofocationView.setOnClickListener(null);
        this.llSelectClassofocationView = null;
        this.llSelectAllergenView.setOnClickListener(null);
        this.llSelectAllergenView = null;
        this.btnConfirmView.setOnClickListener(null);
        this.btnConfirmView = null;
    }
}
