/*
 * Connects MenuCopyActivity's view fields to the views in its layout and sends clicks from six of
 * those views to the activity's onViewClicked. The constructor finds each view by id and casts it
 * to the field's declared type. It also keeps each clickable view in a field of its own so that
 * unbind can later detach those listeners. unbind then clears the activity's fields and the
 * listeners, and it may run only once for each binding.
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

public class MenuCopyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private MenuCopyActivity target;

  /**
   * These six fields keep the views that received click listeners, so unbind can remove each
   * listener without looking the views up again.
   */
  private View view2131297579;

  private View view2131297578;

  private View view2131297604;

  private View view2131297449;

  private View view2131296357;

  private View view2131296682;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup below fails.
   */
  @UiThread
  public MenuCopyActivity_ViewBinding(MenuCopyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuCopyActivity_ViewBinding(final MenuCopyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails instead of returning null when the id is absent or the view has
    // a different type; the quoted text names the field in that error.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'mTxtRight'", TextView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mLlFrist = Utils.findRequiredViewAsType(source, R.id.ll_frist, "field 'mLlFrist'", LinearLayout.class);
    target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    // Each clickable view follows the same steps: find it once, cast it into the activity field,
    // keep it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'mTvTimeStart' and method 'onViewClicked'");
    target.mTvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    view2131297579 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onViewClicked once. All six listeners share that method, which
    // must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'mTvTimeEnd' and method 'onViewClicked'");
    target.mTvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'mTvWeek' and method 'onViewClicked'");
    target.mTvWeek = Utils.castView(view, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    view2131297604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onViewClicked'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUnifiedMenu = Utils.findRequiredViewAsType(source, R.id.tv_unified_menu, "field 'mTvUnifiedMenu'", TextView.class);
    target.mTvOneDayMenu = Utils.findRequiredViewAsType(source, R.id.tv_one_day_menu, "field 'mTvOneDayMenu'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mEtEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'mEtEnName'", EditText.class);
    target.mEtCnName = Utils.findRequiredViewAsType(source, R.id.et_cn_name, "field 'mEtCnName'", EditText.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    // Kept as a plain View with no cast, so any view type with this id satisfies the lookup.
    target.mView4 = Utils.findRequiredView(source, R.id.view_4, "field 'mView4'");
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is bound only for its click and is stored on no activity field, so only the
    // field here can reach it in unbind.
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
  @CallSuper
  public void unbind() {
    MenuCopyActivity target = this.target;
    // Fails loudly on a second call rather than dereferencing the already-cleared view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a later call sees the binding as finished even if a
    // step below throws.
    this.target = null;

    // Releasing every view field lets the activity stop holding its old view tree after unbinding.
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
    target.mTv2 = null;
    target.mTv3 = null;
    target.mView4 = null;
    target.mBtSureEidt = null;

    // Each anonymous listener captures the activity, so detaching it stops the retained views from
    // keeping the activity reachable through their click handlers.
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131297604.setOnClickListener(null);
    view2131297604 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
