/*
 * Binds a ShopClassificationViewHolder to its row view. It finds the heading text view and the
 * nested RecyclerView by id and routes heading clicks to onViewClicked. The clicked view is kept
 * so that unbind can detach its listener after clearing the holder's fields.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ShopClassificationViewHolder_ViewBinding implements Unbinder {
    private ShopClassificationViewHolder target;

    /**
     * Holds the tv_content view only so unbind can remove its click listener.
     */
    private View view2131297373;

    @UiThread
    public ShopClassificationViewHolder_ViewBinding(final ShopClassificationViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; the view is then cast to
        // MediumBoldTextView.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onViewClicked'");
        target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", MediumBoldTextView.class);
        view2131297373 = view;
        // The debouncing listener drops taps that arrive before its posted re-enable runs, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRvTypeSelect = Utils.findRequiredViewAsType(source, R.id.rv_type_select, "field 'mRvTypeSelect'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopClassificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mRvTypeSelect = null;

        // The stored view still holds a listener referring to the holder, so it is removed even
        // though target was already cleared.
        view2131297373.setOnClickListener(null);
        view2131297373 = null;
    }
}
