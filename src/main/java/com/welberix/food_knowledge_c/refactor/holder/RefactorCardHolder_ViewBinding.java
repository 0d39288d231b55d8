/*
 * Connects RefactorCardHolder's eleven view fields to the inflated row and sends clicks on
 * ll_add_card and cl_card to target.onViewClicked. It keeps its own references to those two views
 * so that unbind can detach their listeners. unbind clears the fields and the listeners, and may
 * be called only once.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefactorCardHolder_ViewBinding implements Unbinder {
  private RefactorCardHolder target;

  private View llAddCardView;

  private View clCardView;

  @UiThread
  public RefactorCardHolder_ViewBinding(final RefactorCardHolder target, View source) {
    this.target = target;

    View view;
    target.ivSchoolLogo = Utils.findRequiredViewAsType(source, R.id.iv_school_logo, "field 'ivSchoolLogo'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTimesSy = Utils.findRequiredViewAsType(source, R.id.tv_times_sy, "field 'tvTimesSy'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    // These views are looked up as plain views first and cast afterwards, because each one is used
    // twice: it fills a field and receives a click listener.
    view = Utils.findRequiredView(source, R.id.ll_add_card, "field 'llAddCard' and method 'onViewClicked'");
    target.llAddCard = Utils.castView(view, R.id.ll_add_card, "field 'llAddCard'", LinearLayout.class);
    // The reference is kept because unbind has to remove this listener later, after
    // target.llAddCard has been cleared.
    llAddCardView = view;
    // DebouncingOnClickListener lets only one click through until the current frame's work
    // finishes. Rapid taps across both views therefore call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_card, "field 'clCard' and method 'onViewClicked'");
    target.clCard = Utils.castView(view, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
    clCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorCardHolder target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSchoolLogo = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCardNum = null;
    target.tvAccount = null;
    target.tvTimes = null;
    target.tvBalance = null;
    target.tvTimesSy = null;
    target.tvSchoolName = null;
    target.llAddCard = null;
    target.clCard = null;

    // The listeners capture target, so removing them releases the holder from the views. The saved
    // references are then dropped.
    llAddCardView.setOnClickListener(null);
    llAddCardView = null;
    clCardView.setOnClickListener(null);
    clCardView = null;
  }
}
