/*
 * Binds the evaluation screen's toolbar, refresh header, empty-state views and confirm button into
 * the activity's fields under a root view. Clicks on both the back and confirm buttons go to the
 * activity's single onViewClicked, which tells them apart by id. The parent binding runs first in
 * the constructor and last in unbind, so the base class's fields are bound before these and
 * released after them. Every lookup is required, so a layout missing any of these ids makes the
 * constructor throw.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

public class ExpensesEvaluationActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private ExpensesEvaluationActivity target;

  /**
   * Back and confirm button views are kept so that unbind can remove their listeners.
   */
  private View view2131296682;

  private View view2131296380;

  @UiThread
  public ExpensesEvaluationActivity_ViewBinding(ExpensesEvaluationActivity target) {
    // Searches from the decor view, so the content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpensesEvaluationActivity_ViewBinding(final ExpensesEvaluationActivity target,
      View source) {
    // The parent binding handles the base activity's own fields before the ones below are bound.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", MediumBoldTextView1.class);
    view2131296380 = view;
    // Uses the same debounced handling as the back button, so repeat taps arriving before the
    // earlier click is handled do not reach onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpensesEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.header = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.btnConfirm = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    // Detaching the listeners drops their references to the activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;

    // Called after this class's own fields are cleared, so the base fields are released last.
    super.unbind();
  }
}
