/*
 * Connects the coupon screen's views to the fields of a RefactorCouponActivity and sends clicks on
 * eight of them to its onViewClicked: back, the right-hand layout, three tabs (all, school, pt)
 * and three filters (all, today, week). The constructor finds each view by id under the source
 * view and casts it to the field's type. Utils throws if a required view is missing or has the
 * wrong type. The eight clickable views are also kept in private fields so that unbind can remove
 * their listeners. unbind clears the activity's fields, detaches those listeners and then lets the
 * base class clean up.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

/**
 * Extends the base binding so that the fields declared in BaseLoadActivity are bound by super and
 * released by super.unbind.
 */
public class RefactorCouponActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect that it was
   * called twice.
   */
  private RefactorCouponActivity target;

  /**
   * Each field holding "...View" keeps the exact view that received a click listener, so unbind
   * can detach it even after the activity's own field has been nulled.
   */
  private View ivBackView;

  private View layoutRightView;

  private View tvAllView;

  private View tvSchoolView;

  private View tvPtView;

  private View tvAll1View;

  private View tvTodayView;

  private View tvWeekView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's content.
   */
  @UiThread
  public RefactorCouponActivity_ViewBinding(RefactorCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefactorCouponActivity_ViewBinding(final RefactorCouponActivity target, View source) {
    // super runs first so the base class fields are bound before this class's fields and
    // listeners.
    super(target, source);

    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needs this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap calls onViewClicked once. The clicked view is passed on, and the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call; no reference is kept,
    // because they have no listener to remove.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // layoutRight is clickable, but txtIvRight, txtRight and ivRight inside it are only bound, so
    // taps on them reach the layout's listener.
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
    target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", MediumBoldTextView1.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onViewClicked'");
    target.tvSchool = Utils.castView(view, R.id.tv_school, "field 'tvSchool'", MediumBoldTextView1.class);
    tvSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pt, "field 'tvPt' and method 'onViewClicked'");
    target.tvPt = Utils.castView(view, R.id.tv_pt, "field 'tvPt'", MediumBoldTextView1.class);
    tvPtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // header, the empty-state views and the counters below are bound for display only.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    // The line indicators are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.ivAllLine = Utils.findRequiredView(source, R.id.iv_all_line, "field 'ivAllLine'");
    target.tvSchoolNum = Utils.findRequiredViewAsType(source, R.id.tv_school_num, "field 'tvSchoolNum'", TextView.class);
    target.ivSchoolLine = Utils.findRequiredView(source, R.id.iv_school_line, "field 'ivSchoolLine'");
    target.tvPtNum = Utils.findRequiredViewAsType(source, R.id.tv_pt_num, "field 'tvPtNum'", TextView.class);
    target.ivPtLine = Utils.findRequiredView(source, R.id.iv_pt_line, "field 'ivPtLine'");
    // tvAll1, tvToday and tvWeek use the same onViewClicked as the tabs; the activity tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_all_1, "field 'tvAll1' and method 'onViewClicked'");
    target.tvAll1 = Utils.castView(view, R.id.tv_all_1, "field 'tvAll1'", TextView.class);
    tvAll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    tvTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  /**
   * Must run on the same object only once, and after the constructor has completed; every listener
   * field is assumed non-null here.
   */
  @Override
  public void unbind() {
    RefactorCouponActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the check above triggers on any later call.
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvAll = null;
    target.tvSchool = null;
    target.tvPt = null;
    target.header = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.tvAllNum = null;
    target.ivAllLine = null;
    target.tvSchoolNum = null;
    target.ivSchoolLine = null;
    target.tvPtNum = null;
    target.ivPtLine = null;
    target.tvAll1 = null;
    target.tvToday = null;
    target.tvWeek = null;
    target.llTitle = null;

    // Removing each listener drops the anonymous class's reference to the activity, which would
    // otherwise keep it alive through its views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    tvPtView.setOnClickListener(null);
    tvPtView = null;
    tvAll1View.setOnClickListener(null);
    tvAll1View = null;
    tvTodayView.setOnClickListener(null);
    tvTodayView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;

    // The base class is released last, mirroring the constructor, which bound it first.
    super.unbind();
  }
}
