/*
 * Connects a ReadMessageActivity to its views: the two-argument constructor looks up the heading
 * and content text views and stores them in the activity's fields. It also routes clicks on the
 * back icon to onViewClicker. unbind undoes all of this exactly once.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.HTextView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class ReadMessageActivity_ViewBinding implements Unbinder {
    private ReadMessageActivity target;

    /**
     * Held only so that unbind can detach the click listener from the back icon.
     */
    private View ivBackView;

    @UiThread
    public ReadMessageActivity_ViewBinding(ReadMessageActivity target) {
        // Uses the window's decor view as the root for the view lookups, so the activity's content
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadMessageActivity_ViewBinding(final ReadMessageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a layout change fails here rather than later.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicker'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicker(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadMessageActivity target = this.target;
        // A second unbind call hits this branch because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeading = null;
        target.tvContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
