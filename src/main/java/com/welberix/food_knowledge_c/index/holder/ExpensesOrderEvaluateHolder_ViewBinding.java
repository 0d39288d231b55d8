/*
 * Connects an ExpensesOrderEvaluateHolder to its inflated item view with Butter Knife. The
 * constructor finds each of the holder's thirteen views by resource id, checks its type and stores
 * it in the matching holder field. unbind clears those fields again. No click listeners are set
 * here, so unbinding only has to null out fields, and it may run once per binding.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;

public class ExpensesOrderEvaluateHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private ExpensesOrderEvaluateHolder target;

  @UiThread
  public ExpensesOrderEvaluateHolder_ViewBinding(ExpensesOrderEvaluateHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view is not of the given class, so the layout and the holder's field types
    // must agree.
    target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'", MediumBoldTextView1.class);
    target.ivBad = Utils.findRequiredViewAsType(source, R.id.iv_bad, "field 'ivBad'", ImageView.class);
    target.tvBad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tvBad'", TextView.class);
    target.ivGeneral = Utils.findRequiredViewAsType(source, R.id.iv_general, "field 'ivGeneral'", ImageView.class);
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tv_general, "field 'tvGeneral'", TextView.class);
    target.ivSatisfaction = Utils.findRequiredViewAsType(source, R.id.iv_satisfaction, "field 'ivSatisfaction'", ImageView.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llBad = Utils.findRequiredViewAsType(source, R.id.ll_bad, "field 'llBad'", LinearLayout.class);
    target.llGeneral = Utils.findRequiredViewAsType(source, R.id.ll_general, "field 'llGeneral'", LinearLayout.class);
    target.llSatisfaction = Utils.findRequiredViewAsType(source, R.id.ll_satisfaction, "field 'llSatisfaction'", LinearLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesOrderEvaluateHolder target = this.target;
    // Throws on a second call because target was cleared the first time; clearing it before the
    // fields means the holder is never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVendorName = null;
    target.ivBad = null;
    target.tvBad = null;
    target.ivGeneral = null;
    target.tvGeneral = null;
    target.ivSatisfaction = null;
    target.tvSatisfaction = null;
    target.etComment = null;
    target.tvContent = null;
    target.llBad = null;
    target.llGeneral = null;
    target.llSatisfaction = null;
    target.rlComment = null;
  }
}
