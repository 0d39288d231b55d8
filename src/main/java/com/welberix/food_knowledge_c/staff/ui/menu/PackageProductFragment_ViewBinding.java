/*
 * Binds a package-product fragment's views onto the fragment's fields and routes clicks on two of
 * them to the fragment's onViewClicked; unbind later clears every bound field and listener. Setup
 * runs once in the constructor, after the base binding has handled its own views; unbind runs in
 * the reverse order and may be called only once.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadFragment_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class PackageProductFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
  private PackageProductFragment target;

  /**
   * Kept only so unbind can detach the click listener installed on the bt_sure_eidt view.
   */
  private View view7f080266;

  /**
   * Kept only so unbind can detach the click listener installed on the tv_select view.
   */
  private View view7f0802b2;

  @UiThread
  public PackageProductFragment_ViewBinding(final PackageProductFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source view or has a different
    // type, so a layout change fails here rather than later with a null field.
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    view7f080266 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment's
    // single handler, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClicked'");
    target.mTvSelect = Utils.castView(view, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    view7f0802b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PackageProductFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSelect = null;
    target.mEtSearch = null;
    target.mLlTips = null;
    target.mBtSureEidt = null;
    target.mTvSelect = null;
    target.mLlSelect = null;

    view7f080266.setOnClickListener(null);
    view7f080266 = null;
    view7f0802b2.setOnClickListener(null);
    view7f0802b2 = null;

    // The base binding is cleared last, after this subclass has released its own references.
    super.unbind();
  }
}
