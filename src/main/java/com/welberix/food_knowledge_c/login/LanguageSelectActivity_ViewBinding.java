/*
 * Connects LanguageSelectActivity's toolbar and empty-state fields to views under a root view, and
 * routes taps on the back image to the activity's onViewClicked. It extends the base load
 * activity's binding. The parent binds its own fields first in the constructor and clears them
 * last in unbind. The back view is kept in a field so its listener can be removed later. unbind
 * may run only once per instance.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class LanguageSelectActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private LanguageSelectActivity target;

  /**
   * Keeps the back-image view so unbind can remove the click listener it was given.
   */
  private View view2131296682;

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target) {
    // Uses the activity window's decor view as the search root, so every id must exist somewhere
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSelectActivity_ViewBinding(final LanguageSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if iv_back is missing, then castView
    // checks that the view is an ImageView.
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    // Butter Knife's debouncing wrapper filters rapid repeat taps before doClick passes the tap to
    // the activity.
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
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    // Runs after this class's own fields are cleared, so the parent undoes its bindings last.
    super.unbind();
  }
}
