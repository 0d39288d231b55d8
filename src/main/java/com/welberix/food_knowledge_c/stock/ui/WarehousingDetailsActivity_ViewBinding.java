/*
 * Fills a WarehousingDetailsActivity's view fields from a root view by resource id and sends
 * clicks on six views, including the back icon, to the activity's single onViewClicked method.
 * Every lookup is a required one: if an id is absent or the view has another type, ButterKnife
 * throws, and the quoted description names the field in that error. The constructor does all
 * binding at once, so the layout must already be in place. unbind reverses it by nulling the
 * fields and detaching the listeners, and it may run only once.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class WarehousingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null is what makes a
   * second unbind throw.
   */
  private WarehousingDetailsActivity target;

  /**
   * Each click view is kept in its own field so unbind can detach its listener, even for the back
   * icon, which has no field on the activity.
   */
  private View ivReduceClickView;

  private View ivAddClickView;

  private View ivUploadImageClickView;

  private View btWarehousingLClickView;

  private View btWarehousingRClickView;

  private View ivBackClickView;

  @UiThread
  public WarehousingDetailsActivity_ViewBinding(WarehousingDetailsActivity target) {
    // Uses the activity's decor view as the root, so ids are searched across the whole window;
    // calling this before the content view is set makes the first required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehousingDetailsActivity_ViewBinding(final WarehousingDetailsActivity target,
      View source) {
    this.target = target;

    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mbtvPoOrderName = Utils.findRequiredViewAsType(source, R.id.mbtvPoOrderName, "field 'mbtvPoOrderName'", MediumBoldTextView.class);
    target.tvArticleNumber = Utils.findRequiredViewAsType(source, R.id.tvArticleNumber, "field 'tvArticleNumber'", TextView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tvSupplierName, "field 'tvSupplierName'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvSumTotalWeight = Utils.findRequiredViewAsType(source, R.id.tvSumTotalWeight, "field 'tvSumTotalWeight'", TextView.class);
    target.llWarehousingShow = Utils.findRequiredViewAsType(source, R.id.llWarehousingShow, "field 'llWarehousingShow'", LinearLayout.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.etWeight, "field 'etWeight'", EditText.class);
    target.etBuckle = Utils.findRequiredViewAsType(source, R.id.etBuckle, "field 'etBuckle'", EditText.class);
    target.etDeduction = Utils.findRequiredViewAsType(source, R.id.etDeduction, "field 'etDeduction'", EditText.class);
    target.etNetWeight = Utils.findRequiredViewAsType(source, R.id.etNetWeight, "field 'etNetWeight'", EditText.class);
    target.etTemperature = Utils.findRequiredViewAsType(source, R.id.etTemperature, "field 'etTemperature'", EditText.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
    // One local reused for every view that needs both a field and a listener, so the cast field
    // and the listener share the same View instance.
    View view;
    view = Utils.findRequiredView(source, R.id.ivReduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.ivReduce, "field 'ivReduce'", ImageView.class);
    ivReduceClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted re-enable
    // runs, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, which has to tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadImage, "field 'ivUploadImage' and method 'onViewClicked'");
    target.ivUploadImage = Utils.castView(view, R.id.ivUploadImage, "field 'ivUploadImage'", ImageView.class);
    ivUploadImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowImage = Utils.findRequiredViewAsType(source, R.id.ivShowImage, "field 'ivShowImage'", ImageView.class);
    target.llUploadImage = Utils.findRequiredViewAsType(source, R.id.llUploadImage, "field 'llUploadImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btWarehousingL, "field 'btWarehousingL' and method 'onViewClicked'");
    target.btWarehousingL = Utils.castView(view, R.id.btWarehousingL, "field 'btWarehousingL'", Button.class);
    btWarehousingLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btWarehousingR, "field 'btWarehousingR' and method 'onViewClicked'");
    target.btWarehousingR = Utils.castView(view, R.id.btWarehousingR, "field 'btWarehousingR'", Button.class);
    btWarehousingRClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRestaurant = Utils.findRequiredViewAsType(source, R.id.llRestaurant, "field 'llRestaurant'", LinearLayout.class);
    // The back icon is looked up only for its listener; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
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
    // The target is copied to a local and the field nulled before any clearing, so a repeated call
    // stops at the check instead of touching views again.
    WarehousingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mTvHeading = null;
    target.mbtvPoOrderName = null;
    target.tvArticleNumber = null;
    target.tvSupplierName = null;
    target.tvBrand = null;
    target.tvUnit = null;
    target.tvSpecification = null;
    target.tvNumber = null;
    target.tvSumTotalWeight = null;
    target.llWarehousingShow = null;
    target.etWeight = null;
    target.etBuckle = null;
    target.etDeduction = null;
    target.etNetWeight = null;
    target.etTemperature = null;
    target.llTemperature = null;
    target.ivReduce = null;
    target.etNumber = null;
    target.ivAdd = null;
    target.ivUploadImage = null;
    target.ivShowImage = null;
    target.llUploadImage = null;
    target.btWarehousingL = null;
    target.btWarehousingR = null;
    target.llRestaurant = null;

    // The anonymous listeners capture the activity, so removing them breaks the path from the
    // views back to it.
    ivReduceClickView.setOnClickListener(null);
    ivReduceClickView = null;
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
    ivUploadImageClickView.setOnClickListener(null);
    ivUploadImageClickView = null;
    btWarehousingLClickView.setOnClickListener(null);
    btWarehousingLClickView = null;
    btWarehousingRClickView.setOnClickListener(null);
    btWarehousingRClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
