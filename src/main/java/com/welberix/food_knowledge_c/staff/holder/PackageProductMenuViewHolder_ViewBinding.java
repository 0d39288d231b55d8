/*
 * Connects a package product row's layout to its holder. Nine views are looked up and type-checked
 * into the holder's fields, and the select, minus and plus image views get debounced listeners
 * that call onViewClicked. References to those three clickable views are kept here, so unbind can
 * detach their listeners after nulling the holder's fields. A second unbind call throws.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PackageProductMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. The null value marks the bindings as released.
   */
  private PackageProductMenuViewHolder target;

  /**
   * Kept only for unbind. The holder's own mIvSelect is nulled first, so this is the remaining
   * handle for removing the listener; iv_detle and iv_add work the same way.
   */
  private View iv_select;

  private View iv_detle;

  private View iv_add;

  @UiThread
  public PackageProductMenuViewHolder_ViewBinding(final PackageProductMenuViewHolder target,
      View source) {
    this.target = target;

    // One local is reused for each clickable lookup, so the same object can be cast, stored and
    // given a listener.
    View view;
    target.mRatingstartview = Utils.findRequiredViewAsType(source, R.id.ratingstartview, "field 'mRatingstartview'", RatingStartView.class);
    // Lookup and cast are split so the raw view can be kept for unbind. The description names both
    // the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'mIvSelect' and method 'onViewClicked'");
    target.mIvSelect = Utils.castView(view, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    iv_select = view;
    // The listener captures the final target parameter, not the field. It keeps calling the holder
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and type-checked in one call, with nothing kept here.
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", MediumBoldTextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    // The minus and plus buttons follow the same pattern as select, and all three reach the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_detle, "field 'mIvDetle' and method 'onViewClicked'");
    target.mIvDetle = Utils.castView(view, R.id.iv_detle, "field 'mIvDetle'", ImageView.class);
    iv_detle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    iv_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddLl = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'mAddLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageProductMenuViewHolder target = this.target;
    // Repeated unbind throws, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled before the listeners are removed. This uses the local copy,
    // because this.target is already null.
    target.mRatingstartview = null;
    target.mIvSelect = null;
    target.mUserHeadImg = null;
    target.mTvUserName = null;
    target.mTvShopName = null;
    target.mIvDetle = null;
    target.mTvNum = null;
    target.mIvAdd = null;
    target.mAddLl = null;

    // Removing the listeners drops the anonymous objects that still reference the holder.
    iv_select.setOnClickListener(null);
    iv_select = null;
    iv_detle.setOnClickListener(null);
    iv_detle = null;
    iv_add.setOnClickListener(null);
    iv_add = null;
  }
}
