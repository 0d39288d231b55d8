/*
 * Connects an EditShopActivity to its layout. It looks up each required view by resource id under
 * the given root view and stores it in the activity's fields. Clicks on the classification,
 * allergen, head image, confirm and back views all go to the activity's single onViewClicked
 * handler through debouncing listeners. The clickable views are also kept in fields here so that
 * unbind can detach their listeners. Build it on the UI thread after the layout is set, and call
 * unbind exactly once when the views are no longer needed.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditShopActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which marks the binding as used up.
   */
  private EditShopActivity target;

  /**
   * Holds the tv_classification view so that unbind can remove its click listener; the other view
   * fields below do the same for their views.
   */
  private View view2131297357;

  private View view2131297332;

  private View view2131297630;

  private View view2131296357;

  private View view2131296682;

  @UiThread
  public EditShopActivity_ViewBinding(EditShopActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditShopActivity_ViewBinding(final EditShopActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent under source or the view has another type;
    // the quoted string names the field in that error.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    // The local view is reused for each clickable view: found once, cast into its field, saved for
    // unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.tv_classification, "field 'mTvClassification'", TextView.class);
    view2131297357 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this handler, so the activity must tell them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allergen, "field 'mTvAllergen' and method 'onViewClicked'");
    target.mTvAllergen = Utils.castView(view, R.id.tv_allergen, "field 'mTvAllergen'", TextView.class);
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_head_img, "field 'mUserHeadImg' and method 'onViewClicked'");
    target.mUserHeadImg = Utils.castView(view, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCnName = Utils.findRequiredViewAsType(source, R.id.et_cn_name, "field 'mEtCnName'", EditText.class);
    target.mEtEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'mEtEnName'", EditText.class);
    target.mEtIngredientsCnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_cn_name, "field 'mEtIngredientsCnName'", EditText.class);
    target.mEtIngredientsEnName = Utils.findRequiredViewAsType(source, R.id.et_ingredients_en_name, "field 'mEtIngredientsEnName'", EditText.class);
    target.mEtNutritionCnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_cn_name, "field 'mEtNutritionCnName'", EditText.class);
    target.mEtNutritionEnName = Utils.findRequiredViewAsType(source, R.id.et_nutrition_en_name, "field 'mEtNutritionEnName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditShopActivity target = this.target;
    // A second unbind call fails here instead of running the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvHeading = null;
    target.mTvClassification = null;
    target.mTvAllergen = null;
    target.mUserHeadImg = null;
    target.mEtCnName = null;
    target.mEtEnName = null;
    target.mEtIngredientsCnName = null;
    target.mEtIngredientsEnName = null;
    target.mEtNutritionCnName = null;
    target.mEtNutritionEnName = null;
    target.mBtSureEidt = null;

    // Clearing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
