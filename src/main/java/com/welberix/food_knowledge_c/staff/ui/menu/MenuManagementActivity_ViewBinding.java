/*
 * Binds the activity's views by id into its fields and routes taps on five views to onViewClicked.
 * unbind detaches them again. The one-argument constructor binds against the window's decor view.
 * The click-wired views are kept in fields so unbind can remove their listeners, and a second
 * unbind throws.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class MenuManagementActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private MenuManagementActivity target;

  /**
   * Held only so unbind can remove each click listener and drop the reference.
   */
  private View ivRightView;
  private View ivDelteView;
  private View tvSearchView;
  private View ivBackView;
  private View tvDeteleView;

  @UiThread
  public MenuManagementActivity_ViewBinding(MenuManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuManagementActivity_ViewBinding(final MenuManagementActivity target, View source) {
    // The base binding runs first so inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    // Views wired to a click are found once, cast into the activity field and given a
    // DebouncingOnClickListener that forwards to onViewClicked. iv_back and tv_detele have no
    // field and are only wired.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSearchLeft = Utils.findRequiredViewAsType(source, R.id.iv_search_left, "field 'mIvSearchLeft'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delte, "field 'mIvDelte' and method 'onViewClicked'");
    target.mIvDelte = Utils.castView(view, R.id.iv_delte, "field 'mIvDelte'", ImageView.class);
    ivDelteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detele, "method 'onViewClicked'");
    tvDeteleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity fields and listeners, then calls the base unbind last, the reverse of
   * construction. Calling it a second time throws IllegalStateException because target is already
   * null.
   */
  @Override
  public void unbind() {
    MenuManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mIvRight = null;
    target.mIvSearchLeft = null;
    target.mIvSearch = null;
    target.mEtSearch = null;
    target.mIvDelte = null;
    target.mLlBottom = null;
    target.mTvSearch = null;

    // Detaching each listener stops later taps from reaching an activity whose fields are now
    // null.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivDelteView.setOnClickListener(null);
    ivDelteView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDeteleView.setOnClickListener(null);
    tvDeteleView = null;

    super.unbind();
  }
}
