/*
 * Connects an InvoiceOrderHolder to the views of its inflated row. The constructor looks up each
 * id in source and stores the typed view in the holder's matching field, and unbind clears those
 * fields again. The constructor must run before unbind, and unbind may run only once.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;

public class InvoiceOrderHolder_ViewBinding implements Unbinder {
    private InvoiceOrderHolder target;

    @UiThread
    public InvoiceOrderHolder_ViewBinding(InvoiceOrderHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is missing from
        // the layout or the view is not of the given class.
        target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'",
                MediumBoldTextView1.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'",
                MediumBoldTextView1.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'",
                TextView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceOrderHolder target = this.target;
        // A second call finds target already null and throws, so each binding supports exactly one
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.tvVendorName = null;
        target.tvTime = null;
        target.tvAmount = null;
        target.tvNum = null;
        target.llLayout = null;
    }
}
