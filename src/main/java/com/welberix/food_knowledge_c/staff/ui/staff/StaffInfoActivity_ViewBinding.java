/*
 * Binds the staff-details screen's views into a StaffInfoActivity and sends their clicks to its
 * onViewClicked, following the same steps as the add-staff binding. Each id is looked up under a
 * root view and the typed field is assigned. Where the activity handles clicks, a debouncing
 * listener is attached and the view is remembered for unbind. Here the portrait image itself takes
 * clicks, and three RoundedImageView fields are bound with no click handling. Unbind clears
 * everything, and a second call throws.
 */
package com.welberix.food_knowledge_c.staff.ui.staff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StaffInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind relies on a null here to detect a repeat call.
   */
  private StaffInfoActivity target;

  /**
   * Views that got a click listener, kept so unbind can detach them; the back button has no
   * activity field and is held only here.
   */
  private View tvPositionClickView;
  private View btSureEidtClickView;
  private View ivSfzZClickView;
  private View ivSfzFClickView;
  private View ivJkzZClickView;
  private View ivPortraitClickView;
  private View ivBackClickView;

  /**
   * Uses the decor view as root, so the content view must already be set or the required lookups
   * throw.
   */
  @UiThread
  public StaffInfoActivity_ViewBinding(StaffInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffInfoActivity_ViewBinding(final StaffInfoActivity target, View source) {
    this.target = target;

    target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'mTvPosition' and method 'onViewClicked'");
    target.mTvPosition = Utils.castView(view, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    tvPositionClickView = view;
    // One shared handler on the activity means onViewClicked has to branch on the clicked view's
    // id. Debouncing drops extra taps until the main thread runs the posted re-enable, so a double
    // tap on confirm yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // Cast to EditText, so the layout needs an editable field at tv_login_name.
    target.mTvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'mTvLoginName'", EditText.class);
    target.mEtLoginPass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'mEtLoginPass'", EditText.class);
    target.mEtLoginSurePass = Utils.findRequiredViewAsType(source, R.id.et_login_sure_pass, "field 'mEtLoginSurePass'", EditText.class);
    target.mEtMealCardNumber = Utils.findRequiredViewAsType(source, R.id.et_meal_card_number, "field 'mEtMealCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sure_eidt, "field 'mBtSureEidt' and method 'onViewClicked'");
    target.mBtSureEidt = Utils.castView(view, R.id.bt_sure_eidt, "field 'mBtSureEidt'", MediumBoldTextView.class);
    btSureEidtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvSfz = Utils.findRequiredViewAsType(source, R.id.tv_sfz, "field 'mTvSfz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sfz_z, "field 'mIvSfzZ' and method 'onViewClicked'");
    target.mIvSfzZ = Utils.castView(view, R.id.iv_sfz_z, "field 'mIvSfzZ'", ImageView.class);
    ivSfzZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sfz_f, "field 'mIvSfzF' and method 'onViewClicked'");
    target.mIvSfzF = Utils.castView(view, R.id.iv_sfz_f, "field 'mIvSfzF'", ImageView.class);
    ivSfzFClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jkz_z, "field 'mIvJkzZ' and method 'onViewClicked'");
    target.mIvJkzZ = Utils.castView(view, R.id.iv_jkz_z, "field 'mIvJkzZ'", ImageView.class);
    ivJkzZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Unlike the add-staff screen, the portrait image takes the click itself, so it is both a
    // field and a stored click view.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait' and method 'onViewClicked'");
    target.mIvPortrait = Utils.castView(view, R.id.iv_portrait, "field 'mIvPortrait'", RoundedImageView.class);
    ivPortraitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as fields only, with no listener, so they need no stored click view.
    target.mRvSfzZ = Utils.findRequiredViewAsType(source, R.id.rv_sfz_z, "field 'mRvSfzZ'", RoundedImageView.class);
    target.mRvSfzF = Utils.findRequiredViewAsType(source, R.id.rv_sfz_f, "field 'mRvSfzF'", RoundedImageView.class);
    target.mRvJkzZ = Utils.findRequiredViewAsType(source, R.id.rv_jkz_z, "field 'mRvJkzZ'", RoundedImageView.class);
    // Bound for its click alone; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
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
    // Nulling this.target before clearing makes any later unbind throw instead of repeating the
    // work.
    StaffInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvHeading = null;
    target.mTvPosition = null;
    target.mEtName = null;
    target.mTvLoginName = null;
    target.mEtLoginPass = null;
    target.mEtLoginSurePass = null;
    target.mEtMealCardNumber = null;
    target.mBtSureEidt = null;
    target.mTvSfz = null;
    target.mIvSfzZ = null;
    target.mIvSfzF = null;
    target.mIvJkzZ = null;
    target.mIvPortrait = null;
    // After these assignments, activity code that reads the view fields sees null.
    target.mRvSfzZ = null;
    target.mRvSfzF = null;
    target.mRvJkzZ = null;

    // These removals must cover exactly the views given listeners in the constructor; a missed one
    // would keep a listener that still references the activity.
    tvPositionClickView.setOnClickListener(null);
    tvPositionClickView = null;
    btSureEidtClickView.setOnClickListener(null);
    btSureEidtClickView = null;
    ivSfzZClickView.setOnClickListener(null);
    ivSfzZClickView = null;
    ivSfzFClickView.setOnClickListener(null);
    ivSfzFClickView = null;
    ivJkzZClickView.setOnClickListener(null);
    ivJkzZClickView = null;
    ivPortraitClickView.setOnClickListener(null);
    ivPortraitClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
