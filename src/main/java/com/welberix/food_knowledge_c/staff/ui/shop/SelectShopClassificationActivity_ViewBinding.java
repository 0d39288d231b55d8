/*
 * Connects SelectShopClassificationActivity to its layout by looking up each annotated view in the
 * source view and assigning it to the matching activity field. The confirm, clear and back views
 * also get debouncing click listeners that forward to onViewClicked. Each of those views is kept
 * in a field so unbind can detach its listener later. unbind clears the activity fields and
 * listeners, then hands over to the base binding.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class SelectShopClassificationActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
    private SelectShopClassificationActivity target;

    private View view2131296357;
    private View view2131296682;
    private View view2131296699;

    @UiThread
    public SelectShopClassificationActivity_ViewBinding(SelectShopClassificationActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectShopClassificationActivity_ViewBinding(final SelectShopClassificationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
        // Required lookup: a missing view raises an error whose message names the field and method
        // given here.
        view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
        target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
        // Kept so unbind can remove the listener from this exact view.
        view2131296357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delte, "field 'mIvDelte' and method 'onViewClicked'");
        target.mIvDelte = Utils.castView(view, R.id.iv_delte, "field 'mIvDelte'", ImageView.class);
        view2131296699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvSearchLeft = Utils.findRequiredViewAsType(source, R.id.iv_search_left, "field 'mIvSearchLeft'", ImageView.class);
        // The back view is bound only for clicks, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectShopClassificationActivity target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHeading = null;
        target.mBtSureEidt = null;
        target.mIvSearch = null;
        target.mEtSearch = null;
        target.mIvDelte = null;
        target.mIvSearchLeft = null;

        // Removing each listener drops the views' references to the activity before the base class
        // unbinds its own views.
        view2131296357.setOnClickListener(null);
        view2131296357 = null;
        view2131296699.setOnClickListener(null);
        view2131296699 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;

        super.unbind();
    }
}
