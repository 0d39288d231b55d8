/*
 * Wires WarehousingListViewHolder to its row: the constructor looks up the three text views and
 * the divider by id, then attaches a click listener to the llWarehousingListShow container that
 * calls the holder's onViewClicked. The container has no holder field, so the binding keeps it
 * itself in order to detach the listener in unbind. After unbind, both target and that view
 * reference are null, and a second call throws.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class WarehousingListViewHolder_ViewBinding implements Unbinder {
    private WarehousingListViewHolder target;

    /**
     * The only place the clickable container is kept, because unbind needs it to remove the
     * listener.
     */
    private View llWarehousingListShowView;

    @UiThread
    public WarehousingListViewHolder_ViewBinding(WarehousingListViewHolder target, View source) {
        this.target = target;

        target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tvSupplier, "field 'tvSupplier'", TextView.class);
        target.tvSingleNumber = Utils.findRequiredViewAsType(source, R.id.tvSingleNumber, "field 'tvSingleNumber'", TextView.class);
        target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDate, "field 'tvDeliveryDate'", TextView.class);
        // The divider is fetched without a type check, since the holder's field is a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        View view = Utils.findRequiredView(source, R.id.llWarehousingListShow, "method 'onViewClicked'");
        llWarehousingListShowView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WarehousingListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSupplier = null;
        target.tvSingleNumber = null;
        target.tvDeliveryDate = null;
        target.viewLine = null;

        // Removing the listener breaks the link from the view back to this binding and its holder,
        // and the reference is cleared afterwards.
        llWarehousingListShowView.setOnClickListener(null);
        llWarehousingListShowView = null;
    }
}
