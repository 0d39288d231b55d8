/*
 * Finds the views of FoodTabooActivity's layout by resource id, assigns them to the activity's
 * fields, and sends clicks on thirteen of them to the activity's single onViewClicked method. The
 * constructor does all binding at once and must run after the activity's content view is set,
 * because lookups fail for ids not yet inflated. unbind reverses this: it clears each field and
 * detaches every click listener, and it may be called only once per binding.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FoodTabooActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null there also serves as the already-unbound flag that makes
   * a second unbind throw.
   */
  private FoodTabooActivity target;

  /**
   * The thirteen click views are kept here, apart from the activity's fields, so unbind can detach
   * their listeners without reading fields it has just set to null.
   */
  private View ivBackClickView;
  private View btnConfirmClickView;
  private View tvGoToAddTabooClickView;
  private View iv1ClickView;
  private View ivClose1ClickView;
  private View iv2ClickView;
  private View ivClose2ClickView;
  private View iv3ClickView;
  private View ivClose3ClickView;
  private View iv4ClickView;
  private View ivClose4ClickView;
  private View ivAddClickView;
  private View llAddClickView;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's window
   * can be found; the activity must already have its content view for the lookups to succeed.
   */
  @UiThread
  public FoodTabooActivity_ViewBinding(FoodTabooActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException if an id is
   * missing from source or the view has the wrong class, and puts the quoted description string
   * into the message to name the field.
   */
  @UiThread
  public FoodTabooActivity_ViewBinding(final FoodTabooActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which must be found as a plain View, cast for the field and
    // also kept in its own click-view field.
    View view;
    // findRequiredView and castView are called separately here, not findRequiredViewAsType,
    // because the uncast View is also needed to attach the listener and to store for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the activity tells
    // them apart by id. Butter Knife's debouncing listener ignores further clicks on any debounced
    // view until a re-enable task it posts to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in one step; they are never stored in a
    // click-view field.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.addFlow = Utils.findRequiredViewAsType(source, R.id.add_flow, "field 'addFlow'", TagFlowLayout.class);
    // The confirm button gets the same shared handler as the back icon; the two are told apart
    // only by view id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudentId = Utils.findRequiredViewAsType(source, R.id.tv_student_id, "field 'tvStudentId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_add_taboo, "field 'tvGoToAddTaboo' and method 'onViewClicked'");
    target.tvGoToAddTaboo = Utils.castView(view, R.id.tv_go_to_add_taboo, "field 'tvGoToAddTaboo'", TextView.class);
    tvGoToAddTabooClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvImages = Utils.findRequiredViewAsType(source, R.id.tv_images, "field 'tvImages'", TextView.class);
    // Each of the four image slots has a clickable image and a clickable close icon, both routed
    // to onViewClicked, plus a RelativeLayout container that has no listener.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", RoundedImageView.class);
    iv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close1, "field 'ivClose1' and method 'onViewClicked'");
    target.ivClose1 = Utils.castView(view, R.id.iv_close1, "field 'ivClose1'", ImageView.class);
    ivClose1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", RoundedImageView.class);
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close2, "field 'ivClose2' and method 'onViewClicked'");
    target.ivClose2 = Utils.castView(view, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
    ivClose2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", RoundedImageView.class);
    iv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close3, "field 'ivClose3' and method 'onViewClicked'");
    target.ivClose3 = Utils.castView(view, R.id.iv_close3, "field 'ivClose3'", ImageView.class);
    ivClose3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv_4, "field 'iv4'", RoundedImageView.class);
    iv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close4, "field 'ivClose4' and method 'onViewClicked'");
    target.ivClose4 = Utils.castView(view, R.id.iv_close4, "field 'ivClose4'", ImageView.class);
    ivClose4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    // ivAdd and its container llAdd are both clickable, so a tap can reach onViewClicked with
    // either id depending on which view receives it.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llUploadImages = Utils.findRequiredViewAsType(source, R.id.ll_upload_images, "field 'llUploadImages'", LinearLayout.class);
    // These three are bound as plain View with no cast, so any widget class under these ids
    // satisfies the lookup.
    target.vView1 = Utils.findRequiredView(source, R.id.v_view1, "field 'vView1'");
    target.vView2 = Utils.findRequiredView(source, R.id.v_view2, "field 'vView2'");
    target.vView3 = Utils.findRequiredView(source, R.id.v_view3, "field 'vView3'");
    target.tvTabooTips = Utils.findRequiredViewAsType(source, R.id.tv_taboo_tips, "field 'tvTabooTips'", TextView.class);
    target.llTabooTips = Utils.findRequiredViewAsType(source, R.id.ll_taboo_tips, "field 'llTabooTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodTabooActivity target = this.target;
    // A second call finds target already null and throws instead of failing later on the null
    // click-view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.addFlow = null;
    target.btnConfirm = null;
    target.ivMineImg = null;
    target.tvName = null;
    target.tvStudentId = null;
    target.tvGoToAddTaboo = null;
    target.tvImages = null;
    target.iv1 = null;
    target.ivClose1 = null;
    target.rl1 = null;
    target.iv2 = null;
    target.ivClose2 = null;
    target.rl2 = null;
    target.iv3 = null;
    target.ivClose3 = null;
    target.rl3 = null;
    target.iv4 = null;
    target.ivClose4 = null;
    target.rl4 = null;
    target.ivAdd = null;
    target.llAdd = null;
    target.llUploadImages = null;
    target.vView1 = null;
    target.vView2 = null;
    target.vView3 = null;
    target.tvTabooTips = null;
    target.llTabooTips = null;

    // The anonymous listeners capture the activity, so removing them breaks the reference from
    // each view back to the activity; each click-view field is cleared right after.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    tvGoToAddTabooClickView.setOnClickListener(null);
    tvGoToAddTabooClickView = null;
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    ivClose1ClickView.setOnClickListener(null);
    ivClose1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    ivClose2ClickView.setOnClickListener(null);
    ivClose2ClickView = null;
    iv3ClickView.setOnClickListener(null);
    iv3ClickView = null;
    ivClose3ClickView.setOnClickListener(null);
    ivClose3ClickView = null;
    iv4ClickView.setOnClickListener(null);
    iv4ClickView = null;
    ivClose4ClickView.setOnClickListener(null);
    ivClose4ClickView = null;
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
    llAddClickView.setOnClickListener(null);
    llAddClickView = null;
  }
}
