/*
 * Connects a DailyMenuHolder to its row views. The constructor fills every @BindView field of the
 * holder from source and gives the info row, approve button and refuse button debounced click
 * listeners that call onViewClicked. unbind reverses this once by clearing the fields and removing
 * the three listeners, and it throws on a second call.
 */
package com.welberix.food_knowledge_c.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class DailyMenuHolder_ViewBinding implements Unbinder {
	private DailyMenuHolder target;

	/**
	 * Only the three clicked views are kept, since unbind must reach them to remove their
	 * listeners.
	 */
	private View view2131296371;
	private View view2131296398;
	private View view2131296919;

	@UiThread
	public DailyMenuHolder_ViewBinding(final DailyMenuHolder target, View source) {
		this.target = target;

		View view;
		// A missing id or a wrong view type throws, with the quoted field name in the message, so
		// the layout inflated by DailyMenuHolder must contain all seven ids.
		target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
		target.tvBoss = Utils.findRequiredViewAsType(source, R.id.tv_boss, "field 'tvBoss'", TextView.class);
		target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tv_term_of_validity, "field 'tvTermOfValidity'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_menu_info, "field 'llMenuInfo' and method 'onViewClicked'");
		target.llMenuInfo = Utils.castView(view, R.id.ll_menu_info, "field 'llMenuInfo'", LinearLayout.class);
		view2131296919 = view;
		// The same holder method handles all three views; the view argument tells them apart.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_approve, "field 'btnApprove' and method 'onViewClicked'");
		target.btnApprove = Utils.castView(view, R.id.btn_approve, "field 'btnApprove'", Button.class);
		view2131296371 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
		target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
		view2131296398 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llSp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'llSp'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DailyMenuHolder target = this.target;
		// target is cleared before the fields, so any later unbind fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMenuName = null;
		target.tvBoss = null;
		target.tvTermOfValidity = null;
		target.llMenuInfo = null;
		target.btnApprove = null;
		target.btnRefuse = null;
		target.llSp = null;

		// Detaching the listeners drops each view's link to the listener that calls the holder.
		view2131296919.setOnClickListener(null);
		view2131296919 = null;
		view2131296371.setOnClickListener(null);
		view2131296371 = null;
		view2131296398.setOnClickListener(null);
		view2131296398 = null;
	}
}
