/*
 * Binds the fields of an InvoicingOrderListHolder to its row's views and connects the row click.
 * The constructor resolves each id in source and attaches a listener on ll_layout that calls
 * onViewClicked. It stores that view so that unbind can remove the listener. unbind nulls the
 * fields and the listener, and it may be called only once.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;

public class InvoicingOrderListHolder_ViewBinding implements Unbinder {
    private InvoicingOrderListHolder target;
    private View llLayoutView;

    @UiThread
    public InvoicingOrderListHolder_ViewBinding(final InvoicingOrderListHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is missing from
        // the layout or the view is of another class.
        target.ivAllSelect = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'ivAllSelect'",
                ImageView.class);
        target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'",
                MediumBoldTextView1.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'",
                MediumBoldTextView1.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'",
                TextView.class);
        // The single lookup serves both the llLayout field and the click listener, so they are the
        // same view.
        View view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
        target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'",
                LinearLayout.class);
        // Stored separately because unbind clears target.llLayout but must still reach this view
        // to drop the listener.
        llLayoutView = view;
        // The debouncing listener skips clicks that come before its previous click's re-enable
        // post has run, so a double tap selects or opens a row only once.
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
        InvoicingOrderListHolder target = this.target;
        // Once target is cleared, any later call throws, so each binding allows a single unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAllSelect = null;
        target.tvVendorName = null;
        target.tvTime = null;
        target.tvAmount = null;
        target.tvNum = null;
        target.llLayout = null;

        // Removing the listener ends the anonymous class's reference to target, so the holder is
        // no longer reachable through the row view.
        llLayoutView.setOnClickListener(null);
        llLayoutView = null;
    }
}
