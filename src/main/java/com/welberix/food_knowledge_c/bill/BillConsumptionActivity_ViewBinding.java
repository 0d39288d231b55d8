/*
 * Connects BillConsumptionActivity's fields to the views in its layout and sends clicks on two of
 * them to onViewClicked. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument one runs the base binding first, then looks up each id and fails if a
 * required view is missing or of the wrong type. The back button and the evaluate button each get
 * a debouncing listener and are also kept in fields, so unbind can detach them. unbind nulls every
 * bound field, removes both listeners and then calls the base unbind; a second call throws.
 */
package com.welberix.food_knowledge_c.bill;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillConsumptionActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private BillConsumptionActivity target;

    /**
     * Keeps the back button view so unbind can remove its click listener.
     */
    private View view2131296479;
    /**
     * Keeps the evaluate button view for the same reason.
     */
    private View view2131296348;

    @UiThread
    public BillConsumptionActivity_ViewBinding(BillConsumptionActivity target) {
        // Searches the whole window, so the content view must already be set when this binding is
        // built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillConsumptionActivity_ViewBinding(final BillConsumptionActivity target, View source) {
        // The base binding runs first, so its fields are bound before the lookups below.
        super(target, source);

        this.target = target;

        View view;
        // If the id is missing, this throws with a message naming both the field and the click
        // method that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296479 = view;
        // Sends the click to onViewClicked. The debouncing base drops repeat taps that come in
        // quick succession, so one burst of taps does not run the handler several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Finds the view and casts it in one step, throwing if it is missing or not of the given
        // class.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        target.emptyViewTxt = Utils.findRequiredViewAsType(source, R.id.empty_view_txt, "field 'emptyViewTxt'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
        target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
        target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
        target.tvPosName = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'tvPosName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate' and method 'onViewClicked'");
        target.btnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'", Button.class);
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vView is a plain View, so it is only looked up and not cast.
        target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
        target.tvOddNum = Utils.findRequiredViewAsType(source, R.id.tv_odd_num, "field 'tvOddNum'", TextView.class);
        target.tvRefound = Utils.findRequiredViewAsType(source, R.id.tv_refound, "field 'tvRefound'", TextView.class);
        target.tvRefoundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refound_amount, "field 'tvRefoundAmount'", TextView.class);
        target.tvAmountTo = Utils.findRequiredViewAsType(source, R.id.tv_amount_to, "field 'tvAmountTo'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        BillConsumptionActivity target = this.target;
        // A repeated unbind fails loudly instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so any later call hits the check above.
        this.target = null;

        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyImg = null;
        target.emptyViewTxt = null;
        target.emptyView = null;
        target.netEmptyImg = null;
        target.netEmptyViewTxt = null;
        target.netEmptyView = null;
        target.tvPosName = null;
        target.btnEvaluate = null;
        target.vView = null;
        target.tvOddNum = null;
        target.tvRefound = null;
        target.tvRefoundAmount = null;
        target.tvAmountTo = null;
        target.tvAmount = null;

        // The anonymous listeners hold the activity, so detaching them releases those references.
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296348.setOnClickListener(null);
        view2131296348 = null;

        // The base unbind runs last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
