/*
 * Connects MineFragment's annotated view fields and its log-out click handler to views in the
 * inflated layout, and later releases them. The constructor runs the base binding first, then
 * looks up each required view by id, casts it to the field's type and stores it on the fragment.
 * The log-out button also gets a debounced listener that forwards to onViewClicked. unbind may run
 * only once: it nulls every field, removes the click listener and then unbinds the base.
 */
package com.welberix.food_knowledge_c.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadFragment_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;

public class MineFragment_ViewBinding extends BaseLoadFragment_ViewBinding {
  private MineFragment target;

  private View btnQuiteLoginView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so a layout mismatch fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.txtIvRight = Utils.findRequiredViewAsType(source, R.id.txt_iv_right, "field 'txtIvRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.netEmptyImg = Utils.findRequiredViewAsType(source, R.id.net_empty_img, "field 'netEmptyImg'", ImageView.class);
    target.netEmptyViewTxt = Utils.findRequiredViewAsType(source, R.id.net_empty_view_txt, "field 'netEmptyViewTxt'", TextView.class);
    target.netEmptyView = Utils.findRequiredViewAsType(source, R.id.net_empty_view, "field 'netEmptyView'", LinearLayout.class);
    // The raw view is kept in btnQuiteLoginView so unbind can still remove its listener after the
    // fragment field has been nulled.
    view = Utils.findRequiredView(source, R.id.btn_quite_login, "field 'btnQuiteLogin' and method 'onViewClicked'");
    target.btnQuiteLogin = Utils.castView(view, R.id.btn_quite_login, "field 'btnQuiteLogin'", Button.class);
    btnQuiteLoginView = view;
    // DebouncingOnClickListener turns rapid repeat taps into a single doClick, so a double tap
    // opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chHeader = Utils.findRequiredViewAsType(source, R.id.ch_header, "field 'chHeader'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is nulled below, so a second unbind call ends here with this exception.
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
    target.btnQuiteLogin = null;
    target.chHeader = null;

    // Removing the listener drops the button's reference to the fragment, which the anonymous
    // listener captured.
    btnQuiteLoginView.setOnClickListener(null);
    btnQuiteLoginView = null;

    super.unbind();
  }
}
