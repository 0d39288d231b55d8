/*
 * Binds GuideFragment3's image view from the fragment's root view and clears it on unbind. The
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

public class GuideFragment3_ViewBinding implements Unbinder {
  private GuideFragment3 target;

  @UiThread
  public GuideFragment3_ViewBinding(GuideFragment3 target, View source) {
    this.target = target;

    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment3 target = this.target;
    // The target was nulled on the first call, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
  }
}
