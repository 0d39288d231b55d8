/*
 * Connects FoodDetailActivity's view fields to the views of its layout and routes clicks to its
 * onViewClicked. The constructor looks up every required id in the given root view and assigns
 * each view straight into the activity's package-private fields. It then attaches click listeners
 * to the see-details row and the back icon. unbind reverses all of this: it nulls each field,
 * detaches both listeners and drops its own references, and it may be called only once.
 */
package com.welberix.food_knowledge_c.menu;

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

public class FoodDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private FoodDetailActivity target;
    /**
     * These two views are kept only so unbind can remove their click listeners; the back icon has
     * no field on the activity.
     */
    private View llSeeDetailsView;
    private View ivBackView;

    @UiThread
    public FoodDetailActivity_ViewBinding(FoodDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodDetailActivity_ViewBinding(final FoodDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is missing or the
        // view has another type, so the layout and the activity's field list must stay in step.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", RoundedImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.etCnName = Utils.findRequiredViewAsType(source, R.id.et_cn_name, "field 'etCnName'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.etEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'etEnName'", TextView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.etIngredientsCnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_cn_name, "field 'etIngredientsCnName'", TextView.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.etIngredientsEnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_en_name, "field 'etIngredientsEnName'", TextView.class);
        target.viewIngredients = Utils.findRequiredView(source, R.id.view_ingredients, "field 'viewIngredients'");
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.etNutritionCnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_cn_name, "field 'etNutritionCnName'", TextView.class);
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.etNutritionEnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_en_name, "field 'etNutritionEnName'", TextView.class);
        View view;
        // ll_see_details is bound both as a field and as a click target, which is why the lookup
        // message mentions both the field and the method.
        view = Utils.findRequiredView(source, R.id.ll_see_details, "field 'llSeeDetails' and method 'onViewClicked'");
        target.llSeeDetails = Utils.castView(view, R.id.ll_see_details, "field 'llSeeDetails'", LinearLayout.class);
        llSeeDetailsView = view;
        // DebouncingOnClickListener drops taps that arrive before the previous tap's dispatch has
        // finished and forwards the rest to onViewClicked with the tapped view, whose id selects
        // the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewNutrition = Utils.findRequiredView(source, R.id.view_nutrition, "field 'viewNutrition'");
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.tvClassification = Utils.findRequiredViewAsType(source, R.id.tv_classification, "field 'tvClassification'", TextView.class);
        target.viewClassification = Utils.findRequiredView(source, R.id.view_classification, "field 'viewClassification'");
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        target.tvAllergen = Utils.findRequiredViewAsType(source, R.id.tv_allergen, "field 'tvAllergen'", TextView.class);
        target.viewAllergen = Utils.findRequiredView(source, R.id.view_allergen, "field 'viewAllergen'");
        View view1;
        // iv_back is bound only as a click target, so no activity field is assigned for it.
        view1 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must run at most once. Nulling the activity's fields means the views are no longer reachable
     * through it.
     */
    @CallSuper
    @Override
    public void unbind() {
        FoodDetailActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.userHeadImg = null;
        target.tv1 = null;
        target.etCnName = null;
        target.view = null;
        target.etEnName = null;
        target.view1 = null;
        target.tv2 = null;
        target.etIngredientsCnName = null;
        target.view2 = null;
        target.etIngredientsEnName = null;
        target.viewIngredients = null;
        target.tv3 = null;
        target.etNutritionCnName = null;
        target.view3 = null;
        target.etNutritionEnName = null;
        target.llSeeDetails = null;
        target.viewNutrition = null;
        target.tv5 = null;
        target.tvClassification = null;
        target.viewClassification = null;
        target.tv6 = null;
        target.tvAllergen = null;
        target.viewAllergen = null;

        // Removing the listeners stops these views from calling into the released activity.
        llSeeDetailsView.setOnClickListener(null);
        llSeeDetailsView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
