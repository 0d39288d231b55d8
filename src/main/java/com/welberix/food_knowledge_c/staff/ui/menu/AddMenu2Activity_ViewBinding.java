/*
 * Connects an AddMenu2Activity to the views of its layout and routes their clicks back to it. The
 * constructor looks up each id under a root view, stores the typed view in the activity's fields,
 * and attaches debounced click listeners that all call the activity's single onViewClicked(View).
 * unbind() reverses this: it drops the activity reference, nulls every bound field and detaches
 * each listener. A second unbind() call throws.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluefire.widget.WaveProgressView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddMenu2Activity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind() sets it to null, and that null is how a repeat unbind() call is
     * detected.
     */
    private AddMenu2Activity target;

    /**
     * Each clickable view is also held here so unbind() can detach its listener; iv_back and
     * layout_right have no activity field, so these references are the only way to reach them.
     */
    private View btSureEidtView;
    private View tvEditView;
    private View llMoreView;
    private View wvViewView;
    private View ivHumanSetView;
    private View ivBackView;
    private View layoutRightView;

    /**
     * Binds against the window's decor view, so every id looked up below must lie in the
     * activity's installed content hierarchy.
     */
    @UiThread
    public AddMenu2Activity_ViewBinding(AddMenu2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMenu2Activity_ViewBinding(final AddMenu2Activity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the Utils calls throw, with the quoted
        // field or method description in the message, so a layout change can stop binding partway
        // through.
        View view;
        target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
        target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'mTxtRight'", TextView.class);
        target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
        target.mRvLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'mRvLeftRecyclerView'", RecyclerView.class);
        target.mRvRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'mRvRightRecyclerView'", RecyclerView.class);
        // Views that are both a field and a click target are found untyped first, so the same
        // instance can be cast into the field, remembered for unbind() and given a listener.
        view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
        target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
        btSureEidtView = view;
        // The debouncing listener drops a repeat click that arrives before it re-enables itself
        // and forwards the rest; every listener here calls the same onViewClicked, so the activity
        // must tell sources apart by the view passed in, for example by its id.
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
        // wv_view is the only clickable WaveProgressView; wv_view_pr, wv_view_fat and wv_view_cho
        // are bound as plain fields with no listener.
        view = Utils.findRequiredView(source, R.id.wv_view, "field 'wvView' and method 'onViewClicked'");
        target.wvView = Utils.castView(view, R.id.wv_view, "field 'wvView'", WaveProgressView.class);
        wvViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_human_set, "field 'ivHumanSet' and method 'onViewClicked'");
        target.ivHumanSet = Utils.castView(view, R.id.iv_human_set, "field 'ivHumanSet'", RoundedImageView.class);
        ivHumanSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.wvViewPr = Utils.findRequiredViewAsType(source, R.id.wv_view_pr, "field 'wvViewPr'", WaveProgressView.class);
        target.wvViewFat = Utils.findRequiredViewAsType(source, R.id.wv_view_fat, "field 'wvViewFat'", WaveProgressView.class);
        target.wvViewCho = Utils.findRequiredViewAsType(source, R.id.wv_view_cho, "field 'wvViewCho'", WaveProgressView.class);
        target.llBall = Utils.findRequiredViewAsType(source, R.id.ll_ball, "field 'llBall'", LinearLayout.class);
        target.wvBall = Utils.findRequiredViewAsType(source, R.id.wv_ball, "field 'wvBall'", RelativeLayout.class);
        // Click-only binding: the activity has a handler but no field for this view, so only the
        // local reference is kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
        layoutRightView = view;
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
        AddMenu2Activity target = this.target;
        // A second unbind() finds target already null and throws instead of touching the listeners
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views so they are not held through the activity
        // after unbinding.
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
        target.wvView = null;
        target.frameLayout = null;
        target.ivHumanSet = null;
        target.wvViewPr = null;
        target.wvViewFat = null;
        target.wvViewCho = null;
        target.llBall = null;
        target.wvBall = null;

        // Each anonymous listener captured the final target parameter, so removing it breaks the
        // path from view back to activity; these seven calls match the seven listeners set in the
        // constructor.
        btSureEidtView.setOnClickListener(null);
        btSureEidtView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        llMoreView.setOnClickListener(null);
        llMoreView = null;
        wvViewView.setOnClickListener(null);
        wvViewView = null;
        ivHumanSetView.setOnClickListener(null);
        ivHumanSetView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutRightView.setOnClickListener(null);
        layoutRightView = null;
    }
}
