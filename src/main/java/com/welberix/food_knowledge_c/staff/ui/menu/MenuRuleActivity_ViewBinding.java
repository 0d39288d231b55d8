/*
 * Binds MenuRuleActivity's heading field and wires three clickable views to the activity's
 * onViewClicked: the back arrow, the back button and the confirm button. The constructor must run
 * before unbind, and unbind works only once.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class MenuRuleActivity_ViewBinding implements Unbinder {
  private MenuRuleActivity target;

  /**
   * Held so unbind can detach their listeners; none of the three views has a field in the
   * activity.
   */
  private View viewBack;

  private View viewBtBack;

  private View viewBtSureEdit;

  /**
   * The decor view root lets the lookup search the whole window.
   */
  @UiThread
  public MenuRuleActivity_ViewBinding(MenuRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuRuleActivity_ViewBinding(final MenuRuleActivity target, View source) {
    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    // A missing id throws, and the quoted text names the method in the exception message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Each debounced listener captures target, so each must be detached in unbind to drop that
    // reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "method 'onViewClicked'");
    viewBtSureEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuRuleActivity target = this.target;
    // A second call fails because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewBtSureEdit.setOnClickListener(null);
    viewBtSureEdit = null;
  }
}
