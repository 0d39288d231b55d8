/*
 * Fills SelectStudentHolder's seven view fields by required id lookups, which throw when a view is
 * missing or has the wrong type. rl_layout gets a debouncing listener that calls onViewCkicked.
 * unbind nulls all seven fields and removes that listener. Because target is cleared, a second
 * unbind throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SelectStudentHolder_ViewBinding implements Unbinder {
  private SelectStudentHolder target;

  /**
   * Holds the row layout view so unbind can remove its click listener.
   */
  private View view2131297121;

  @UiThread
  public SelectStudentHolder_ViewBinding(final SelectStudentHolder target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundedImageView.class);
    target.ivMc = Utils.findRequiredViewAsType(source, R.id.iv_mc, "field 'ivMc'", RoundedImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTaboo = Utils.findRequiredViewAsType(source, R.id.tv_taboo, "field 'tvTaboo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // rl_layout is both a field and the click target, so it is looked up once and cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onViewCkicked'");
    target.rlLayout = Utils.castView(view, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCkicked(p0);
      }
    });
    // Each lookup is independent of the others, so tvLastName being filled after the listener
    // setup has no effect on the result.
    target.tvLastName = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tvLastName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStudentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivMc = null;
    target.ivCheck = null;
    target.tvTaboo = null;
    target.tvName = null;
    target.rlLayout = null;
    target.tvLastName = null;

    // Clearing the listener drops its reference to the holder, so a released row does not keep it
    // alive.
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
  }
}
