/*
 * Binds the views of MineSettingActivity's layout to the activity's fields and sends clicks on
 * four of them (back icon, logout button, head row, password row) to its single onViewClicked
 * method. Either constructor does all lookups at once, casting each view to its declared widget
 * type and keeping the four clickable views in fields of its own. unbind may run only once after
 * binding: it nulls every bound activity field, removes the four listeners and clears the target,
 * and a second call throws.
 */
package com.welberix.food_knowledge_c.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a later unbind call
   * knows the bindings were already cleared.
   */
  private MineSettingActivity target;

  /**
   * The clickable views are kept here as well as in the activity so unbind can still reach them to
   * remove listeners after it has nulled the activity's fields.
   */
  private View ivBackView;
  private View btnQuiteLoginView;
  private View clHeadView;
  private View clEditPasswordView;

  @UiThread
  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    // Lookups run against the window's decor view, so the activity's content view must be set
    // before this runs, or the required views are missing and binding fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id gives an error
    // that says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another debounced click,
    // which blocks double taps on these controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one handler, and it gets the clicked view so it can
        // branch on which one was tapped.
        target.onViewClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", RoundedImageView.class);
    target.ivImgNext = Utils.findRequiredViewAsType(source, R.id.iv_img_next, "field 'ivImgNext'", ImageView.class);
    // The divider-like views are bound as plain View without a cast, so any widget type at these
    // ids is accepted.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    // This field is cast to EditText, so the view at tv_nickname_name must be an EditText or a
    // subclass of it, or the cast check fails at bind time.
    target.tvNicknameName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_name, "field 'tvNicknameName'", EditText.class);
    target.vView1 = Utils.findRequiredView(source, R.id.v_view1, "field 'vView1'");
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
    target.vView2 = Utils.findRequiredView(source, R.id.v_view2, "field 'vView2'");
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    target.vView4 = Utils.findRequiredView(source, R.id.v_view4, "field 'vView4'");
    // The logout button is the second view routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_quite_login, "field 'btnQuiteLogin' and method 'onViewClicked'");
    target.btnQuiteLogin = Utils.castView(view, R.id.btn_quite_login, "field 'btnQuiteLogin'", Button.class);
    btnQuiteLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNicknameNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname_name_tv, "field 'tvNicknameNameTv'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.ivNicknameNameNext = Utils.findRequiredViewAsType(source, R.id.iv_nickname_name_next, "field 'ivNicknameNameNext'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPostionCer = Utils.findRequiredViewAsType(source, R.id.tv_postion_cer, "field 'tvPostionCer'", TextView.class);
    target.ivPositionNext = Utils.findRequiredViewAsType(source, R.id.iv_position_next, "field 'ivPositionNext'", ImageView.class);
    target.vView5 = Utils.findRequiredView(source, R.id.v_view5, "field 'vView5'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The whole head row is clickable, not just the avatar image inside it, and it shares
    // onViewClicked with the other three.
    view = Utils.findRequiredView(source, R.id.cl_head, "field 'clHead' and method 'onViewClicked'");
    target.clHead = Utils.castView(view, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    clHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clPosition = Utils.findRequiredViewAsType(source, R.id.cl_position, "field 'clPosition'", ConstraintLayout.class);
    target.tvPossword = Utils.findRequiredViewAsType(source, R.id.tv_possword, "field 'tvPossword'", TextView.class);
    target.tvEditPassword = Utils.findRequiredViewAsType(source, R.id.tv_edit_password, "field 'tvEditPassword'", TextView.class);
    target.ivPosswordNext = Utils.findRequiredViewAsType(source, R.id.iv_possword_next, "field 'ivPosswordNext'", ImageView.class);
    // The password row is the fourth and last clickable view. Its child text and arrow views above
    // are bound only as fields.
    view = Utils.findRequiredView(source, R.id.cl_edit_password, "field 'clEditPassword' and method 'onViewClicked'");
    target.clEditPassword = Utils.castView(view, R.id.cl_edit_password, "field 'clEditPassword'", ConstraintLayout.class);
    clEditPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vView6 = Utils.findRequiredView(source, R.id.v_view6, "field 'vView6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSettingActivity target = this.target;
    // A second unbind call, or an unbind with no binding in place, ends here with an exception
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so an unbind that fails partway still marks the bindings as
    // released.
    this.target = null;

    // Nulling each field stops the activity from holding views from its old hierarchy after
    // unbinding.
    target.ivBack = null;
    target.tvHeading = null;
    target.txtIvRight = null;
    target.txtRight = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.layoutToolbar = null;
    target.ivMineImg = null;
    target.ivImgNext = null;
    target.vView = null;
    target.tvNickName = null;
    target.tvNicknameName = null;
    target.vView1 = null;
    target.tvAccount = null;
    target.tvAccountNum = null;
    target.vView2 = null;
    target.tvVersion = null;
    target.tvVersionNum = null;
    target.vView4 = null;
    target.btnQuiteLogin = null;
    target.tvNicknameNameTv = null;
    target.tvHead = null;
    target.ivNicknameNameNext = null;
    target.tvPosition = null;
    target.tvPostionCer = null;
    target.ivPositionNext = null;
    target.vView5 = null;
    target.llTitle = null;
    target.clHead = null;
    target.clPosition = null;
    target.tvPossword = null;
    target.tvEditPassword = null;
    target.ivPosswordNext = null;
    target.clEditPassword = null;
    target.vView6 = null;

    // Each anonymous listener refers to the activity. Removing it breaks that link from the view
    // back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnQuiteLoginView.setOnClickListener(null);
    btnQuiteLoginView = null;
    clHeadView.setOnClickListener(null);
    clHeadView = null;
    clEditPasswordView.setOnClickListener(null);
    clEditPasswordView = null;
  }
}
