/*
 * Binds the fields of an InvoiceRecordHolder to its row's views and hooks up the row click. The
 * constructor resolves each id in source and registers a listener on ll_layout that calls
 * onViewClicked. It keeps that view so that unbind can detach the listener. unbind clears the
 * fields and the listener, and it may run only once.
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

public class InvoiceRecordHolder_ViewBinding implements Unbinder {
    private InvoiceRecordHolder target;
    private View llLayoutView;

    @UiThread
    public InvoiceRecordHolder_ViewBinding(final InvoiceRecordHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is absent or the
        // view has another class.
        target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'",
                MediumBoldTextView1.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'",
                TextView.class);
        target.ivImgNext = Utils.findRequiredViewAsType(source, R.id.iv_img_next, "field 'ivImgNext'",
                ImageView.class);
        target.tvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'",
                TextView.class);
        // ll_layout is found once as a plain View and then cast for the field, so the field and
        // the listener share the same instance.
        View view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
        target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'",
                LinearLayout.class);
        // Kept in its own field because unbind must still reach this view after the holder's
        // llLayout has been nulled.
        llLayoutView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable
        // post from the previous click has run. A quick double tap therefore calls onViewClicked
        // once.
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
        InvoiceRecordHolder target = this.target;
        // A second call finds target already null and throws, so each binding is unbound at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVendorName = null;
        target.tvTime = null;
        target.tvAmount = null;
        target.ivImgNext = null;
        target.tvInvoiceStatus = null;
        target.llLayout = null;

        // Removing the listener releases the anonymous listener's hold on target, so the holder is
        // no longer reachable through the view.
        llLayoutView.setOnClickListener(null);
        llLayoutView = null;
    }
}
