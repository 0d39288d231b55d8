/*
 * Binds NewAddChildFragment's head image, school-code field and bind button from the given root
 * view. It routes debounced bind-button clicks to onViewClicked. unbind clears those three fields
 * and the button's listener, and it throws if called a second time.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewAddChildFragment_ViewBinding implements Unbinder {
  private NewAddChildFragment target;

  private View view7f0901e1;

  @UiThread
  public NewAddChildFragment_ViewBinding(final NewAddChildFragment target, View source) {
    // Kept so unbind can clear the fragment's fields; setting it to null afterwards marks the
    // binding as cleared.
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.etSchoolCode = Utils.findRequiredViewAsType(source, R.id.et_school_code, "field 'etSchoolCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    // The button is kept here only so that unbind can remove its click listener.
    view7f0901e1 = view;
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
    NewAddChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etSchoolCode = null;
    target.btnBind = null;

    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
