/*
 * Binds GuideFragment2's image view from the fragment's root view and clears it on unbind. The
 * image is required, so a layout without iv_guide fails at binding time.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class GuideFragment2_ViewBinding implements Unbinder {
  private GuideFragment2 target;

  @UiThread
  public GuideFragment2_ViewBinding(GuideFragment2 target, View source) {
    this.target = target;

    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment2 target = this.target;
    // The target was nulled on the first call, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
  }
}
