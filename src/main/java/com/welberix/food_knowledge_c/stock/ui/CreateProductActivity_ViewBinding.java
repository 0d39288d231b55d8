/*
 * Wires the create-product screen's views to fields of CreateProductActivity and sends clicks on
 * six of them to its one onViewClicked handler, which tells them apart by the View it receives.
 * The one-argument constructor searches under the activity window's decor view, while the
 * two-argument one accepts any root; in both cases the layout must already be inflated. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. unbind
 * then nulls the activity's view fields, and the binding cannot be used again.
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

public class CreateProductActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CreateProductActivity target;

  /**
   * Each view that gets a click listener is held here only so unbind can remove it. For iv_back
   * this is the only reference, because the activity has no field for it.
   */
  private View ivScanView;
  private View ivUploadImageView;
  private View llSelectSupplierView;
  private View llClassificationView;
  private View btStaffSubmitView;
  private View ivBackView;

  @UiThread
  public CreateProductActivity_ViewBinding(CreateProductActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateProductActivity_ViewBinding(final CreateProductActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, quoting the description string, if the
    // id is absent under source. The AsType and castView forms also throw when the view is not of
    // the given class.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.etProductNumbering = Utils.findRequiredViewAsType(source, R.id.etProductNumbering, "field 'etProductNumbering'", EditText.class);
    // The view is looked up once and used for both the field and the listener, so ivScan and the
    // view passed to onViewClicked are the same object.
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs the re-enable it posts. A rapid double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadImage, "field 'ivUploadImage' and method 'onViewClicked'");
    target.ivUploadImage = Utils.castView(view, R.id.ivUploadImage, "field 'ivUploadImage'", ImageView.class);
    ivUploadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etProductName = Utils.findRequiredViewAsType(source, R.id.etProductName, "field 'etProductName'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.etBrand, "field 'etBrand'", EditText.class);
    target.etSpecification = Utils.findRequiredViewAsType(source, R.id.etSpecification, "field 'etSpecification'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.etUnit, "field 'etUnit'", EditText.class);
    target.etRetailPrice = Utils.findRequiredViewAsType(source, R.id.etRetailPrice, "field 'etRetailPrice'", EditText.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tvSupplier, "field 'tvSupplier'", TextView.class);
    target.etMnemonicCode = Utils.findRequiredViewAsType(source, R.id.etMnemonicCode, "field 'etMnemonicCode'", EditText.class);
    target.tvClassification = Utils.findRequiredViewAsType(source, R.id.tvClassification, "field 'tvClassification'", TextView.class);
    target.ivSupplier = Utils.findRequiredViewAsType(source, R.id.ivSupplier, "field 'ivSupplier'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llSelectSupplier, "field 'llSelectSupplier' and method 'onViewClicked'");
    target.llSelectSupplier = Utils.castView(view, R.id.llSelectSupplier, "field 'llSelectSupplier'", LinearLayout.class);
    llSelectSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClassification, "field 'llClassification' and method 'onViewClicked'");
    target.llClassification = Utils.castView(view, R.id.llClassification, "field 'llClassification'", LinearLayout.class);
    llClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btStaffSubmit, "field 'btStaffSubmit' and method 'onViewClicked'");
    target.btStaffSubmit = Utils.castView(view, R.id.btStaffSubmit, "field 'btStaffSubmit'", Button.class);
    btStaffSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is bound only for its click, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    CreateProductActivity target = this.target;
    // unbind may run only once; a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code that runs after unbind must not
    // read them.
    target.mTvHeading = null;
    target.etProductNumbering = null;
    target.ivScan = null;
    target.ivUploadImage = null;
    target.etProductName = null;
    target.etBrand = null;
    target.etSpecification = null;
    target.etUnit = null;
    target.etRetailPrice = null;
    target.tvSupplier = null;
    target.etMnemonicCode = null;
    target.tvClassification = null;
    target.ivSupplier = null;
    target.llSelectSupplier = null;
    target.llClassification = null;
    target.btStaffSubmit = null;

    // Removing each listener drops the anonymous class that captured the activity, so the view no
    // longer keeps the activity reachable.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivUploadImageView.setOnClickListener(null);
    ivUploadImageView = null;
    llSelectSupplierView.setOnClickListener(null);
    llSelectSupplierView = null;
    llClassificationView.setOnClickListener(null);
    llClassificationView = null;
    btStaffSubmitView.setOnClickListener(null);
    btStaffSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
