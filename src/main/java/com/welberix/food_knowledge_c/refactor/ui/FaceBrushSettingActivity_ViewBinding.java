/*
 * Binds FaceBrushSettingActivity's three view fields and routes four clicks (switch, back arrow,
 * upload row, rules link) to its single onViewClicked, which tells them apart by view id. unbind
 * clears the fields and listeners and throws if it is called a second time.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class FaceBrushSettingActivity_ViewBinding implements Unbinder {
  private FaceBrushSettingActivity target;

  private View switchPayByFaceClickView;

  private View ivBackClickView;

  private View layoutUploadedClickView;

  private View setRulesClickView;

  @UiThread
  public FaceBrushSettingActivity_ViewBinding(FaceBrushSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceBrushSettingActivity_ViewBinding(final FaceBrushSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.switch_pay_by_face, "field 'switchPayByFace' and method 'onViewClicked'");
    target.switchPayByFace = Utils.castView(view, R.id.switch_pay_by_face, "field 'switchPayByFace'", Switch.class);
    switchPayByFaceClickView = view;
    // Debouncing stops a quick double tap on the switch from reaching onViewClicked twice, which
    // would mean two openFace calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUploaded = Utils.findRequiredViewAsType(source, R.id.tv_uploaded, "field 'tvUploaded'", TextView.class);
    // The back arrow, upload row and rules link have no fields in the activity; their views are
    // kept here only so unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_uploaded, "method 'onViewClicked'");
    layoutUploadedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face_brush_set_rules, "method 'onViewClicked'");
    setRulesClickView = view;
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
    FaceBrushSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.switchPayByFace = null;
    target.tvUploaded = null;

    // Listeners are detached through the separately kept views after the fields are nulled, so
    // those views stop referencing the activity.
    switchPayByFaceClickView.setOnClickListener(null);
    switchPayByFaceClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    layoutUploadedClickView.setOnClickListener(null);
    layoutUploadedClickView = null;
    setRulesClickView.setOnClickListener(null);
    setRulesClickView = null;
  }
}
