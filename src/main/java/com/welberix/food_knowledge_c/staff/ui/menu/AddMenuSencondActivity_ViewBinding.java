/*
 * Connects the views of an AddMenuSencondActivity layout to the activity's fields and sends clicks
 * from three of those views to the activity's onViewClicked. The constructor looks up each
 * required view under the source view, casts it to the field's type and stores it on the activity.
 * The three clickable views are also kept in this binder's own fields so that unbind can detach
 * their listeners later. unbind may be called once; after it, the activity's view fields are null.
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

public class AddMenuSencondActivity_ViewBinding implements Unbinder {
    private AddMenuSencondActivity target;

    private View viewBtSureEidt;
    private View viewIvBack;
    private View viewBtDelet;

    @UiThread
    public AddMenuSencondActivity_ViewBinding(AddMenuSencondActivity target) {
        // The decor view is the search root, so the activity must already have its content view
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMenuSencondActivity_ViewBinding(final AddMenuSencondActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has a different type.
        target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
        target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'mTxtRight'", TextView.class);
        target.mLlFrist = Utils.findRequiredViewAsType(source, R.id.ll_frist, "field 'mLlFrist'", LinearLayout.class);
        target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
        target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
        target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
        target.mTvAddTips = Utils.findRequiredViewAsType(source, R.id.tv_add_tips, "field 'mTvAddTips'", TextView.class);
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
        target.mBtTitle = Utils.findRequiredViewAsType(source, R.id.bt_title, "field 'mBtTitle'", MediumBoldTextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // This view is looked up once and then used twice: it is cast into the field and given a
        // click listener. The description names both uses so an error message points at either.
        View btSureEidt = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
        target.mBtSureEidt = Utils.castView(btSureEidt, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
        viewBtSureEidt = btSureEidt;
        // The debouncing listener ignores repeated rapid taps, so a burst of clicks reaches
        // onViewClicked once.
        btSureEidt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The back and delete views have no field on the activity; only this binder keeps them, so
        // unbind can remove their listeners.
        viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewBtDelet = Utils.findRequiredView(source, R.id.bt_delet, "method 'onViewClicked'");
        viewBtDelet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMenuSencondActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHeading = null;
        target.mTxtRight = null;
        target.mLlFrist = null;
        target.mLlSecond = null;
        target.mLlThree = null;
        target.mLlFour = null;
        target.mTvAddTips = null;
        target.mRvItem = null;
        target.mBtTitle = null;
        target.mTvTime = null;
        target.mBtSureEidt = null;

        // The listeners capture target, so leaving them attached would keep the activity reachable
        // from these views.
        viewBtSureEidt.setOnClickListener(null);
        viewBtSureEidt = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtDelet.setOnClickListener(null);
        viewBtDelet = null;
    }
}
