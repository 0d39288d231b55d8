/*
 * Connects RefactorPayActivity's view fields to the views in a layout and sends clicks on four of
 * them to the activity's onViewClicked. unbind undoes all of this. The constructor looks up each
 * view by resource id under the given root, casts it to the field's type and stores it on the
 * target. The four clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners later. Binding must happen after the activity's layout is set, and unbind
 * works only once.
 */
package com.welberix.food_knowledge_c.refactor.ui;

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
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefactorPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which marks the binding as
   * released.
   */
  private RefactorPayActivity target;

  /**
   * Clickable views are kept here as well as on the activity, so unbind can still reach them and
   * remove their listeners.
   */
  private View view2131296682;

  private View view2131296799;

  private View view2131296753;

  private View view2131296929;

  @UiThread
  public RefactorPayActivity_ViewBinding(RefactorPayActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefactorPayActivity_ViewBinding(final RefactorPayActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when no view with this id
    // exists, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been let through, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need only a typed reference use findRequiredViewAsType, which finds and casts in
    // one step and attaches no listener.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // layoutRight is both a field and a click source; onViewClicked tells the sources apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
    target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refrash, "field 'ivRefrash' and method 'onViewClicked'");
    target.ivRefrash = Utils.castView(view, R.id.iv_refrash, "field 'ivRefrash'", ImageView.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", RoundedImageView.class);
    target.ivQrLogo = Utils.findRequiredViewAsType(source, R.id.iv_qr_logo, "field 'ivQrLogo'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_card, "field 'llMyCard' and method 'onViewClicked'");
    target.llMyCard = Utils.castView(view, R.id.ll_my_card, "field 'llMyCard'", LinearLayout.class);
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumBoldTextView1.class);
    target.ivAvatarPt = Utils.findRequiredViewAsType(source, R.id.iv_avatar_pt, "field 'ivAvatarPt'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorPayActivity target = this.target;
    // A second unbind finds a null target here and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be collected after the activity is
    // gone.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.llLayout = null;
    target.ivRefrash = null;
    target.ivQr = null;
    target.ivQrLogo = null;
    target.tvCode = null;
    target.ivAvatar = null;
    target.tvBalance = null;
    target.llMyCard = null;
    target.tvName = null;
    target.ivAvatarPt = null;

    // Each listener holds the activity, so it is removed as well as the reference, or the view
    // would keep the activity reachable.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
  }
}
