/*
 * Connects an AddMenuActivity to its layout views and routes clicks on four of them to the
 * activity's single onViewClicked(View). The constructor fills the activity's view fields from a
 * root view and attaches debounced listeners. unbind() nulls those fields, detaches the listeners
 * and releases the activity, and throws if called a second time.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class AddMenuActivity_ViewBinding implements Unbinder {
    private AddMenuActivity target;

    /**
     * Views that carry listeners, kept so unbind() can remove them; ivBackView has no matching
     * activity field.
     */
    private View btSureEidtView;
    private View tvEditView;
    private View llMoreView;
    private View ivBackView;

    /**
     * Uses the decor view as root, so every id below must exist in the activity's content.
     */
    @UiThread
    public AddMenuActivity_ViewBinding(AddMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any absent id or mismatched view class makes the Utils lookups throw with the quoted
     * description, ending binding midway.
     */
    @UiThread
    public AddMenuActivity_ViewBinding(final AddMenuActivity target, View source) {
        this.target = target;

        View view;
        target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
        target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'mTxtRight'", TextView.class);
        target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
        target.mRvLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'mRvLeftRecyclerView'", RecyclerView.class);
        target.mRvRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'mRvRightRecyclerView'", RecyclerView.class);
        // Found untyped first so one instance serves as field, stored reference and click source.
        view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
        target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
        btSureEidtView = view;
        // Repeat clicks inside the debounce window are dropped; the rest go to the shared handler,
        // which must branch on the passed view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
        target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onViewClicked'");
        target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        llMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
        // Handler-only binding with no activity field, unlike the three clickable views above.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMenuActivity target = this.target;
        // Guards against a second unbind(): target is nulled just after, so a repeat call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHeading = null;
        target.mTxtRight = null;
        target.mRvTime = null;
        target.mRvLeftRecyclerView = null;
        target.mRvRightRecyclerView = null;
        target.mBtSureEidt = null;
        target.mTvTips = null;
        target.mTvEdit = null;
        target.mLlMore = null;
        target.mEmptyView = null;

        // Detaching the listeners releases the activity captured by each anonymous listener; these
        // four calls mirror the four listeners set in the constructor.
        btSureEidtView.setOnClickListener(null);
        btSureEidtView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        llMoreView.setOnClickListener(null);
        llMoreView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
