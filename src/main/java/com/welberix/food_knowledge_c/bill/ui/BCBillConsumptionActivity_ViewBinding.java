/*
 * Binds the consumption bill screen's fields to views found under a root view, and sends clicks on
 * the back icon and the evaluate button to the activity's onViewClicked. The constructor looks up
 * every view by id and fails if any view is missing or has the wrong type. It keeps the two
 * clickable views so that unbind can later detach their listeners. unbind must run once per
 * binding: it clears the activity's fields, removes the listeners, and lets the base binding
 * release its own views last.
 */
package com.welberix.food_knowledge_c.bill.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BCBillConsumptionActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private BCBillConsumptionActivity target;

  /**
   * Held only so unbind can remove the back view's click listener after the activity's field has
   * been cleared.
   */
  private View ivBackView;

  private View btnEvaluateView;

  @UiThread
  public BCBillConsumptionActivity_ViewBinding(BCBillConsumptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BCBillConsumptionActivity_ViewBinding(final BCBillConsumptionActivity target, View source) {
    // The base binding resolves its own views before this screen's views are looked up.
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the handler method, so an error for a missing view
    // points to everything that needs it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a second click that arrives before the next frame. Back and
    // evaluate both call the same onViewClicked, so the activity must tell them apart by view id.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
    target.emptyViewTxt = Utils.findRequiredViewAsType(source, R.id.empty_view_txt, "field 'emptyViewTxt'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    target.tvPosName = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'tvPosName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate' and method 'onViewClicked'");
    target.btnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'", Button.class);
    btnEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.tvOddNum = Utils.findRequiredViewAsType(source, R.id.tv_odd_num, "field 'tvOddNum'", TextView.class);
    target.tvRefound = Utils.findRequiredViewAsType(source, R.id.tv_refound, "field 'tvRefound'", TextView.class);
    target.tvRefoundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refound_amount, "field 'tvRefoundAmount'", TextView.class);
    target.tvAmountTo = Utils.findRequiredViewAsType(source, R.id.tv_amount_to, "field 'tvAmountTo'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    BCBillConsumptionActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing, because target is null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyImg = null;
    target.emptyViewTxt = null;
    target.emptyView = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.tvPosName = null;
    target.btnEvaluate = null;
    target.vView = null;
    target.tvOddNum = null;
    target.tvRefound = null;
    target.tvRefoundAmount = null;
    target.tvAmountTo = null;
    target.tvAmount = null;

    // The held references are needed here because the activity's own fields were set to null just
    // above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnEvaluateView.setOnClickListener(null);
    btnEvaluateView = null;

    // The base binding is unbound only after this class has released everything it set.
    super.unbind();
  }
}
