/*
 * Wires a ParentLoginActivity to its layout. Each view is found by resource id in a root view,
 * checked against the expected widget type and stored in the activity's field. Five of them (back
 * arrow, login button, register link, send-code control, dial-code selector) get click listeners
 * that all forward to the activity's onViewClicked, which tells them apart by id. The constructor
 * runs on the UI thread once the layout exists. unbind reverses the work by clearing every field
 * and listener, and may run only once per instance.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.TimeCountDown1;
import com.welberix.food_knowledge_c.R;

public class ParentLoginActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared, which is what makes a
     * second unbind throw.
     */
    private ParentLoginActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still detach the listener after those
     * fields have been set to null.
     */
    private View ivBackView;
    private View btnLoginView;
    private View tvToRegisteredView;
    private View tvSendMsgView;
    private View tvSelectLanguageView;

    @UiThread
    public ParentLoginActivity_ViewBinding(ParentLoginActivity activity) {
        // The decor view is the root of the whole window, so every id below is searched across the
        // full view tree, not only the content area.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ParentLoginActivity_ViewBinding(final ParentLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error. A layout without iv_back therefore fails here at bind
        // time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws on a mismatch, again
        // quoting the description in the message.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener filters rapid repeat taps before doClick runs, so a double tap
        // does not call onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views get just the typed lookup and no listener.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_registered, "field 'tvToRegistered' and method 'onViewClicked'");
        target.tvToRegistered = Utils.castView(view, R.id.tv_to_registered, "field 'tvToRegistered'", TextView.class);
        tvToRegisteredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
        target.llCheckCode = Utils.findRequiredViewAsType(source, R.id.ll_check_code, "field 'llCheckCode'", LinearLayout.class);
        target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
        target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phone_num, "field 'llPhoneNum'", LinearLayout.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
        // TimeCountDown1 is a custom widget; the cast throws if the layout declares some other
        // view class for tv_send_msg.
        target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TimeCountDown1.class);
        tvSendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_language, "field 'tvSelectLanguage' and method 'onViewClicked'");
        target.tvSelectLanguage = Utils.castView(view, R.id.tv_select_language, "field 'tvSelectLanguage'", TextView.class);
        tvSelectLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies the field to a local and nulls it before clearing anything else, so the guard
        // rejects any later unbind call.
        ParentLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.btnLogin = null;
        target.tvToRegistered = null;
        target.etCheckCode = null;
        target.llCheckCode = null;
        target.etSchoolName = null;
        target.llSchoolName = null;
        target.etPhoneNum = null;
        target.llPhoneNum = null;
        target.etVerificationCode = null;
        target.llVerificationCode = null;
        target.tvSendMsg = null;
        target.tvSelectLanguage = null;

        // Listeners are removed from the views, not just dropped, because each anonymous listener
        // holds the activity as target and would keep it reachable for as long as the views live.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvToRegisteredView.setOnClickListener(null);
        tvToRegisteredView = null;
        tvSendMsgView.setOnClickListener(null);
        tvSendMsgView = null;
        tvSelectLanguageView.setOnClickListener(null);
        tvSelectLanguageView = null;
    }
}
