/*
 * Butter Knife binding for ExaminationStaffViewHolder. The constructor looks up each annotated
 * view in the inflated row, stores it in the holder's fields and routes button clicks to
 * onViewClicked. unbind clears those fields and the listener, and it may run only once per
 * binding.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ExaminationStaffViewHolder_ViewBinding implements Unbinder {
  private ExaminationStaffViewHolder target;

  /**
   * Kept so that unbind can detach the click listener after the holder's own field has been
   * cleared.
   */
  private View tvExaminationClickView;

  @UiThread
  public ExaminationStaffViewHolder_ViewBinding(final ExaminationStaffViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout and the field types must stay in step.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MediumBoldTextView.class);
    target.mTvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'mTvTimeValue'", TextView.class);
    target.mTvFounderValue = Utils.findRequiredViewAsType(source, R.id.tv_founder_value, "field 'mTvFounderValue'", TextView.class);
    target.mTvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_examination_click, "field 'mTvExaminationClick' and method 'onViewClicked'");
    target.mTvExaminationClick = Utils.castView(view, R.id.tv_examination_click, "field 'mTvExaminationClick'", TextView.class);
    tvExaminationClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationStaffViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvTitle = null;
    target.mTvTimeValue = null;
    target.mTvFounderValue = null;
    target.mTvPreview = null;
    target.mTvExaminationClick = null;
    target.mTvLine = null;

    tvExaminationClickView.setOnClickListener(null);
    tvExaminationClickView = null;
  }
}
