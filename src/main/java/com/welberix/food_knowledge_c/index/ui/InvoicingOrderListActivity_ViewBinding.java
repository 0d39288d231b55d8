/*
 * Wires the invoicing order list screen's views into the activity's fields. It routes four
 * clickable views to the activity's single onViewClicked handler, which receives the clicked view:
 * the back icon, the date text, the select-all icon and the confirm button. The base class binds
 * its own views first, and the one-argument constructor uses the window's decor view as the root.
 * unbind reverses the work in a fixed order: it clears the fields, detaches the click listeners
 * and then calls the base unbind. It may run only once.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

public class InvoicingOrderListActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; setting it to null afterwards marks the
   * binding as cleared.
   */
  private InvoicingOrderListActivity target;

  /**
   * Each clickable view is kept in its own field, only so that unbind can detach that view's
   * listener later.
   */
  private View view7f090247;

  private View view7f090360;

  private View view7f0902e6;

  private View view7f0902ec;

  @UiThread
  public InvoicingOrderListActivity_ViewBinding(InvoicingOrderListActivity target) {
    // The decor view is the root of the whole window, so every id below is searched for across the
    // activity's entire content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoicingOrderListActivity_ViewBinding(final InvoicingOrderListActivity target,
      View source) {
    // The base binding runs before this class's lookups, so the inherited view fields are already
    // set by the time this subclass continues.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message. A missing view fails at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090247 = view;
    // The debouncing listener ignores a rapid repeat tap, so a double tap on the back icon reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, and a view of the wrong type throws
    // instead of being assigned.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", MediumBoldTextView.class);
    view7f090360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'ivAllSelect' and method 'onViewClicked'");
    target.ivAllSelect = Utils.castView(view, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
    view7f0902ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The confirm button's view goes into view7f0902e6, which is the field unbind detaches last.
    view7f0902e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoicingOrderListActivity target = this.target;
    // A second call finds target already null and throws, so the fields and listeners are never
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvDate = null;
    target.header = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.tvOrderNum = null;
    target.tvOrderAmount = null;
    target.ivAllSelect = null;
    target.txtRight = null;
    target.btnConfirm = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view7f090247.setOnClickListener(null);
    view7f090247 = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;

    // The base unbind runs last, after this subclass has released its own references.
    super.unbind();
  }
}
