// Generated code from Butter Knife. Do not modify!
package com.welberix.food_knowledge_c.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Butter Knife binder for FeedbackActivity. The constructor finds each view by id under source and
 * stores it in the activity's field. For sixteen of them it attaches a debounced click listener
 * that calls the activity's single onViewClicked. unbind nulls the fields and detaches those
 * listeners.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * These are sixteen holders, one per attached listener, kept only so that unbind can remove the
   * listeners.
   */
  private View view2131689686;

  private View view2131689856;

  private View view2131689859;

  private View view2131689862;

  private View view2131689865;

  private View view2131689868;

  private View view2131689871;

  private View view2131689874;

  private View view2131689875;

  private View view2131689878;

  private View view2131689879;

  private View view2131689882;

  private View view2131689883;

  private View view2131689885;

  private View view2131689886;

  private View view2131689703;

  /**
   * Uses the window's decor view as the search root; the layout must already be set, or the first
   * required lookup throws.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Construction touches views, so it must run on the main thread.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    // Stores the activity first so that unbind can reach it later; the listeners use the final
    // parameter instead.
    this.target = target;

    View view;
    // A view bound to both a field and a handler is found once, untyped. The string names both, so
    // a missing id reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the type and throws IllegalStateException naming the field if the view is
    // not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689686 = view;
    // The debouncing listener ignores a tap while a previous debounced click is still pending, so
    // a double tap on back runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a handler are looked up and type-checked in one step.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    // ivAdd is the second clickable after back; it shares onViewClicked with every other handler
    // here.
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131689856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    // Five rows follow, each with an image, a text and a clickable LinearLayout (ll1 to ll5).
    // Every row reports to onViewClicked, which has to tell them apart by view id.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.rtn1 = Utils.findRequiredViewAsType(source, R.id.rtn_1, "field 'rtn1'", TextView.class);
    // ll_1 gets both the ll1 field and the handler; img1 and rtn1 above get fields only.
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    view2131689859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.rtn2 = Utils.findRequiredViewAsType(source, R.id.rtn_2, "field 'rtn2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view2131689862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.rtn3 = Utils.findRequiredViewAsType(source, R.id.rtn_3, "field 'rtn3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    view2131689865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
    target.rtn4 = Utils.findRequiredViewAsType(source, R.id.rtn_4, "field 'rtn4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onViewClicked'");
    target.ll4 = Utils.castView(view, R.id.ll_4, "field 'll4'", LinearLayout.class);
    view2131689868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
    target.rtn5 = Utils.findRequiredViewAsType(source, R.id.rtn_5, "field 'rtn5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'onViewClicked'");
    target.ll5 = Utils.castView(view, R.id.ll_5, "field 'll5'", LinearLayout.class);
    view2131689871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etFeedback and tvFontNum get fields only; this binder attaches no text listener.
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvFontNum = Utils.findRequiredViewAsType(source, R.id.tv_font_num, "field 'tvFontNum'", TextView.class);
    // Four image slots follow. Each has a RoundedImageView and a close icon, both with handlers,
    // plus a RelativeLayout container that gets a field only.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", RoundedImageView.class);
    view2131689874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each close icon has its own holder and listener, separate from its image's, so onViewClicked
    // receives distinct ids for a tap on an image and a tap on its close icon.
    view = Utils.findRequiredView(source, R.id.iv_close1, "field 'ivClose1' and method 'onViewClicked'");
    target.ivClose1 = Utils.castView(view, R.id.iv_close1, "field 'ivClose1'", ImageView.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    // findRequiredView is used without a cast here: the field is a plain View, so no type check is
    // needed.
    target.vView1 = Utils.findRequiredView(source, R.id.v_view1, "field 'vView1'");
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", RoundedImageView.class);
    view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close2, "field 'ivClose2' and method 'onViewClicked'");
    target.ivClose2 = Utils.castView(view, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
    view2131689879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.vView2 = Utils.findRequiredView(source, R.id.v_view2, "field 'vView2'");
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", RoundedImageView.class);
    view2131689882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close3, "field 'ivClose3' and method 'onViewClicked'");
    target.ivClose3 = Utils.castView(view, R.id.iv_close3, "field 'ivClose3'", ImageView.class);
    view2131689883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv_4, "field 'iv4'", RoundedImageView.class);
    view2131689885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close4, "field 'ivClose4' and method 'onViewClicked'");
    target.ivClose4 = Utils.castView(view, R.id.iv_close4, "field 'ivClose4'", ImageView.class);
    view2131689886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    target.vView3 = Utils.findRequiredView(source, R.id.v_view3, "field 'vView3'");
    target.tvImages = Utils.findRequiredViewAsType(source, R.id.tv_images, "field 'tvImages'", TextView.class);
    // btn_next is the last handler; btnNext must be a Button, or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131689703 = view;
    // Like every listener here, this one passes the clicked view to onViewClicked, so the handler
    // sees btn_next's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtRight is bound after the handlers; binding order has no effect, as each lookup is
    // independent.
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
  }

  /**
   * A subclass overriding unbind must call this one, or the fields stay set and the listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, since the field is nulled next and the clears still need
    // the activity.
    FeedbackActivity target = this.target;
    // Guards against a second unbind: the first one nulled target, so a repeat fails here instead
    // of running the clears again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these, each field the constructor set is null; code in the activity that reads them
    // after unbind gets a NullPointerException.
    target.ivBack = null;
    target.tvHeading = null;
    target.ivAdd = null;
    target.layoutRight = null;
    target.ivRight = null;
    target.txtIvRight = null;
    target.layoutToolbar = null;
    target.img1 = null;
    target.rtn1 = null;
    target.ll1 = null;
    target.img2 = null;
    target.rtn2 = null;
    target.ll2 = null;
    target.img3 = null;
    target.rtn3 = null;
    target.ll3 = null;
    target.img4 = null;
    target.rtn4 = null;
    target.ll4 = null;
    target.img5 = null;
    target.rtn5 = null;
    target.ll5 = null;
    target.etFeedback = null;
    target.tvFontNum = null;
    // The image-slot fields are cleared in binding order, slot 1 to slot 4, then the trailing
    // views.
    target.iv1 = null;
    target.ivClose1 = null;
    target.rl1 = null;
    target.vView1 = null;
    target.iv2 = null;
    target.ivClose2 = null;
    target.rl2 = null;
    target.vView2 = null;
    target.iv3 = null;
    target.ivClose3 = null;
    target.rl3 = null;
    target.iv4 = null;
    target.ivClose4 = null;
    target.rl4 = null;
    target.vView3 = null;
    target.tvImages = null;
    target.btnNext = null;
    target.txtRight = null;

    // Each holder's listener is removed because the listeners capture the constructor's target
    // argument, not this.target. Left attached, a tap would still call onViewClicked with the
    // fields already null.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689859.setOnClickListener(null);
    view2131689859 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689868.setOnClickListener(null);
    view2131689868 = null;
    view2131689871.setOnClickListener(null);
    view2131689871 = null;
    // The image slot views and close icons are detached in the same order they were bound.
    view2131689874.setOnClickListener(null);
    view2131689874 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;
    view2131689879.setOnClickListener(null);
    view2131689879 = null;
    view2131689882.setOnClickListener(null);
    view2131689882 = null;
    view2131689883.setOnClickListener(null);
    view2131689883 = null;
    view2131689885.setOnClickListener(null);
    view2131689885 = null;
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
    // btnNext's holder is the last of the sixteen; a holder added to the constructor needs its own
    // pair of lines here.
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
  }
}
