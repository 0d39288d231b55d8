/*
 * Connects a RefactorCardTKorFPHolder to the views of an inflated item. The constructor looks up
 * each required child by id and stores it in the holder's fields. It also gives the ll_layout
 * container a debounced click listener that calls the holder's onViewClicked. unbind nulls every
 * field and detaches that listener, so it must come after the constructor and may run only once.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefactorCardTKorFPHolder_ViewBinding implements Unbinder {
  private RefactorCardTKorFPHolder target;

  /**
   * Keeps the clicked container so that unbind can still remove its listener after the holder's
   * llLayout field has been nulled.
   */
  private View view2131296915;

  @UiThread
  public RefactorCardTKorFPHolder_ViewBinding(final RefactorCardTKorFPHolder target, View source) {
    this.target = target;

    View view;
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumBoldTextView1.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", MediumBoldTextView1.class);
    target.ivSchoolLogo = Utils.findRequiredViewAsType(source, R.id.iv_school_logo, "field 'ivSchoolLogo'", ImageView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", RelativeLayout.class);
    // Looked up once with findRequiredView because the same view is both a field and the click
    // source. The description names both, and it appears in the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
    target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorCardTKorFPHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchoolName = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAmount = null;
    target.ivSchoolLogo = null;
    target.llAccount = null;
    target.llLayout = null;

    view2131296915.setOnClickListener(null);
    view2131296915 = null;
  }
}
