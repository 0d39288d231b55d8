/*
 * Looks up the five views of a package information row and assigns them to the holder's fields. No
 * click listeners are wired. unbind nulls those same fields and may run only once.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PackageInformationViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind uses null to detect a repeated call.
   */
  private PackageInformationViewHolder target;

  @UiThread
  public PackageInformationViewHolder_ViewBinding(PackageInformationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or the view is not of the
    // expected class, and names the field in the message.
    target.mRatingstartview = Utils.findRequiredViewAsType(source, R.id.ratingstartview, "field 'mRatingstartview'", RatingStartView.class);
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", MediumBoldTextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageInformationViewHolder target = this.target;
    // Calling unbind twice is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the holder's view references lets the row's views be collected.
    target.mRatingstartview = null;
    target.mUserHeadImg = null;
    target.mTvUserName = null;
    target.mTvShopName = null;
    target.mTvNum = null;
  }
}
