/*
 * Connects SelectCategoryActivity's fields and click handler to its layout on top of
 * BaseLoadActivity_ViewBinding, which binds the base activity's views. iv_delte is both a field
 * and a click target, so it is found once, cast to ImageView and given a listener. iv_back only
 * gets a listener. unbind clears this class's fields and listeners, then calls the base unbind.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class SelectCategoryActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  private SelectCategoryActivity target;

  private View view2131296699;

  private View view2131296682;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
    // The base binding runs first, so the base activity's views are bound before this class's
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvSearchLeft = Utils.findRequiredViewAsType(source, R.id.iv_search_left, "field 'mIvSearchLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delte, "field 'mIvDelte' and method 'onViewClicked'");
    // One lookup serves both the field and the listener; castView checks the view is an ImageView.
    target.mIvDelte = Utils.castView(view, R.id.iv_delte, "field 'mIvDelte'", ImageView.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCategoryActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeading = null;
    target.mIvSearch = null;
    target.mEtSearch = null;
    target.mIvSearchLeft = null;
    target.mIvDelte = null;

    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    // Called last, so the base bindings are released only after this class's own references.
    super.unbind();
  }
}
