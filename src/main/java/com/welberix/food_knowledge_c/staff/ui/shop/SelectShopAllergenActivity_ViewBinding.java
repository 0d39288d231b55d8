/*
 * Binds SelectShopAllergenActivity's views and clicks to a view tree. The constructor looks up
 * each required view by id, casts it into the matching field on the activity, and gives the
 * confirm, clear and back views debounced click listeners that all call onViewClicked. unbind
 * reverses this: it nulls the activity's view fields, detaches the three listeners and drops its
 * references, then lets the base class unbind. It may run only once per binding.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class SelectShopAllergenActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private SelectShopAllergenActivity target;

  private View sureEidtView;

  private View delteView;

  private View backView;

  @UiThread
  public SelectShopAllergenActivity_ViewBinding(SelectShopAllergenActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShopAllergenActivity_ViewBinding(final SelectShopAllergenActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    sureEidtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delte, "field 'mIvDelte' and method 'onViewClicked'");
    target.mIvDelte = Utils.castView(view, R.id.iv_delte, "field 'mIvDelte'", ImageView.class);
    delteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSearchLeft = Utils.findRequiredViewAsType(source, R.id.iv_search_left, "field 'mIvSearchLeft'", ImageView.class);
    // The back view is bound only to the click method and has no field on the activity, so it is
    // kept here just to detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectShopAllergenActivity target = this.target;
    // target doubles as a bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.mTvHeading = null;
    target.mIvSearch = null;
    target.mBtSureEidt = null;
    target.mEtSearch = null;
    target.mIvDelte = null;
    target.mIvSearchLeft = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    sureEidtView.setOnClickListener(null);
    sureEidtView = null;
    delteView.setOnClickListener(null);
    delteView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
