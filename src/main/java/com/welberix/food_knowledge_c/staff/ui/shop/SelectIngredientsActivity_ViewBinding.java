/*
 * Connects SelectIngredientsActivity's annotated view fields to the views in its layout and routes
 * back-button clicks to onViewClicked, then reverses all of it in unbind. Every lookup uses
 * ButterKnife's required-view helpers, so a layout missing any of these ids fails at bind time
 * rather than later with a null field. The base binding handles the views declared in
 * BaseLoadActivity, and each step here sits between its constructor and its unbind.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectIngredientsActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
    /**
     * Holds the bound activity; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private SelectIngredientsActivity target;

    /**
     * Kept so unbind can detach the click listener from the back button.
     */
    private View ivBackView;

    @UiThread
    public SelectIngredientsActivity_ViewBinding(SelectIngredientsActivity target) {
        // With only the activity given, lookups search the whole window starting from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectIngredientsActivity_ViewBinding(final SelectIngredientsActivity target, View source) {
        // The superclass binds its own fields first, before this class fills in the screen's
        // views.
        super(target, source);

        this.target = target;

        View view;
        // The back view is both a field and a click target, which is why the description string
        // names both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked, so a
        // double tap on back does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each remaining field is a lookup checked against the declared view type.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
        target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tfIngredients = Utils.findRequiredViewAsType(source, R.id.tf_ingredients, "field 'tfIngredients'", TagFlowLayout.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        target.emptyViewTxt = Utils.findRequiredViewAsType(source, R.id.empty_view_txt, "field 'emptyViewTxt'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
        target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
        target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        target.tfRecentSearch = Utils.findRequiredViewAsType(source, R.id.tf_recent_search, "field 'tfRecentSearch'", TagFlowLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", NestedScrollView.class);
        target.tvZuijin = Utils.findRequiredViewAsType(source, R.id.tv_zuijin, "field 'tvZuijin'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectIngredientsActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.tvHeading = null;
        target.txtIvRight = null;
        target.txtRight = null;
        target.ivRight = null;
        target.layoutRight = null;
        target.layoutToolbar = null;
        target.ivSearch = null;
        target.etSearch = null;
        target.llSearch = null;
        target.tvName = null;
        target.tfIngredients = null;
        target.emptyImg = null;
        target.emptyViewTxt = null;
        target.emptyView = null;
        target.netEmptyImg = null;
        target.netEmptyViewTxt = null;
        target.netEmptyView = null;
        target.llLayout = null;
        target.tfRecentSearch = null;
        target.header = null;
        target.llList = null;
        target.tvZuijin = null;

        // Removing the listener lets the button stop holding a reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The superclass clears its own bindings last, after this class has cleared its fields.
        super.unbind();
    }
}
