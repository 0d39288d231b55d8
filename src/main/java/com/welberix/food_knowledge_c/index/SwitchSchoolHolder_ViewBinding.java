/*
 * Connects a SwitchSchoolHolder's view fields to the children of a source view and sends clicks on
 * the button to the holder's onViewClicked. The constructor looks up each view by resource id and
 * checks its type, failing if one is missing. unbind, allowed once, clears those fields and
 * removes the listener.
 */
package com.welberix.food_knowledge_c.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SwitchSchoolHolder_ViewBinding implements Unbinder {
    private SwitchSchoolHolder target;

    /**
     * Kept only so unbind can detach the click listener after the holder's own field has been
     * cleared.
     */
    private View btnCommingView;

    @UiThread
    public SwitchSchoolHolder_ViewBinding(final SwitchSchoolHolder target, View source) {
        this.target = target;

        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        // One lookup serves both the field and the click handler, and castView then checks that
        // the view is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_comming, "field 'btnComming' and method 'onViewClicked'");
        target.btnComming = Utils.castView(view, R.id.btn_comming, "field 'btnComming'", Button.class);
        btnCommingView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
        target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llMineChild = Utils.findRequiredViewAsType(source, R.id.ll_mine_child, "field 'llMineChild'", LinearLayout.class);
        target.rlSchoolAdd = Utils.findRequiredViewAsType(source, R.id.rl_school_add, "field 'rlSchoolAdd'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SwitchSchoolHolder target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSchoolName = null;
        target.btnComming = null;
        target.vView = null;
        target.ivMineImg = null;
        target.tvName = null;
        target.llMineChild = null;
        target.rlSchoolAdd = null;

        btnCommingView.setOnClickListener(null);
        btnCommingView = null;


    }
}
