/*
 * Connects an OrderEvaluateHolder to the views of its row. The constructor looks up each field by
 * id in the source view and routes clicks on the evaluate and delete buttons to the holder's
 * onViewClicked. unbind clears the same fields and listeners, and it succeeds once per binding; a
 * second call throws.
 */
package com.welberix.food_knowledge_c.bill.holder;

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

import com.welberix.food_knowledge_c.R;

public class OrderEvaluateHolder_ViewBinding implements Unbinder {


    private OrderEvaluateHolder target;
    /**
     * The two button views are held here only so unbind can remove their click listeners.
     */
    private View view2131296384;
    private View view2131296382;

    @UiThread
    public OrderEvaluateHolder_ViewBinding(final OrderEvaluateHolder target, View source) {
        // Each lookup fails with an exception carrying the quoted field description if the id is
        // absent from source or the view has another type, so a layout missing any of these ids
        // cannot be bound.
        this.target = target;

        target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendorName'", TextView.class);
        // Each button is found once as a plain View and then cast, because the same instance is
        // needed both for the typed field and for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate' and method 'onViewClicked'");
        target.btnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'", Button.class);
        view2131296384 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.tvStarLevel = Utils.findRequiredViewAsType(source, R.id.tv_star_level, "field 'tvStarLevel'", TextView.class);
        target.imgStar1 = Utils.findRequiredViewAsType(source, R.id.img_star_1, "field 'imgStar1'", ImageView.class);
        target.imgStar2 = Utils.findRequiredViewAsType(source, R.id.img_star_2, "field 'imgStar2'", ImageView.class);
        target.imgStar3 = Utils.findRequiredViewAsType(source, R.id.img_star_3, "field 'imgStar3'", ImageView.class);
        target.imgStar4 = Utils.findRequiredViewAsType(source, R.id.img_star_4, "field 'imgStar4'", ImageView.class);
        target.imgStar5 = Utils.findRequiredViewAsType(source, R.id.img_star_5, "field 'imgStar5'", ImageView.class);
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llPj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'llPj'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderEvaluateHolder target = this.target;
        // Clearing target before the fields makes a second unbind hit the null check and throw
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVendorName = null;
        target.btnEvaluate = null;
        target.btnDelete = null;
        target.llTitle = null;
        target.tvStarLevel = null;
        target.imgStar1 = null;
        target.imgStar2 = null;
        target.imgStar3 = null;
        target.imgStar4 = null;
        target.imgStar5 = null;
        target.tvEvaluate = null;
        target.etEvaluate = null;
        target.tvContent = null;
        target.llPj = null;

        // The listeners are removed because each one holds the target holder; otherwise the button
        // views would keep it reachable.
        view2131296384.setOnClickListener(null);
        view2131296384 = null;
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
    }
}
