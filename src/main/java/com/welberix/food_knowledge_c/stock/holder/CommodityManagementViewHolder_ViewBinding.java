/*
 * Wires CommodityManagementViewHolder to its row layout. Each required view is found under source
 * and cast into the holder's fields. The select image gets a click listener that calls the
 * holder's onViewClicked. That is the only view with a listener, so it is also kept in
 * view2131296664 for unbind. A missing view or one of the wrong type makes the constructor fail,
 * with the field name in the message.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommodityManagementViewHolder_ViewBinding implements Unbinder {
  private CommodityManagementViewHolder target;

  private View view2131296664;

  @UiThread
  public CommodityManagementViewHolder_ViewBinding(final CommodityManagementViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.ivProductImg, "field 'ivProductImg'", RoundedImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvArticleNumber = Utils.findRequiredViewAsType(source, R.id.tvArticleNumber, "field 'tvArticleNumber'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.llSupermarketShow = Utils.findRequiredViewAsType(source, R.id.llSupermarketShow, "field 'llSupermarketShow'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // ivSelect is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.ivSelect, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    view2131296664 = view;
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
    CommodityManagementViewHolder target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views reachable after unbind.
    target.ivProductImg = null;
    target.tvGoodsName = null;
    target.tvArticleNumber = null;
    target.tvBrand = null;
    target.tvSpecification = null;
    target.tvUnit = null;
    target.llSupermarketShow = null;
    target.tvStatus = null;
    target.ivSelect = null;

    // Removing the listener breaks the path from the view back to the holder through the anonymous
    // listener class.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
  }
}
