/*
 * Looks up the views of the invoice application screen inside a root view, stores each one in the
 * matching field of an InvoiceActivity, and sends clicks on seven of them to the activity's single
 * onViewClicked method. The constructor must run on the UI thread after the activity's layout is
 * in place. unbind() reverses it: it clears every field the constructor set and removes every
 * listener it attached. The clickable views are also kept in private fields here, so unbind() can
 * still reach them after the activity's own fields are nulled. Calling unbind() a second time
 * throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.index.ui;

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
import com.welberix.food_knowledge_c.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. It is set to null by unbind(), which is how a repeated
     * unbind() is detected.
     */
    private InvoiceActivity target;

    /**
     * The seven fields below hold the views that received click listeners, in the order they were
     * bound. They exist only so unbind() can detach those listeners. For iv_back, which has no
     * field in the activity, this is the only reference.
     */
    private View view2131296694;
    private View view2131296743;
    private View view2131296926;
    private View view2131296380;
    private View view2131297365;
    private View view2131297488;
    private View view2131296682;

    @UiThread
    public InvoiceActivity_ViewBinding(InvoiceActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole window. The
        // activity's content view must already be set, or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found or the view is of another type. The
        // quoted text names the field in that error message.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        // The lookup and the cast are done separately so the untyped view can also be stored for
        // unbind() and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_company_select, "field 'ivCompanySelect' and method 'onViewClicked'");
        target.ivCompanySelect = Utils.castView(view, R.id.iv_company_select, "field 'ivCompanySelect'", ImageView.class);
        view2131296694 = view;
        // A DebouncingOnClickListener ignores a click that follows another one too closely, so one
        // quick double tap cannot start onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Every listener forwards to this same method, so onViewClicked has to tell the
                // source apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal_select, "field 'ivPersonalSelect' and method 'onViewClicked'");
        target.ivPersonalSelect = Utils.castView(view, R.id.iv_personal_select, "field 'ivPersonalSelect'", ImageView.class);
        view2131296743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
        // view1, view2 and view3 are bound as plain View with no cast, so any view type is
        // accepted for these ids.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.etTaxpayeNum = Utils.findRequiredViewAsType(source, R.id.et_taxpaye_num, "field 'etTaxpayeNum'", EditText.class);
        target.llCompanyTaxpayeNum = Utils.findRequiredViewAsType(source, R.id.ll_company_taxpaye_num, "field 'llCompanyTaxpayeNum'", LinearLayout.class);
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.ivImgNext = Utils.findRequiredViewAsType(source, R.id.iv_img_next, "field 'ivImgNext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        view2131296926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAmountDw = Utils.findRequiredViewAsType(source, R.id.tv_amount_dw, "field 'tvAmountDw'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.llTotalAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.etAdress = Utils.findRequiredViewAsType(source, R.id.et_adress, "field 'etAdress'", EditText.class);
        target.llAdress = Utils.findRequiredViewAsType(source, R.id.ll_adress, "field 'llAdress'", LinearLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view2131296380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
        target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
        view2131297365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onViewClicked'");
        target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
        view2131297488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back is bound only for its click. The activity has no field for it, so only this
        // listener and the private field refer to it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local and nulls the field first, so a second call fails at the check
        // instead of touching cleared views.
        InvoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field that the constructor assigned, so the activity no longer
        // holds the views after unbinding. iv_back does not appear here because it was never
        // assigned to a field.
        target.tvHeading = null;
        target.ivCompanySelect = null;
        target.ivPersonalSelect = null;
        target.llPersonal = null;
        target.view1 = null;
        target.etCompanyName = null;
        target.llCompanyName = null;
        target.view2 = null;
        target.etTaxpayeNum = null;
        target.llCompanyTaxpayeNum = null;
        target.view3 = null;
        target.tvMore = null;
        target.ivImgNext = null;
        target.llMore = null;
        target.tvAmount = null;
        target.tvAmountDw = null;
        target.tvOrderNum = null;
        target.llTotalAmount = null;
        target.etName = null;
        target.llName = null;
        target.etPhone = null;
        target.llPhone = null;
        target.etAdress = null;
        target.llAdress = null;
        target.etEmail = null;
        target.llEmail = null;
        target.btnConfirm = null;
        target.tvCompany = null;
        target.tvPersonal = null;

        // Each anonymous listener captures target. Removing the listener before dropping the
        // reference stops the view from keeping the activity reachable.
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
        view2131296743.setOnClickListener(null);
        view2131296743 = null;
        view2131296926.setOnClickListener(null);
        view2131296926 = null;
        view2131296380.setOnClickListener(null);
        view2131296380 = null;
        view2131297365.setOnClickListener(null);
        view2131297365 = null;
        view2131297488.setOnClickListener(null);
        view2131297488 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
    }
}
