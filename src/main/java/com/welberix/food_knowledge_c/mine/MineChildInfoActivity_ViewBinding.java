/*
 * Connects MineChildInfoActivity's view fields to views found under a root view, and routes clicks
 * on back, avatar area, delete and save to the activity's onViewClicked. The constructor must run
 * after the layout is set, since every lookup is required. unbind reverses it by nulling the
 * fields and detaching the four listeners. The clickable views are kept so unbind can reach them.
 */
package com.welberix.food_knowledge_c.mine;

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

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineChildInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private MineChildInfoActivity target;

    /**
     * These four references exist only so unbind can remove their click listeners.
     */
    private View ivBackView;
    private View rlChildAvatarView;
    private View btnDeleteView;
    private View btnSaveView;

    @UiThread
    public MineChildInfoActivity_ViewBinding(MineChildInfoActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineChildInfoActivity_ViewBinding(final MineChildInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that arrives immediately after another, so
        // rapid taps cannot fire onViewClicked twice, for example starting two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_child_avatar, "field 'rlChildAvatar' and method 'onViewClicked'");
        target.rlChildAvatar = Utils.castView(view, R.id.rl_child_avatar, "field 'rlChildAvatar'", RelativeLayout.class);
        rlChildAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", CircleImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    }

    /**
     * Can run only once per binding; the activity's fields are nulled before the listeners are
     * detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineChildInfoActivity target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.ivImg = null;
        target.rlChildAvatar = null;
        target.btnDelete = null;
        target.btnSave = null;
        target.imageview = null;
        target.ivCamera = null;
        target.tvUpload = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // click handlers.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlChildAvatarView.setOnClickListener(null);
        rlChildAvatarView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
