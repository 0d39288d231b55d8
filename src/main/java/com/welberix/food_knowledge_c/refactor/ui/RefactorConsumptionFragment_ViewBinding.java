/*
 * Binds the consumption fragment's view fields to views looked up by id in the given root view,
 * and sends clicks on five of them to the fragment's single onViewClicked handler. The constructor
 * lets the base binding run first, then assigns each field in turn. It keeps the five clickable
 * views in their own fields so that unbind can later detach their listeners. unbind is meant to
 * run once: it clears the fragment's fields, removes the listeners, then hands over to the base
 * class, and a second call throws.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadFragment_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

public class RefactorConsumptionFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RefactorConsumptionFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four click-view fields
   * below follow the same pattern.
   */
  private View layoutRightClickView;

  private View tvAllClickView;

  private View tvCommentClickView;

  private View llFilterClickView;

  private View llDateClickView;

  @UiThread
  public RefactorConsumptionFragment_ViewBinding(final RefactorConsumptionFragment target,
      View source) {
    // The base binding runs before any of this class's fields are assigned.
    super(target, source);

    this.target = target;

    // Reused holder for each view that needs both a cast and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails here at bind time instead of later with a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Lookup and cast are split here so the plain View can be stored and given a listener; the
    // description text names both the field and the method so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
    target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    layoutRightClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler, and the fragment tells them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", MediumBoldTextView1.class);
    tvAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", MediumBoldTextView1.class);
    tvCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", MediumBoldTextView1.class);
    target.ivJt = Utils.findRequiredViewAsType(source, R.id.iv_jt, "field 'ivJt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    llFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.ivMonth = Utils.findRequiredViewAsType(source, R.id.iv_month, "field 'ivMonth'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRecyler = Utils.findRequiredViewAsType(source, R.id.ll_recyler, "field 'llRecyler'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below work on one value after the field
    // is nulled.
    RefactorConsumptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field lets the fragment drop its references to the old view hierarchy.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.tvAll = null;
    target.tvComment = null;
    target.tvFilter = null;
    target.ivJt = null;
    target.llFilter = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.ivMonth = null;
    target.header = null;
    target.netEmptyImg = null;
    target.netEmptyViewTxt = null;
    target.netEmptyView = null;
    target.llTitle = null;
    target.llDate = null;
    target.llRecyler = null;

    // Removing the listeners breaks the link from each view to the anonymous listener that holds
    // the fragment.
    layoutRightClickView.setOnClickListener(null);
    layoutRightClickView = null;
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvCommentClickView.setOnClickListener(null);
    tvCommentClickView = null;
    llFilterClickView.setOnClickListener(null);
    llFilterClickView = null;
    llDateClickView.setOnClickListener(null);
    llDateClickView = null;

    // The base class unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
