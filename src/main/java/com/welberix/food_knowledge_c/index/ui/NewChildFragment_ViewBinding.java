/*
 * Connects NewChildFragment's view fields to views found under a root view and sends clicks on
 * seven of them to onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type. Each clickable view gets a listener and is also kept in a view field of its own.
 * unbind nulls the target's fields, detaches those listeners and may run only once.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.DrawableTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private NewChildFragment target;

  /**
   * These view fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131296438;

  private View view2131296444;

  private View view2131296439;

  private View view2131296432;

  private View view2131296434;

  private View view2131296440;

  private View view2131296687;

  /**
   * Every id used here must exist under source with a compatible type, or the Utils lookups throw.
   * The quoted field and method names are used in that error message.
   */
  @UiThread
  public NewChildFragment_ViewBinding(final NewChildFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps, a lookup and then a cast, so the plain View can also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_child_avatar, "field 'ivChildAvatar' and method 'onViewClicked'");
    target.ivChildAvatar = Utils.castView(view, R.id.iv_child_avatar, "field 'ivChildAvatar'", RoundedImageView.class);
    view2131296687 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap doesn't open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler use a single lookup that also casts.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", DrawableTextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.ivIconBill = Utils.findRequiredViewAsType(source, R.id.iv_icon_bill, "field 'ivIconBill'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_menu_details, "field 'clMenuDetails' and method 'onViewClicked'");
    target.clMenuDetails = Utils.castView(view, R.id.cl_menu_details, "field 'clMenuDetails'", TextView.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_recharge, "field 'clRecharge' and method 'onViewClicked'");
    target.clRecharge = Utils.castView(view, R.id.cl_recharge, "field 'clRecharge'", Button.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTaboo = Utils.findRequiredViewAsType(source, R.id.iv_taboo, "field 'ivTaboo'", ImageView.class);
    target.tvTabooRz = Utils.findRequiredViewAsType(source, R.id.tv_taboo_rz, "field 'tvTabooRz'", TextView.class);
    target.ivTabooNext = Utils.findRequiredViewAsType(source, R.id.iv_taboo_next, "field 'ivTabooNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_food_taboo, "field 'clFoodTaboo' and method 'onViewClicked'");
    target.clFoodTaboo = Utils.castView(view, R.id.cl_food_taboo, "field 'clFoodTaboo'", ConstraintLayout.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvFacultyRz = Utils.findRequiredViewAsType(source, R.id.tv_faculty_rz, "field 'tvFacultyRz'", TextView.class);
    target.ivFacultyNext = Utils.findRequiredViewAsType(source, R.id.iv_faculty_next, "field 'ivFacultyNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_daily_menu, "field 'clDailyMenu' and method 'onViewClicked'");
    target.clDailyMenu = Utils.castView(view, R.id.cl_daily_menu, "field 'clDailyMenu'", ConstraintLayout.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivKk = Utils.findRequiredViewAsType(source, R.id.iv_kk, "field 'ivKk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_my_nutrition, "field 'clMyNutrition' and method 'onViewClicked'");
    target.clMyNutrition = Utils.castView(view, R.id.cl_my_nutrition, "field 'clMyNutrition'", ConstraintLayout.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_expenses_record, "field 'clMyExpensesRecord' and method 'onViewClicked'");
    target.clMyExpensesRecord = Utils.castView(view, R.id.cl_my_expenses_record, "field 'clMyExpensesRecord'", ConstraintLayout.class);
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of unbind can still
    // reach the fragment.
    NewChildFragment target = this.target;
    // A second unbind finds target null and fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment drop its references to the destroyed view
    // hierarchy.
    target.ivChildAvatar = null;
    target.tvNickName = null;
    target.tvSchoolName = null;
    target.tvBalance = null;
    target.tvTimes = null;
    target.ivIconBill = null;
    target.clMenuDetails = null;
    target.clRecharge = null;
    target.ivTaboo = null;
    target.tvTabooRz = null;
    target.ivTabooNext = null;
    target.clFoodTaboo = null;
    target.ivMenu = null;
    target.tvFacultyRz = null;
    target.ivFacultyNext = null;
    target.clDailyMenu = null;
    target.ivKk = null;
    target.clMyNutrition = null;
    target.clMyExpensesRecord = null;

    // Removing each listener breaks the link from the views back to the fragment through the
    // anonymous listeners.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
