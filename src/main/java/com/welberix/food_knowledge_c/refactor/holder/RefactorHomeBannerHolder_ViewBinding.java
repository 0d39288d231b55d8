/*
 * Fills the banner holder's banner, logo image and two name text views from the inflated item view
 * by id and type. unbind clears them again.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.MyBanner2;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefactorHomeBannerHolder_ViewBinding implements Unbinder {
  private RefactorHomeBannerHolder target;

  /**
   * Must run on the main thread. Each id must exist under source with the given type, or the
   * lookup throws an error naming the field.
   */
  @UiThread
  public RefactorHomeBannerHolder_ViewBinding(RefactorHomeBannerHolder target, View source) {
    this.target = target;

    target.bannerInvoice = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerInvoice'", MyBanner2.class);
    target.imageLogo1 = Utils.findRequiredViewAsType(source, R.id.image_logo1, "field 'imageLogo1'", RoundedImageView.class);
    target.tvSchoolEnName = Utils.findRequiredViewAsType(source, R.id.tv_school_en_name, "field 'tvSchoolEnName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields makes a repeated unbind throw instead of clearing twice.
    RefactorHomeBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerInvoice = null;
    target.imageLogo1 = null;
    target.tvSchoolEnName = null;
    target.tvSchoolName = null;

  }
}
