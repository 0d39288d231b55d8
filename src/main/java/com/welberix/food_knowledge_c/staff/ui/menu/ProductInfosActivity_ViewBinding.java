/*
 * Binds the views of ProductInfosActivity's layout into its fields and wires two of them to its
 * click handler, then undoes all of it in unbind. The constructor looks up every view by id from
 * the given root, checking that it exists and has the declared type, and writes it straight into
 * the activity's fields. The see-details row and the back icon also get a click listener that
 * forwards to target.onViewClicked, which tells the two apart by view id. unbind must run at most
 * once, after binding: it nulls every bound field and removes both listeners.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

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

public class ProductInfosActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ProductInfosActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View llSeeDetailsView;

  private View ivBackView;

  @UiThread
  public ProductInfosActivity_ViewBinding(ProductInfosActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductInfosActivity_ViewBinding(final ProductInfosActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent from
    // the layout or the view is not of the requested class. Binding therefore fails at once
    // instead of leaving a null field.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
    target.mEtCnName = Utils.findRequiredViewAsType(source, R.id.et_cn_name, "field 'mEtCnName'", TextView.class);
    target.mEtIngredientsCnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_cn_name, "field 'mEtIngredientsCnName'", TextView.class);
    target.mEtNutritionCnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_cn_name, "field 'mEtNutritionCnName'", TextView.class);
    target.mTvClassification = Utils.findRequiredViewAsType(source, R.id.tv_classification, "field 'mTvClassification'", TextView.class);
    target.mTvAllergen = Utils.findRequiredViewAsType(source, R.id.tv_allergen, "field 'mTvAllergen'", TextView.class);
    target.mEtEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'mEtEnName'", TextView.class);
    target.mEtIngredientsEnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_en_name, "field 'mEtIngredientsEnName'", TextView.class);
    target.mEtNutritionEnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_en_name, "field 'mEtNutritionEnName'", TextView.class);
    // Fetched as a plain View first so that one reference can be both cast into the field and used
    // as the click source.
    view = Utils.findRequiredView(source, R.id.ll_see_details, "field 'llSeeDetails' and method 'onViewClicked'");
    target.llSeeDetails = Utils.castView(view, R.id.ll_see_details, "field 'llSeeDetails'", LinearLayout.class);
    llSeeDetailsView = view;
    // The debouncing listener ignores repeat taps that arrive before the current click has been
    // handled, so onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon uses the same onViewClicked handler; the activity branches on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // Bound as plain View with no type check, so any widget with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.viewIngredients = Utils.findRequiredView(source, R.id.view_ingredients, "field 'viewIngredients'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.viewNutrition = Utils.findRequiredView(source, R.id.view_nutrition, "field 'viewNutrition'");
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.viewClassification = Utils.findRequiredView(source, R.id.view_classification, "field 'viewClassification'");
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.viewAllergen = Utils.findRequiredView(source, R.id.view_allergen, "field 'viewAllergen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfosActivity target = this.target;
    // A second unbind, or unbind after clearing, fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above already applies to any reentrant
    // call.
    this.target = null;

    // Dropping the view references lets the activity outlive its view tree without keeping it in
    // memory.
    target.mTvHeading = null;
    target.mUserHeadImg = null;
    target.mEtCnName = null;
    target.mEtIngredientsCnName = null;
    target.mEtNutritionCnName = null;
    target.mTvClassification = null;
    target.mTvAllergen = null;
    target.mEtEnName = null;
    target.mEtIngredientsEnName = null;
    target.mEtNutritionEnName = null;
    target.llSeeDetails = null;
    target.ivBack = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tv1 = null;
    target.view = null;
    target.view1 = null;
    target.tv2 = null;
    target.view2 = null;
    target.viewIngredients = null;
    target.tv3 = null;
    target.view3 = null;
    target.viewNutrition = null;
    target.tv5 = null;
    target.viewClassification = null;
    target.tv6 = null;
    target.viewAllergen = null;

    // The anonymous listeners capture the activity, so they are removed to break the link from the
    // views back to it.
    llSeeDetailsView.setOnClickListener(null);
    llSeeDetailsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
