/*
 * Connects StockInventoryListActivity to its layout. The constructor looks up each view by id,
 * casts it to the field's type and assigns it. It also attaches debouncing click listeners that
 * forward to onViewClicked for the back, right-text, scan and two tab views. Those click views are
 * kept in fields so unbind can detach their listeners. unbind clears every activity field, then
 * the listeners, then the base binding, and calling it twice throws.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.base.BaseLoadActivity_ViewBinding;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class StockInventoryListActivity_ViewBinding extends BaseLoadActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StockInventoryListActivity target;

  private View txtRightClick;

  private View ivBackClick;

  private View ivScanClick;

  private View layoutNotInventoryClick;

  private View layoutInventoryClick;

  @UiThread
  public StockInventoryListActivity_ViewBinding(StockInventoryListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockInventoryListActivity_ViewBinding(final StockInventoryListActivity target, View source) {
    // The parent binding runs first, before this activity's own views are looked up.
    super(target, source);

    this.target = target;

    View view;
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    // txt_right is both a field and a click target. The required lookup throws with this
    // description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", TextView.class);
    txtRightClick = view;
    // The debouncing listener ignores a click arriving right after another one, so a double tap
    // does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etOutStockNumbering = Utils.findRequiredViewAsType(source, R.id.etOutStockNumbering, "field 'etOutStockNumbering'", EditText.class);
    target.tvNotInventory = Utils.findRequiredViewAsType(source, R.id.tv_not_inventory, "field 'tvNotInventory'", TextView.class);
    target.tvNotInventoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_not_inventory_number, "field 'tvNotInventoryNumber'", TextView.class);
    target.lineNotInventory = Utils.findRequiredView(source, R.id.line_not_inventory, "field 'lineNotInventory'");
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
    target.tvInventoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_inventory_number, "field 'tvInventoryNumber'", TextView.class);
    target.lineInventory = Utils.findRequiredView(source, R.id.line_inventory, "field 'lineInventory'");
    target.llInventory = Utils.findRequiredViewAsType(source, R.id.llInventory, "field 'llInventory'", LinearLayout.class);
    target.inEmptyView = Utils.findRequiredView(source, R.id.inEmptyView, "field 'inEmptyView'");
    // The back, scan and tab views have no activity fields; only their listener is set, and the
    // view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_not_inventory, "method 'onViewClicked'");
    layoutNotInventoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_inventory, "method 'onViewClicked'");
    layoutInventoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StockInventoryListActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.txtRight = null;
    target.etOutStockNumbering = null;
    target.tvNotInventory = null;
    target.tvNotInventoryNumber = null;
    target.lineNotInventory = null;
    target.tvInventory = null;
    target.tvInventoryNumber = null;
    target.lineInventory = null;
    target.llInventory = null;
    target.inEmptyView = null;

    // Detaching each listener drops the views' reference to the activity through the anonymous
    // listener.
    txtRightClick.setOnClickListener(null);
    txtRightClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivScanClick.setOnClickListener(null);
    ivScanClick = null;
    layoutNotInventoryClick.setOnClickListener(null);
    layoutNotInventoryClick = null;
    layoutInventoryClick.setOnClickListener(null);
    layoutInventoryClick = null;

    // The parent's bindings are cleared last, the reverse of the constructor order.
    super.unbind();
  }
}
