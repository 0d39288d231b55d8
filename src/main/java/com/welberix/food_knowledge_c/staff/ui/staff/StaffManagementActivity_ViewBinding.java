/*
 * Connects StaffManagementActivity's annotated view fields to views looked up by id under a source
 * view. It routes clicks on iv_right, tv_search, iv_delte, iv_back and tv_detele to onViewClicked.
 * The constructor must run before the activity touches those fields, and unbind reverses every
 * assignment and listener.
 */
package com.welberix.food_knowledge_c.staff.ui.staff;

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

public class StaffManagementActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Cleared by unbind, so a second unbind can be detected.
   */
  private StaffManagementActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners. iv_back and tv_detele have
   * no field in the activity and are held only here.
   */
  private View viewIvRight;

  private View viewTvSearch;

  private View viewIvDelte;

  private View viewIvBack;

  private View viewTvDetele;

  @UiThread
  public StaffManagementActivity_ViewBinding(StaffManagementActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffManagementActivity_ViewBinding(final StaffManagementActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    viewIvRight = view;
    // A debounced listener, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSearchLeft = Utils.findRequiredViewAsType(source, R.id.iv_search_left, "field 'mIvSearchLeft'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delte, "field 'mIvDelte' and method 'onViewClicked'");
    target.mIvDelte = Utils.castView(view, R.id.iv_delte, "field 'mIvDelte'", ImageView.class);
    viewIvDelte = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    // Only the click method is bound here; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detele, "method 'onViewClicked'");
    viewTvDetele = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StaffManagementActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields first, then the listeners, and finally lets the base class clear its
    // bindings.
    target.mTvHeading = null;
    target.mIvRight = null;
    target.mTvSearch = null;
    target.mIvSearchLeft = null;
    target.mLlBottom = null;
    target.mIvDelte = null;
    target.mEtSearch = null;
    target.mIvSearch = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvDelte.setOnClickListener(null);
    viewIvDelte = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDetele.setOnClickListener(null);
    viewTvDetele = null;

    super.unbind();
  }
}
