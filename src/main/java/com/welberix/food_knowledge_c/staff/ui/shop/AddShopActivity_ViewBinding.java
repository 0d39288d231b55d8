/*
 * Connects AddShopActivity to its layout. The constructor looks up each required view under the
 * given root, stores it in the activity's fields, and routes clicks on six views to onViewClicked
 * through debouncing listeners. It keeps its own references to those six clickable views so that
 * unbind can detach their listeners and null every activity field. unbind may run once; a second
 * call throws.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddShopActivity_ViewBinding implements Unbinder {
  private AddShopActivity target;

  private View viewTvClassification;

  private View viewTvAllergen;

  private View viewLlAddIv;

  private View viewShopImg;

  private View viewBtSureEidt;

  private View viewIvBack;

  @UiThread
  public AddShopActivity_ViewBinding(AddShopActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShopActivity_ViewBinding(final AddShopActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the given description when an id is absent or has another view
    // type.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.tv_classification, "field 'mTvClassification'", TextView.class);
    viewTvClassification = view;
    // Each clickable view gets its own DebouncingOnClickListener, which filters rapid repeated
    // clicks and then forwards to the single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allergen, "field 'mTvAllergen' and method 'onViewClicked'");
    target.mTvAllergen = Utils.castView(view, R.id.tv_allergen, "field 'mTvAllergen'", TextView.class);
    viewTvAllergen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_img, "field 'mShopImg' and method 'onViewClicked'");
    target.mShopImg = Utils.castView(view, R.id.shop_img, "field 'mShopImg'", RoundedImageView.class);
    viewShopImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_iv, "field 'mLlAddIv' and method 'onViewClicked'");
    target.mLlAddIv = Utils.castView(view, R.id.ll_add_iv, "field 'mLlAddIv'", LinearLayout.class);
    viewLlAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text fields get no click listener, so no extra view reference is kept for them.
    target.mEtCnName = Utils.findRequiredViewAsType(source, R.id.et_cn_name, "field 'mEtCnName'", EditText.class);
    target.mEtEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'mEtEnName'", EditText.class);
    target.mEtIngredientsCnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_cn_name, "field 'mEtIngredientsCnName'", EditText.class);
    target.mEtIngredientsEnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_en_name, "field 'mEtIngredientsEnName'", EditText.class);
    target.mEtNutritionCnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_cn_name, "field 'mEtNutritionCnName'", EditText.class);
    target.mEtNutritionEnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_en_name, "field 'mEtNutritionEnName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    viewBtSureEidt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back has no field in the activity. Only its listener is bound, and viewIvBack keeps the
    // view so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShopActivity target = this.target;
    // target doubles as the bound flag. It is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mTvClassification = null;
    target.mTvAllergen = null;
    target.mShopImg = null;
    target.mLlAddIv = null;
    target.mEtCnName = null;
    target.mEtEnName = null;
    target.mEtIngredientsCnName = null;
    target.mEtIngredientsEnName = null;
    target.mEtNutritionCnName = null;
    target.mEtNutritionEnName = null;
    target.mBtSureEidt = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbind.
    viewTvClassification.setOnClickListener(null);
    viewTvClassification = null;
    viewTvAllergen.setOnClickListener(null);
    viewTvAllergen = null;
    viewShopImg.setOnClickListener(null);
    viewShopImg = null;
    viewLlAddIv.setOnClickListener(null);
    viewLlAddIv = null;
    viewBtSureEidt.setOnClickListener(null);
    viewBtSureEidt = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
