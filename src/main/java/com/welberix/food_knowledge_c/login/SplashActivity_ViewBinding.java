// Generated code from Butter Knife. Do not modify!
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.welberix.common.widget.TimeCountDown1;
import com.welberix.food_knowledge_c.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binder for SplashActivity: it assigns the activity's view fields and attaches its
 * click handler, and unbind undoes both.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Holds the ll_next view so that unbind can detach the listener attached to it; it is assigned
   * only in the two-argument constructor.
   */
  private View view2131690259;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's layout is set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.skipNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'skipNext'", TimeCountDown1.class);
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layoutBase'", ConstraintLayout.class);
    // ll_next serves two bindings, the tvNext field and the onViewClicked handler, so it is looked
    // up once untyped and then cast separately.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.ll_next, "field 'tvNext'", LinearLayout.class);
    view2131690259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGuanggao = Utils.findRequiredViewAsType(source, R.id.iv_guanggao, "field 'ivGuanggao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails here, because the first one nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipNext = null;
    target.layoutBase = null;
    target.tvNext = null;
    target.ivGuanggao = null;

    view2131690259.setOnClickListener(null);
    view2131690259 = null;
  }
}
