/*
 * Binds the views of CreateMenuActivity's layout to the activity's fields and sends clicks on
 * eight views to its single onViewClicked method, using Butter Knife's Unbinder contract. The
 * two-argument constructor looks up each view under a root view, assigns it to the target, and
 * keeps its own reference to each clickable view so that unbind can detach the listener later.
 * unbind may run only once. It nulls every bound field on the activity and removes every click
 * listener.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class CreateMenuActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private CreateMenuActivity target;

  /**
   * Clickable views are also held here, so unbind can still reach them to clear their listeners.
   * iv_back has no activity field at all, so this is its only reference.
   */
  private View viewTvTimeStart;

  private View viewTvTimeEnd;

  private View viewTvWeek;

  private View viewTvMonth;

  private View viewTvUnifiedMenu;

  private View viewTvOneDayMenu;

  private View viewBtSureEidt;

  private View viewIvBack;

  @UiThread
  public CreateMenuActivity_ViewBinding(CreateMenuActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMenuActivity_ViewBinding(final CreateMenuActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has
    // another type, and the quoted text names the field in the message. The layout must therefore
    // contain every id bound here.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'mTxtRight'", TextView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mLlFrist = Utils.findRequiredViewAsType(source, R.id.ll_frist, "field 'mLlFrist'", LinearLayout.class);
    target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    // Clickable views are found untyped first and then cast, so the same View can be stored in the
    // field and given a listener. The message text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'mTvTimeStart' and method 'onViewClicked'");
    target.mTvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    viewTvTimeStart = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, which guards against double taps. All eight clickable views call the same
    // onViewClicked, so that method must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'mTvTimeEnd' and method 'onViewClicked'");
    target.mTvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    viewTvTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'mTvWeek' and method 'onViewClicked'");
    target.mTvWeek = Utils.castView(view, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onViewClicked'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unified_menu, "field 'mTvUnifiedMenu' and method 'onViewClicked'");
    target.mTvUnifiedMenu = Utils.castView(view, R.id.tv_unified_menu, "field 'mTvUnifiedMenu'", TextView.class);
    viewTvUnifiedMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_day_menu, "field 'mTvOneDayMenu' and method 'onViewClicked'");
    target.mTvOneDayMenu = Utils.castView(view, R.id.tv_one_day_menu, "field 'mTvOneDayMenu'", TextView.class);
    viewTvOneDayMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mEtEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'mEtEnName'", EditText.class);
    target.mEtCnName = Utils.findRequiredViewAsType(source, R.id.et_cn_name, "field 'mEtCnName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    viewBtSureEidt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back is only wired to the click handler and is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMenuActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above even if this one
    // stops partway.
    this.target = null;

    target.mTvHeading = null;
    target.mTxtRight = null;
    target.mRvTime = null;
    target.mLlFrist = null;
    target.mLlSecond = null;
    target.mLlThree = null;
    target.mLlFour = null;
    target.mTvTimeStart = null;
    target.mTvTimeEnd = null;
    target.mTvWeek = null;
    target.mTvMonth = null;
    target.mTvUnifiedMenu = null;
    target.mTvOneDayMenu = null;
    target.mTvTips = null;
    target.mEtEnName = null;
    target.mEtCnName = null;
    target.mBtSureEidt = null;

    // Each anonymous listener captures target, so leaving them attached would keep the activity
    // reachable from its views after unbind.
    viewTvTimeStart.setOnClickListener(null);
    viewTvTimeStart = null;
    viewTvTimeEnd.setOnClickListener(null);
    viewTvTimeEnd = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvUnifiedMenu.setOnClickListener(null);
    viewTvUnifiedMenu = null;
    viewTvOneDayMenu.setOnClickListener(null);
    viewTvOneDayMenu = null;
    viewBtSureEidt.setOnClickListener(null);
    viewBtSureEidt = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
