/*
 * Connects a SchoolDetailsActivity to its nine bound views. The constructor assigns each view
 * field and attaches debouncing click listeners to the back layout and the join button. Both
 * listeners call onViewClicked, which tells them apart by view id. unbind clears the fields,
 * removes both listeners and refuses a second call.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.HTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SchoolDetailsActivity_ViewBinding implements Unbinder {
    private SchoolDetailsActivity target;

    /**
     * Both of these fields are kept only so that unbind can remove the listeners it attached.
     */
    private View rlBackView;
    private View btnJoinView;

    @UiThread
    public SchoolDetailsActivity_ViewBinding(SchoolDetailsActivity target) {
        // Looks up views from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolDetailsActivity_ViewBinding(final SchoolDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; castView then throws if the view is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
        rlBackView = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, so a double tap does not call finish or startActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.schoolImg = Utils.findRequiredViewAsType(source, R.id.school_img, "field 'schoolImg'", ImageView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", HTextView.class);
        target.rlTvBack = Utils.findRequiredViewAsType(source, R.id.rl_tv_back, "field 'rlTvBack'", RelativeLayout.class);
        target.imgSchoolLogo = Utils.findRequiredViewAsType(source, R.id.img_school_logo, "field 'imgSchoolLogo'", RoundedImageView.class);
        target.tvSchoolCn = Utils.findRequiredViewAsType(source, R.id.tv_school_cn, "field 'tvSchoolCn'", TextView.class);
        target.tvSchoolEn = Utils.findRequiredViewAsType(source, R.id.tv_school_en, "field 'tvSchoolEn'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The join button uses the same find, cast and listener steps as the back layout.
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
        target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
        btnJoinView = view;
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
        SchoolDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a later call fails the null check above.
        this.target = null;

        target.rlBack = null;
        target.schoolImg = null;
        target.tvDetails = null;
        target.rlTvBack = null;
        target.imgSchoolLogo = null;
        target.tvSchoolCn = null;
        target.tvSchoolEn = null;
        target.tvTitle = null;
        target.btnJoin = null;

        // Removing the listeners drops their references to the activity held by the anonymous
        // classes.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        btnJoinView.setOnClickListener(null);
        btnJoinView = null;
    }
}
