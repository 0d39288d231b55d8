/*
 * Looks up each view by resource id inside a source view, casts it and stores it in a field of the
 * EditMenuActivity. It then attaches debounced click handlers to the confirm button and the back
 * icon, and both handlers go to the activity's onViewClicked. The one-argument constructor
 * searches the activity's window decor view, so it must run after the activity's content view is
 * set. unbind reverses this work: it nulls every field, detaches both listeners and may run only
 * once per binding.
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

public class EditMenuActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private EditMenuActivity target;

  /**
   * Kept so unbind can still detach the listener after it has cleared the activity's own field for
   * this button.
   */
  private View btSureEidtView;

  private View ivBackView;

  @UiThread
  public EditMenuActivity_ViewBinding(EditMenuActivity target) {
    // The decor view spans the whole window, so every id below is searched in the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMenuActivity_ViewBinding(final EditMenuActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at once, and the
    // quoted field name appears in that error message.
    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'mTxtRight'", TextView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mLlFrist = Utils.findRequiredViewAsType(source, R.id.ll_frist, "field 'mLlFrist'", LinearLayout.class);
    target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    target.mTvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvUnifiedMenu = Utils.findRequiredViewAsType(source, R.id.tv_unified_menu, "field 'mTvUnifiedMenu'", TextView.class);
    target.mTvOneDayMenu = Utils.findRequiredViewAsType(source, R.id.tv_one_day_menu, "field 'mTvOneDayMenu'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mEtEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'mEtEnName'", EditText.class);
    target.mEtCnName = Utils.findRequiredViewAsType(source, R.id.et_cn_name, "field 'mEtCnName'", EditText.class);
    // A single lookup serves both the field and the click handler, so the cast field and the
    // stored listener view are the same instance.
    View view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    btSureEidtView = view;
    // DebouncingOnClickListener ignores a tap that follows too closely after one it has just
    // handled, so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mView4 = Utils.findRequiredView(source, R.id.view_4, "field 'mView4'");
    // The back icon has no field and is found only to attach its handler; both handlers pass the
    // clicked view, so onViewClicked can tell them apart.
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
  @CallSuper
  public void unbind() {
    EditMenuActivity target = this.target;
    // The target is copied to a local and the field is cleared before any nulling, so a repeated
    // call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mTv2 = null;
    target.mTv3 = null;
    target.mView4 = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold through the views.
    btSureEidtView.setOnClickListener(null);
    btSureEidtView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
