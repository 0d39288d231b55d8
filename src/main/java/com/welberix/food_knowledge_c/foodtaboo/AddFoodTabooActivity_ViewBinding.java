/*
 * Binds AddFoodTabooActivity's toolbar, empty-state, search and confirm views into the activity's
 * fields, and routes clicks on the back icon and the confirm button to its onViewClicked. The
 * two-argument constructor first lets the base binding fill the inherited fields. It then looks up
 * each view in source, and a lookup fails with the quoted field name if the view is missing or has
 * the wrong type. unbind reverses all of this and can succeed only once per binding object.
 */
package com.welberix.food_knowledge_c.foodtaboo;

import android.support.annotation.UiThread;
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
import com.welberix.food_knowledge_c.widget.SearchView;

public class AddFoodTabooActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Held only until unbind, which nulls it and later uses that null to detect a repeated call.
   */
  private AddFoodTabooActivity target;

  /**
   * Kept so unbind can detach the back icon's listener; the next field does the same for the
   * confirm button.
   */
  private View view7f0900df;

  private View view7f090059;

  @UiThread
  public AddFoodTabooActivity_ViewBinding(AddFoodTabooActivity target) {
    // The window's decor view contains the whole activity layout, so every id looked up below can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFoodTabooActivity_ViewBinding(final AddFoodTabooActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900df = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    target.btnConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'"), R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vSearch = Utils.findRequiredViewAsType(source, R.id.v_search, "field 'vSearch'", SearchView.class);
  }

  @Override
  public void unbind() {
    AddFoodTabooActivity target = this.target;
    // Because target is set to null on the next line, a second unbind on the same binding always
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.btnConfirm = null;
    target.vSearch = null;

    // Listeners are detached through the cached views because the target's fields were already
    // nulled above and can no longer reach them.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;

    // The base binding runs last, so the inherited fields are cleared after this class's own
    // fields.
    super.unbind();
  }
}
