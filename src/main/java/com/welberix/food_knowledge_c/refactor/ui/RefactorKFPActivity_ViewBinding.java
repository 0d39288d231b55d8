/*
 * Binds the views of RefactorKFPActivity's layout to its fields and wires the back button to
 * onViewClicked, after the base class binds its own views. unbind reverses this: it clears every
 * field and the click listener, then lets the base class unbind. A second call to unbind throws.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

public class RefactorKFPActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
    private RefactorKFPActivity target;

    /**
     * Kept only so unbind can remove the back button's click listener.
     */
    private View view7f0901aa;

    @UiThread
    public RefactorKFPActivity_ViewBinding(RefactorKFPActivity target) {
        // Uses the window's decor view as the root that is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefactorKFPActivity_ViewBinding(final RefactorKFPActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The back view is required; the description names both the field and the method, for the
        // error raised if the view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0901aa = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one is released,
        // so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each remaining field must exist in the layout with the given type, or binding fails with
        // the field's name in the message.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
        target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
        target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
        target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RefactorKFPActivity target = this.target;
        // Because target is cleared here, a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.header = null;
        target.netEmptyImg = null;
        target.netEmptyViewTxt = null;
        target.netEmptyView = null;

        // Removing the listener drops the reference from the back view to the activity.
        view7f0901aa.setOnClickListener(null);
        view7f0901aa = null;

        // The base class unbinds last, after this class's fields are cleared.
        super.unbind();
    }
}
