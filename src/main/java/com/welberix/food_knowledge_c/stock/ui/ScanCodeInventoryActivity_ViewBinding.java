/*
 * Connects ScanCodeInventoryActivity's annotated view fields and click handler to views found
 * under a root view, and undoes this in unbind. The constructor looks up each view field by id. It
 * then gives ten clickable views a debouncing listener that calls onViewClicked, and keeps each of
 * those views in its own field. unbind clears the target's view fields, detaches and drops every
 * stored listener, and may run only once.
 */
package com.welberix.food_knowledge_c.stock.ui;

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

public class ScanCodeInventoryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ScanCodeInventoryActivity target;

  /**
   * Each of these view fields holds one clickable view so that unbind can remove its listener
   * later; the constructor is the only place that pairs a field with an id.
   */
  private View view2131296682;

  private View view2131296348;

  private View view2131296645;

  private View view2131296658;

  private View view2131296646;

  private View view2131296659;

  private View view2131296647;

  private View view2131296660;

  private View view2131296648;

  private View view2131296661;

  @UiThread
  public ScanCodeInventoryActivity_ViewBinding(ScanCodeInventoryActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeInventoryActivity_ViewBinding(final ScanCodeInventoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, and the quoted text names the field in that message.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mbtvPoOrderName = Utils.findRequiredViewAsType(source, R.id.mbtvPoOrderName, "field 'mbtvPoOrderName'", MediumBoldTextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    // etNumber is bound as a TextView, matching its declared type in the activity.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", TextView.class);
    target.etSaleNumber = Utils.findRequiredViewAsType(source, R.id.etSaleNumber, "field 'etSaleNumber'", EditText.class);
    target.etDamagedNumber = Utils.findRequiredViewAsType(source, R.id.etDamagedNumber, "field 'etDamagedNumber'", EditText.class);
    target.etReduceNumber = Utils.findRequiredViewAsType(source, R.id.etReduceNumber, "field 'etReduceNumber'", EditText.class);
    target.tvStrNumber = Utils.findRequiredViewAsType(source, R.id.tvStrNumber, "field 'tvStrNumber'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    // Click views are found without a type check, since only setOnClickListener is needed, and the
    // string names the handler method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The save button routes to the same handler, which picks takeUpdateMarket by view id.
    view = Utils.findRequiredView(source, R.id.btInventorySave, "method 'onViewClicked'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The eight add/reduce buttons are bound the same way, and onViewClicked separates them by
    // view id.
    view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onViewClicked'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReduce, "method 'onViewClicked'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd1, "method 'onViewClicked'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReduce1, "method 'onViewClicked'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd2, "method 'onViewClicked'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReduce2, "method 'onViewClicked'");
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd3, "method 'onViewClicked'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReduce3, "method 'onViewClicked'");
    view2131296661 = view;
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
    ScanCodeInventoryActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the remaining steps work through the local copy.
    this.target = null;

    // Nulling the view fields stops the activity from holding on to views after unbinding.
    target.mTvHeading = null;
    target.mbtvPoOrderName = null;
    target.tvBrand = null;
    target.tvUnit = null;
    target.tvSpecification = null;
    target.tvNumber = null;
    target.etNumber = null;
    target.etSaleNumber = null;
    target.etDamagedNumber = null;
    target.etReduceNumber = null;
    target.tvStrNumber = null;
    target.etRemark = null;

    // Removing each listener breaks the link from the view back to target held by its anonymous
    // listener.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
