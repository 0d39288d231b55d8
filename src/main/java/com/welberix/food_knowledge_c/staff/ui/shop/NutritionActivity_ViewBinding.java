/*
 * Binds NutritionActivity's views on top of the base binding. The base class binds first; then
 * this class looks up the back button, title, toolbar parts, refresh header, list, refresh layout
 * and both empty-state views by id and assigns them to the activity's fields. Back-button clicks
 * reach onViewClicked through a debouncing listener. unbind clears these fields and the listener
 * before calling the base unbind, so teardown runs in the reverse order of setup.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NutritionActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Set to null by unbind; while it is non-null the binding is still live.
   */
  private NutritionActivity target;

  /**
   * The back button is kept here so that unbind can detach its listener.
   */
  private View view2131296682;

  @UiThread
  public NutritionActivity_ViewBinding(NutritionActivity target) {
    // Searches from the window's decor view, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NutritionActivity_ViewBinding(final NutritionActivity target, View source) {
    // The base binding binds its own fields first, and then this class binds the fields declared
    // in NutritionActivity.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the quoted string
    // names the field in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a fast double tap on back calls onViewClicked only once.
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound to fields only, with no listeners, so unbind only has to null
    // them.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
    target.emptyViewTxt = Utils.findRequiredViewAsType(source, R.id.empty_view_txt, "field 'emptyViewTxt'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NutritionActivity target = this.target;
    // A second unbind fails here before changing anything, including the base binding.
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
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyImg = null;
    target.emptyViewTxt = null;
    target.emptyView = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    // The base unbind runs last, after this class has released its own fields and listener.
    super.unbind();
  }
}
