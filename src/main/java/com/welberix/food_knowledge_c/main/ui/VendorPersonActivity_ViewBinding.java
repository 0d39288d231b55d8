// Generated code from Butter Knife. Do not modify!
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welberix.common.widget.DrawableTextView;
import com.welberix.food_knowledge_c.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up each view of a VendorPersonActivity, stores it in the activity's matching field, and
 * routes taps on nine views to the activity's single onViewClicked(View). unbind() undoes both.
 * The activity's fields are assigned directly, so they must stay non-private and keep the types
 * they are cast to here.
 */
public class VendorPersonActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and set to null by unbind(), which is
   * how a second unbind() call is detected.
   */
  private VendorPersonActivity target;

  /**
   * Each view field below keeps a view that got a click listener. This lets unbind() clear that
   * listener after the activity's own field has been nulled; iv_right has no activity field at
   * all.
   */
  private View view2131689686;

  private View view2131690288;

  private View view2131690291;

  private View view2131690292;

  private View view2131690293;

  private View view2131690300;

  private View view2131690301;

  private View view2131690303;

  private View view2131689690;

  @UiThread
  public VendorPersonActivity_ViewBinding(VendorPersonActivity target) {
    // Searches the whole activity layout through the window's decor view. The content view must
    // already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VendorPersonActivity_ViewBinding(final VendorPersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing under source. The
    // quoted text names the field and method, so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against the given class and throws on a mismatch. Changing a
    // widget's type in the layout therefore means changing the activity field's type as well.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689686 = view;
    // A DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // with a previous debounced click on any bound view. A quick double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so onViewClicked must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener and are not remembered here; unbind() just nulls
    // the activity's field.
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", LinearLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_child_avatar, "field 'ivChildAvatar' and method 'onViewClicked'");
    target.ivChildAvatar = Utils.castView(view, R.id.iv_child_avatar, "field 'ivChildAvatar'", RoundedImageView.class);
    view2131690288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", DrawableTextView.class);
    target.tvFacultyRz = Utils.findRequiredViewAsType(source, R.id.tv_faculty_rz, "field 'tvFacultyRz'", TextView.class);
    target.ivFacultyNext = Utils.findRequiredViewAsType(source, R.id.iv_faculty_next, "field 'ivFacultyNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_menu_details, "field 'clMenuDetails' and method 'onViewClicked'");
    target.clMenuDetails = Utils.castView(view, R.id.cl_menu_details, "field 'clMenuDetails'", TextView.class);
    view2131690291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_daily_menu, "field 'clDailyMenu' and method 'onViewClicked'");
    target.clDailyMenu = Utils.castView(view, R.id.cl_daily_menu, "field 'clDailyMenu'", ConstraintLayout.class);
    view2131690292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_expenses_record, "field 'clMyExpensesRecord' and method 'onViewClicked'");
    target.clMyExpensesRecord = Utils.castView(view, R.id.cl_my_expenses_record, "field 'clMyExpensesRecord'", ConstraintLayout.class);
    view2131690293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tvNutritionRz = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_rz, "field 'tvNutritionRz'", TextView.class);
    target.ivNutritionNext = Utils.findRequiredViewAsType(source, R.id.iv_nutrition_next, "field 'ivNutritionNext'", ImageView.class);
    target.ivNutrition = Utils.findRequiredViewAsType(source, R.id.iv_nutrition, "field 'ivNutrition'", ImageView.class);
    target.ivTaboo = Utils.findRequiredViewAsType(source, R.id.iv_taboo, "field 'ivTaboo'", ImageView.class);
    target.tvTabooRz = Utils.findRequiredViewAsType(source, R.id.tv_taboo_rz, "field 'tvTabooRz'", TextView.class);
    target.ivTabooNext = Utils.findRequiredViewAsType(source, R.id.iv_taboo_next, "field 'ivTabooNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_food_taboo, "field 'clFoodTaboo' and method 'onViewClicked'");
    target.clFoodTaboo = Utils.castView(view, R.id.cl_food_taboo, "field 'clFoodTaboo'", ConstraintLayout.class);
    view2131690300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_nutrition, "field 'clMyNutrition' and method 'onViewClicked'");
    target.clMyNutrition = Utils.castView(view, R.id.cl_my_nutrition, "field 'clMyNutrition'", ConstraintLayout.class);
    view2131690301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIconBill = Utils.findRequiredViewAsType(source, R.id.iv_icon_bill, "field 'ivIconBill'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_recharge, "field 'clRecharge' and method 'onViewClicked'");
    target.clRecharge = Utils.castView(view, R.id.cl_recharge, "field 'clRecharge'", Button.class);
    view2131690303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // iv_right is bound for its click only: no activity field receives it, and unbind() only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before this.target is cleared, so the fields can still be nulled through
    // it.
    VendorPersonActivity target = this.target;
    // A second unbind() call ends here with IllegalStateException, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the views are no longer reachable through the activity's fields. Any use of
    // those fields after unbind() gives a NullPointerException.
    target.ivBack = null;
    target.ivQr = null;
    target.ivMenu = null;
    target.ivChildAvatar = null;
    target.tvNickName = null;
    target.tvSchoolName = null;
    target.tvFacultyRz = null;
    target.ivFacultyNext = null;
    target.clMenuDetails = null;
    target.clDailyMenu = null;
    target.clMyExpensesRecord = null;
    target.layoutToolbar = null;
    target.tvNutritionRz = null;
    target.ivNutritionNext = null;
    target.ivNutrition = null;
    target.ivTaboo = null;
    target.tvTabooRz = null;
    target.ivTabooNext = null;
    target.clFoodTaboo = null;
    target.clMyNutrition = null;
    target.ivIconBill = null;
    target.clRecharge = null;
    target.tvTimes = null;
    target.tvBalance = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which it
    // captured through the final target parameter.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131690288.setOnClickListener(null);
    view2131690288 = null;
    view2131690291.setOnClickListener(null);
    view2131690291 = null;
    view2131690292.setOnClickListener(null);
    view2131690292 = null;
    view2131690293.setOnClickListener(null);
    view2131690293 = null;
    view2131690300.setOnClickListener(null);
    view2131690300 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;
    view2131690303.setOnClickListener(null);
    view2131690303 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
  }
}
