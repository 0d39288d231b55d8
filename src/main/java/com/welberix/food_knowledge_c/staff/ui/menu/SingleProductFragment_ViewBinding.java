/*
 * Finds the fragment's annotated views in its layout and routes taps on bt_sure_eidt and tv_select
 * to onViewClicked through debouncing listeners. unbind reverses all of this and may run only
 * once.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadFragment_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class SingleProductFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
    private SingleProductFragment target;

    /**
     * Holds the bt_sure_eidt view so that unbind can remove its click listener.
     */
    private View view2131296357;

    /**
     * Holds the tv_select view for the same reason.
     */
    private View view2131297540;

    @UiThread
    public SingleProductFragment_ViewBinding(final SingleProductFragment target, View source) {
        super(target, source);

        this.target = target;

        // The required lookup throws when the id is missing from the layout; the text names the
        // field in that error.
        target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
        View view;
        // A single lookup serves both the field and the click listener, and the view is saved for
        // unbind.
        target.mBtSureEidt = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'"), R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
        view2131296357 = view;
        // DebouncingOnClickListener ignores a repeat tap that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", RecyclerView.class);
        target.mTvSelect = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClicked'"), R.id.tv_select, "field 'mTvSelect'", TextView.class);
        view2131297540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
    }

    /**
     * A second call throws. Otherwise it clears the target's fields, detaches both listeners and
     * then lets the parent unbind its own views.
     */
    @Override
    public void unbind() {
        SingleProductFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlTips = null;
        target.mBtSureEidt = null;
        target.mEtSearch = null;
        target.mRvSelect = null;
        target.mTvSelect = null;
        target.mLlSelect = null;

        view2131296357.setOnClickListener(null);
        view2131296357 = null;
        view2131297540.setOnClickListener(null);
        view2131297540 = null;

        super.unbind();
    }
}
