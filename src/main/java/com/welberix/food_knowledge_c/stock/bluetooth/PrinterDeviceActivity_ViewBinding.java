/*
 * Connects PrinterDeviceActivity to its layout. The constructor looks up the heading text and the
 * two device lists and stores them in the activity's fields. It also sends clicks on the back view
 * and the search-device view to the activity's onViewClicked. Both clickable views are kept in
 * this object's own fields so unbind can later remove their listeners. unbind may run only once
 * after construction; a second call throws IllegalStateException.
 */
package com.welberix.food_knowledge_c.stock.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class PrinterDeviceActivity_ViewBinding implements Unbinder {
  private PrinterDeviceActivity target;

  private View view2131296682;

  private View view2131297300;

  @UiThread
  public PrinterDeviceActivity_ViewBinding(PrinterDeviceActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterDeviceActivity_ViewBinding(final PrinterDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", MediumBoldTextView.class);
    target.rvPairedDevice = Utils.findRequiredViewAsType(source, R.id.rvPairedDevice, "field 'rvPairedDevice'", RecyclerView.class);
    target.rvOtherDevice = Utils.findRequiredViewAsType(source, R.id.rvOtherDevice, "field 'rvOtherDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296682 = view;
    // DebouncingOnClickListener passes a click on through doClick, dropping taps that arrive too
    // soon after a previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchDevice, "method 'onViewClicked'");
    view2131297300 = view;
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
    PrinterDeviceActivity target = this.target;
    // A null target means unbind already ran, so a double unbind fails loudly instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.rvPairedDevice = null;
    target.rvOtherDevice = null;

    // Listeners are removed before the references are dropped, otherwise the views would keep the
    // anonymous listeners and through them the activity.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
  }
}
