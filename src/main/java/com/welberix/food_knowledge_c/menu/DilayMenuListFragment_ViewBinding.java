/*
 * Connects DilayMenuListFragment's four @BindView fields to views in its inflated layout, after
 * the base binding has handled the inherited fields. unbind clears these fields first and then
 * lets the base class clear its own.
 */
package com.welberix.food_knowledge_c.menu;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadFragment_ViewBinding;
import com.welberix.food_knowledge_c.R;

public class DilayMenuListFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
  private DilayMenuListFragment target;

  @UiThread
  public DilayMenuListFragment_ViewBinding(DilayMenuListFragment target, View source) {
    // The base binding runs first so inherited fields are set before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.ev_menu, "field 'lvMenu'", ExpandableListView.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DilayMenuListFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMenu = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;

    // The parent's fields are released only after this class's own fields are cleared.
    super.unbind();
  }
}
