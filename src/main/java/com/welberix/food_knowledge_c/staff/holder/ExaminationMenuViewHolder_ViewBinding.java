/*
 * Connects ExaminationMenuViewHolder's fields to the views of its inflated row and routes clicks
 * on the preview and action views to its onViewClicked. The two clickable views are kept in fields
 * so that unbind can detach their listeners after clearing every holder field.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ExaminationMenuViewHolder_ViewBinding implements Unbinder {
    private ExaminationMenuViewHolder target;

    /**
     * These fields let unbind detach the click listeners once the holder's own references are
     * gone.
     */
    private View tvPreviewView;
    private View tvExaminationClickView;

    @UiThread
    public ExaminationMenuViewHolder_ViewBinding ( ExaminationMenuViewHolder target, View source ) {
        this.target = target;

        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MediumBoldTextView.class);
        target.mTvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'mTvTimeValue'", TextView.class);
        target.mTvFounderValue = Utils.findRequiredViewAsType(source, R.id.tv_founder_value, "field 'mTvFounderValue'", TextView.class);

        // The view is found first and then cast, so the same reference serves as the field value,
        // as the listener host and as the retained view.
        View view = Utils.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onViewClicked'");
        target.mTvPreview = Utils.castView(view, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
        tvPreviewView = view;
        // Butter Knife's DebouncingOnClickListener drops repeat taps that come in before an
        // earlier click has finished, so onViewClicked is not run twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick ( View clicked ) {
                target.onViewClicked(clicked);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.tv_examination_click, "field 'mTvExaminationClick' and method 'onViewClicked'");
        target.mTvExaminationClick = Utils.castView(view2, R.id.tv_examination_click, "field 'mTvExaminationClick'", TextView.class);
        tvExaminationClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick ( View clicked ) {
                target.onViewClicked(clicked);
            }
        });

        target.mIvVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'mIvVipIcon'", ImageView.class);
        target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind () {
        ExaminationMenuViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStatus = null;
        target.mTvTitle = null;
        target.mTvTimeValue = null;
        target.mTvFounderValue = null;
        target.mTvPreview = null;
        target.mTvExaminationClick = null;
        target.mIvVipIcon = null;
        target.mTvLine = null;

        // Detaching the listeners stops the views from keeping a reference to the holder through
        // the anonymous click listeners.
        tvPreviewView.setOnClickListener(null);
        tvPreviewView = null;
        tvExaminationClickView.setOnClickListener(null);
        tvExaminationClickView = null;
    }
}
