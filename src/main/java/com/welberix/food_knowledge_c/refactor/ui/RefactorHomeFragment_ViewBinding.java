/*
 * Extends the base fragment binding to bind a RefactorHomeFragment's header and its three
 * net-empty views to fields, with no click listeners. The base constructor binds first and the
 * base unbind runs last.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadFragment_ViewBinding;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

public class RefactorHomeFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
  private RefactorHomeFragment target;

  @UiThread
  public RefactorHomeFragment_ViewBinding(RefactorHomeFragment target, View source) {
    // Calling super first binds the base class's views before the fragment's own, and it fails
    // early if those are missing.
    super(target, source);
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefactorHomeFragment target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;

    // The base class clears its own bindings only after this class has nulled its four fields.
    super.unbind();
  }
}
