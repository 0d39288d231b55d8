/*
 * Connects DailyMenuListFragment's four view fields to views in its layout when constructed, and
 * nulls them again on unbind. The base binding is passed the same target and handles the fields
 * BaseLoadFragment declares.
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

public class DailyMenuListFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
    private DailyMenuListFragment target;

    @UiThread
    public DailyMenuListFragment_ViewBinding(DailyMenuListFragment target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the id is missing or the view has a different type; the quoted text names the
        // field in that error.
        target.lvMenu = Utils.findRequiredViewAsType(source, R.id.ev_menu, "field 'lvMenu'", ExpandableListView.class);
        target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
        target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
        target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DailyMenuListFragment target = this.target;
        // A second unbind throws. Clearing target first means the binding cannot be used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMenu = null;
        target.netEmptyImg = null;
        target.netEmptyViewTxt = null;
        target.netEmptyView = null;

        // The base binding's fields are released after this class's own.
        super.unbind();
    }
}
