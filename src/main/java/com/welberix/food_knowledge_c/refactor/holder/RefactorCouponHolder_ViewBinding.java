/*
 * Wires a RefactorCouponHolder to the views of its inflated item_coupon layout. The constructor
 * looks up each required child by id, casts it to the field's type and assigns it. It also gives
 * ll_rule a debounced click listener that calls the holder's onClick. unbind nulls every field and
 * detaches that listener. The constructor must run before bindTo reads the fields, and unbind may
 * run only once.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;

public class RefactorCouponHolder_ViewBinding implements Unbinder {
  private RefactorCouponHolder target;

  /**
   * Holds the ll_rule view so that unbind can clear its listener after target.llRule has been
   * nulled.
   */
  private View view2131296946;

  @UiThread
  public RefactorCouponHolder_ViewBinding(final RefactorCouponHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error quoting the field name if the id is missing from source or
    // the view has another type. The layout and the field declarations must therefore stay in
    // step.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", MediumBoldTextView1.class);
    target.llCash = Utils.findRequiredViewAsType(source, R.id.ll_cash, "field 'llCash'", LinearLayout.class);
    target.tvZk = Utils.findRequiredViewAsType(source, R.id.tv_zk, "field 'tvZk'", MediumBoldTextView1.class);
    target.llZk = Utils.findRequiredViewAsType(source, R.id.ll_zk, "field 'llZk'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", MediumBoldTextView1.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivJt = Utils.findRequiredViewAsType(source, R.id.iv_jt, "field 'ivJt'", ImageView.class);
    // ll_rule is fetched once and then cast, because that one view feeds both the llRule field and
    // the onClick listener.
    view = Utils.findRequiredView(source, R.id.ll_rule, "field 'llRule' and method 'onClick'");
    target.llRule = Utils.castView(view, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
    view2131296946 = view;
    // The listener captures the final target parameter rather than this.target, so it would keep
    // calling the holder after unbind; unbind therefore detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRuleTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_rule_title1, "field 'tvRuleTitle1'", TextView.class);
    target.tvRuleCategories = Utils.findRequiredViewAsType(source, R.id.tv_rule_categories, "field 'tvRuleCategories'", TextView.class);
    target.tvCouponCategories = Utils.findRequiredViewAsType(source, R.id.tv_coupon_categories, "field 'tvCouponCategories'", TextView.class);
    target.llCouponDetails = Utils.findRequiredViewAsType(source, R.id.ll_coupon_details, "field 'llCouponDetails'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvFh = Utils.findRequiredViewAsType(source, R.id.tv_fh, "field 'tvFh'", MediumBoldTextView1.class);
    target.tvZkk = Utils.findRequiredViewAsType(source, R.id.tv_zkk, "field 'tvZkk'", MediumBoldTextView1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorCouponHolder target = this.target;
    // A null target marks a finished unbind, and calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.llCash = null;
    target.tvZk = null;
    target.llZk = null;
    target.tvCoupon = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTime = null;
    target.ivJt = null;
    target.llRule = null;
    target.tvName = null;
    target.tvRuleTitle1 = null;
    target.tvRuleCategories = null;
    target.tvCouponCategories = null;
    target.llCouponDetails = null;
    target.ivImg = null;
    target.tvFh = null;
    target.tvZkk = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
