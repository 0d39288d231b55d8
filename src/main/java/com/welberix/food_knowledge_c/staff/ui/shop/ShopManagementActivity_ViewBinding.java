/*
 * Connects the activity's annotated fields to views found in the given root and routes clicks on
 * four views to onViewClicked, then detaches all of it again in unbind. The constructor must run
 * after the activity's layout is set, because every lookup is required and fails if its id is
 * missing. unbind may be called only once.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ShopManagementActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private ShopManagementActivity target;

  private View ivRightView;

  private View txtRightView;

  private View layoutDeleteView;

  private View ivBackView;

  @UiThread
  public ShopManagementActivity_ViewBinding(ShopManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManagementActivity_ViewBinding(final ShopManagementActivity target, View source) {
    // The parent binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    View view;
    // One lookup serves both the field and the click handler; the view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a double tap does not start two screens or two deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete' and method 'onViewClicked'");
    target.layoutDelete = Utils.castView(view, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
    layoutDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.recyclerViewClassify = Utils.findRequiredViewAsType(source, R.id.recycler_view_classify, "field 'recyclerViewClassify'", RecyclerView.class);
    target.recyclerViewClassifyChild = Utils.findRequiredViewAsType(source, R.id.recycler_view_classify_child, "field 'recyclerViewClassifyChild'", RecyclerView.class);
    // The back button has no field, only a click listener, so it is kept just to be detached
    // later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mIvRight = null;
    target.txtRight = null;
    target.mEtSearch = null;
    target.mLlTips = null;
    target.layoutDelete = null;
    target.view_line = null;
    target.recyclerViewClassify = null;
    target.recyclerViewClassifyChild = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    layoutDeleteView.setOnClickListener(null);
    layoutDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
