// Generated code from Butter Knife. Do not modify!
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binder for CertificationActivity. It finds each view by id under a source view and
 * stores it in the activity's field. The clickable views all go to the single onViewClicked, which
 * has to tell them apart by the clicked view's id. unbind reverses all of it.
 */
public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * Each of these fields holds one clickable view, in the order the constructor binds them, so
   * that unbind can clear its listener. They are separate from the activity's fields, which unbind
   * nulls first.
   */
  private View view2131689686;

  private View view2131689770;

  private View view2131689774;

  private View view2131689776;

  private View view2131689779;

  private View view2131689781;

  private View view2131689784;

  private View view2131689786;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // The decor view is the window's root, so the lookups cover the full layout; call this only
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method given in this
    // string, when the id is absent under source; castView throws in the same way if the view is
    // not of the stated type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689686 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need only a field and no handler are found and cast in one call.
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
    target.ivParentImg = Utils.findRequiredViewAsType(source, R.id.iv_parent_img, "field 'ivParentImg'", RoundedImageView.class);
    // The parent row, clParent, is clickable as a whole. The staff, shop and student sections each
    // have both an edit icon and a whole-row click, and all of them reach the same handler.
    view = Utils.findRequiredView(source, R.id.cl_parent, "field 'clParent' and method 'onViewClicked'");
    target.clParent = Utils.castView(view, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    view2131689770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.ivStaffImg = Utils.findRequiredViewAsType(source, R.id.iv_staff_img, "field 'ivStaffImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_staff, "field 'ivEditStaff' and method 'onViewClicked'");
    target.ivEditStaff = Utils.castView(view, R.id.iv_edit_staff, "field 'ivEditStaff'", ImageView.class);
    view2131689774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvApproveStaff = Utils.findRequiredViewAsType(source, R.id.tv_approve_staff, "field 'tvApproveStaff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_staff, "field 'clStaff' and method 'onViewClicked'");
    target.clStaff = Utils.castView(view, R.id.cl_staff, "field 'clStaff'", ConstraintLayout.class);
    view2131689776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shop section repeats the staff section's bindings: name text, image, edit icon with
    // handler, approval text, then the row with handler.
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'ivShopImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_shop, "field 'ivEditShop' and method 'onViewClicked'");
    target.ivEditShop = Utils.castView(view, R.id.iv_edit_shop, "field 'ivEditShop'", ImageView.class);
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvApproveShop = Utils.findRequiredViewAsType(source, R.id.tv_approve_shop, "field 'tvApproveShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_shop, "field 'clShop' and method 'onViewClicked'");
    target.clShop = Utils.castView(view, R.id.cl_shop, "field 'clShop'", ConstraintLayout.class);
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    target.ivStudentImg = Utils.findRequiredViewAsType(source, R.id.iv_student_img, "field 'ivStudentImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_student, "field 'ivEditStudent' and method 'onViewClicked'");
    target.ivEditStudent = Utils.castView(view, R.id.iv_edit_student, "field 'ivEditStudent'", ImageView.class);
    view2131689784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvApproveStudent = Utils.findRequiredViewAsType(source, R.id.tv_approve_student, "field 'tvApproveStudent'", TextView.class);
    // This is the last clickable binding. Adding a click view means a new holder field here, an
    // assignment like this one, and a matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.cl_student, "field 'clStudent' and method 'onViewClicked'");
    target.clStudent = Utils.castView(view, R.id.cl_student, "field 'clStudent'", ConstraintLayout.class);
    view2131689786 = view;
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
    // Copies target to a local before nulling the field, so the clears below still reach the
    // activity.
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw, since this binder cannot be reused.
    this.target = null;

    // Nulls each field the constructor assigned, so the activity stops referencing the views;
    // using any of them afterwards gives a NullPointerException.
    target.ivBack = null;
    target.txtIvRight = null;
    target.ivRight = null;
    target.txtRight = null;
    target.layoutRight = null;
    target.tvHeading = null;
    target.layoutToolbar = null;
    target.tvParent = null;
    target.ivParentImg = null;
    target.clParent = null;
    target.tvApprove = null;
    target.tvStaff = null;
    target.ivStaffImg = null;
    target.ivEditStaff = null;
    // The order here mirrors the constructor's, which keeps the two lists easy to compare when a
    // binding is added.
    target.tvApproveStaff = null;
    target.clStaff = null;
    target.tvShop = null;
    target.ivShopImg = null;
    target.ivEditShop = null;
    target.tvApproveShop = null;
    target.clShop = null;
    target.tvStudent = null;
    target.ivStudentImg = null;
    target.ivEditStudent = null;
    target.tvApproveStudent = null;
    target.clStudent = null;

    // Listeners are detached after the fields are cleared. Each listener calls the constructor's
    // captured argument, not this.target, so a listener left attached would still reach
    // onViewClicked after the fields are null.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689770.setOnClickListener(null);
    view2131689770 = null;
    view2131689774.setOnClickListener(null);
    view2131689774 = null;
    view2131689776.setOnClickListener(null);
    view2131689776 = null;
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
    view2131689784.setOnClickListener(null);
    view2131689784 = null;
    // This eighth and last detach matches the eighth holder field; a holder left out here would
    // keep its listener.
    view2131689786.setOnClickListener(null);
    view2131689786 = null;
  }
}
