/*
 * Binds the views of a RefactorGuoDuActivity layout to the activity's fields through ButterKnife
 * and sends clicks on eight of them to the activity's single onViewClicked handler. The
 * constructor looks up each required view under a source root and casts it to the field's type.
 * For each clickable view it also keeps its own reference, so unbind can later remove that view's
 * listener. unbind clears the activity's fields and these listeners exactly once, and a second
 * call throws.
 */
package com.welberix.food_knowledge_c.refactor.ui;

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
import com.zhy.view.flowlayout.TagFlowLayout;

public class RefactorGuoDuActivity_ViewBinding implements Unbinder {
  private RefactorGuoDuActivity target;

  /**
   * Keeps the back view after binding so unbind can remove its click listener; each View field
   * below does the same for one other clickable view.
   */
  private View view2131296682;

  private View view2131296689;

  private View view2131296952;

  private View view2131297536;

  private View view2131296892;

  private View view2131297618;

  private View view2131297603;

  private View view2131297377;

  @UiThread
  public RefactorGuoDuActivity_ViewBinding(RefactorGuoDuActivity target) {
    // Uses the activity window's decor view as the search root, so every id must exist somewhere
    // in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefactorGuoDuActivity_ViewBinding(final RefactorGuoDuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    view2131296682 = view;
    // The debouncing listener filters rapid repeat clicks, so one fast double tap does not call
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners call this one handler, so onViewClicked must tell the views apart
        // from the clicked view itself, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    // Views that have no listener use findRequiredViewAsType, which finds and casts in one step
    // and keeps no extra reference here.
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    // castView fails with a descriptive error if the view under this id is not a
    // MediumBoldTextView1.
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", MediumBoldTextView1.class);
    view2131297536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.tfHistory = Utils.findRequiredViewAsType(source, R.id.tf_history, "field 'tfHistory'", TagFlowLayout.class);
    target.rlFlow = Utils.findRequiredViewAsType(source, R.id.rl_flow, "field 'rlFlow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_xfjl, "field 'tvXfjl' and method 'onViewClicked'");
    target.tvXfjl = Utils.castView(view, R.id.tv_xfjl, "field 'tvXfjl'", TextView.class);
    view2131297618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdyy, "field 'tvWdyy' and method 'onViewClicked'");
    target.tvWdyy = Utils.castView(view, R.id.tv_wdyy, "field 'tvWdyy'", TextView.class);
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cz, "field 'tvCz' and method 'onViewClicked'");
    target.tvCz = Utils.castView(view, R.id.tv_cz, "field 'tvCz'", TextView.class);
    view2131297377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorGuoDuActivity target = this.target;
    // The null check makes unbind one-shot, so a second call fails loudly and does not touch the
    // cleared references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field writes marks the binding as used, even if a later line
    // fails.
    this.target = null;

    // After these writes the activity's view fields are null, so any code in the activity that
    // reads them after unbind gets null.
    target.ivBack = null;
    target.tvSearchTips = null;
    target.ivClose = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.tvSearchHistory = null;
    target.llDelete = null;
    target.llHistory = null;
    target.tfHistory = null;
    target.rlFlow = null;
    target.tvXfjl = null;
    target.tvWdyy = null;
    target.tvCz = null;
    target.llHot = null;

    // Each anonymous listener holds the activity as target, so removing them lets the activity be
    // freed even if a view outlives it.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
    view2131297536.setOnClickListener(null);
    view2131297536 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131297618.setOnClickListener(null);
    view2131297618 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
  }
}
