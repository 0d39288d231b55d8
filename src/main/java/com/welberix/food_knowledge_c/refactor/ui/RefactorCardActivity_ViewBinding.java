/*
 * Binds the card activity's views on top of the base load-activity binding. The super constructor
 * runs first and binds the base class's views. This class then finds the toolbar views and the
 * recharge button in the same source tree. Only the back icon and the recharge button get
 * debouncing listeners, which call onViewClicked. unbind clears this class's fields and listeners,
 * then calls super.unbind last. Calling it twice throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class RefactorCardActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private RefactorCardActivity target;

  /**
   * Only the two clickable views are kept, so that unbind can remove their listeners.
   */
  private View view2131296682;

  private View view2131296396;

  @UiThread
  public RefactorCardActivity_ViewBinding(RefactorCardActivity target) {
    // Uses the window's decor view, so the content layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefactorCardActivity_ViewBinding(final RefactorCardActivity target, View source) {
    // The base binding must succeed first; if a base view is missing, it throws before any field
    // here is set.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views take no clicks, so they are only assigned and never stored for unbind.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RefactorCardActivity target = this.target;
    // A cleared target means unbind has already run, so a second call fails here before reaching
    // super.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.btnRecharge = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;

    // Runs after this class's own cleanup, so the base binding is released last.
    super.unbind();
  }
}
