/*
 * Fills a RefactorHomeRZHolder's view fields from an inflated row and wires the three card
 * containers to its onViewClicked, then undoes both in unbind. The constructor must run before the
 * fields are used, and unbind may run only once, since a second call throws. The text passed with
 * each lookup names the field or method in the error raised when a view is missing or has the
 * wrong type.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class RefactorHomeRZHolder_ViewBinding implements Unbinder {
  private RefactorHomeRZHolder target;

  /**
   * The card views are kept here, apart from the holder's fields, so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View clStaffClickView;

  private View clVendorClickView;

  private View clStudentClickView;

  @UiThread
  public RefactorHomeRZHolder_ViewBinding(final RefactorHomeRZHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not an
    // ImageView, so a layout lacking one of these ids fails at bind time rather than later with a
    // null field.
    target.ivStaff = Utils.findRequiredViewAsType(source, R.id.iv_staff, "field 'ivStaff'", ImageView.class);
    target.tvFacultyRz = Utils.findRequiredViewAsType(source, R.id.tv_faculty_rz, "field 'tvFacultyRz'", TextView.class);
    target.ivFacultyNext = Utils.findRequiredViewAsType(source, R.id.iv_faculty_next, "field 'ivFacultyNext'", ImageView.class);
    target.vView2 = Utils.findRequiredView(source, R.id.v_view2, "field 'vView2'");
    // Each clickable card is fetched once as a plain View and then cast for the field, so the
    // field and the listener share the same view instance.
    view = Utils.findRequiredView(source, R.id.cl_staff, "field 'clStaff' and method 'onViewClicked'");
    target.clStaff = Utils.castView(view, R.id.cl_staff, "field 'clStaff'", ConstraintLayout.class);
    clStaffClickView = view;
    // DebouncingOnClickListener ignores a second click that lands before the first has finished
    // being handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVendor = Utils.findRequiredViewAsType(source, R.id.iv_vendor, "field 'ivVendor'", ImageView.class);
    target.tvVendorRz = Utils.findRequiredViewAsType(source, R.id.tv_vendor_rz, "field 'tvVendorRz'", TextView.class);
    target.ivVendorNext = Utils.findRequiredViewAsType(source, R.id.iv_vendor_next, "field 'ivVendorNext'", ImageView.class);
    target.vView3 = Utils.findRequiredView(source, R.id.v_view3, "field 'vView3'");
    view = Utils.findRequiredView(source, R.id.cl_vendor, "field 'clVendor' and method 'onViewClicked'");
    target.clVendor = Utils.castView(view, R.id.cl_vendor, "field 'clVendor'", ConstraintLayout.class);
    clVendorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStudent = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'ivStudent'", ImageView.class);
    target.tvStuRz = Utils.findRequiredViewAsType(source, R.id.tv_stu_rz, "field 'tvStuRz'", TextView.class);
    target.iconStuNext = Utils.findRequiredViewAsType(source, R.id.icon_stu_next, "field 'iconStuNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_student, "field 'clStudent' and method 'onViewClicked'");
    target.clStudent = Utils.castView(view, R.id.cl_student, "field 'clStudent'", ConstraintLayout.class);
    clStudentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clPosition is bound as a field only and gets no listener.
    target.clPosition = Utils.findRequiredViewAsType(source, R.id.cl_position, "field 'clPosition'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefactorHomeRZHolder target = this.target;
    // Nulling target first makes a repeat call fail fast with this exception instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStaff = null;
    target.tvFacultyRz = null;
    target.ivFacultyNext = null;
    target.vView2 = null;
    target.clStaff = null;
    target.ivVendor = null;
    target.tvVendorRz = null;
    target.ivVendorNext = null;
    target.vView3 = null;
    target.clVendor = null;
    target.ivStudent = null;
    target.tvStuRz = null;
    target.iconStuNext = null;
    target.clStudent = null;
    target.clPosition = null;

    // Removing the listeners drops the anonymous classes' reference to the holder, so the views no
    // longer keep it reachable.
    clStaffClickView.setOnClickListener(null);
    clStaffClickView = null;
    clVendorClickView.setOnClickListener(null);
    clVendorClickView = null;
    clStudentClickView.setOnClickListener(null);
    clStudentClickView = null;
  }
}
