/*
 * Binds the preview screen's views from its layout into fields of MenuPreviewActivity and routes
 * clicks on five views to the activity's single onViewClicked handler, which tells them apart by
 * the clicked view. The constructor looks up each view by id under a root view, casts it to the
 * field's type, and keeps each clickable view in its own field here. unbind later nulls the
 * activity's fields and detaches those listeners. unbind may be called only once per instance,
 * after the constructor has run.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluefire.widget.WaveProgressView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MenuPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MenuPreviewActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; the back arrow and the
   * right layout have no activity field at all, so this is the only reference to them.
   */
  private View viewShare;

  private View viewHumanSet;

  private View viewWvView;

  private View viewBack;

  private View viewLayoutRight;

  /**
   * Uses the window's decor view as root so that any id in the activity's whole window can be
   * found.
   */
  @UiThread
  public MenuPreviewActivity_ViewBinding(MenuPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuPreviewActivity_ViewBinding(final MenuPreviewActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once as a plain View, then cast for the
    // field and given a listener.
    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another type, and
    // the quoted text names the field in the exception message.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mRvLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'mRvLeftRecyclerView'", RecyclerView.class);
    target.mRvRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'mRvRightRecyclerView'", RecyclerView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewShare = view;
    // Listeners debounce rapid repeated taps and all forward to the same activity method; each one
    // captures target, so clearing this.target alone would not release the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_human_set, "field 'ivHumanSet' and method 'onViewClicked'");
    target.ivHumanSet = Utils.castView(view, R.id.iv_human_set, "field 'ivHumanSet'", RoundedImageView.class);
    viewHumanSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.wvViewPr = Utils.findRequiredViewAsType(source, R.id.wv_view_pr, "field 'wvViewPr'", WaveProgressView.class);
    target.wvViewFat = Utils.findRequiredViewAsType(source, R.id.wv_view_fat, "field 'wvViewFat'", WaveProgressView.class);
    target.wvViewCho = Utils.findRequiredViewAsType(source, R.id.wv_view_cho, "field 'wvViewCho'", WaveProgressView.class);
    target.llBall = Utils.findRequiredViewAsType(source, R.id.ll_ball, "field 'llBall'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wv_view, "field 'wvView' and method 'onViewClicked'");
    target.wvView = Utils.castView(view, R.id.wv_view, "field 'wvView'", WaveProgressView.class);
    viewWvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.wvBall = Utils.findRequiredViewAsType(source, R.id.wv_ball, "field 'wvBall'", RelativeLayout.class);
    // The back arrow and the right layout are bound only for clicks, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
    viewLayoutRight = view;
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
    MenuPreviewActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity holds no views after unbinding.
    target.mTvHeading = null;
    target.mRvTime = null;
    target.mRvLeftRecyclerView = null;
    target.mRvRightRecyclerView = null;
    target.mTvTips = null;
    target.txtRight = null;
    target.llShare = null;
    target.ivHumanSet = null;
    target.wvViewPr = null;
    target.wvViewFat = null;
    target.wvViewCho = null;
    target.llBall = null;
    target.wvView = null;
    target.frameLayout = null;
    target.wvBall = null;

    // Removing the listeners matters because each anonymous listener still references the
    // activity.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewHumanSet.setOnClickListener(null);
    viewHumanSet = null;
    viewWvView.setOnClickListener(null);
    viewWvView = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLayoutRight.setOnClickListener(null);
    viewLayoutRight = null;
  }
}
