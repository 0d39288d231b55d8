/*
 * Wires a DailyMenuApprovalHolder to the views of an inflated item. The constructor looks up each
 * required view under source and stores it in the holder's fields. It also gives the refuse
 * button, the approve button and the menu info row click listeners that all call the holder's
 * onViewClicked. Those three views are kept here so that unbind can detach their listeners; unbind
 * may run only once and leaves the holder's view fields null.
 */
package com.welberix.food_knowledge_c.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class DailyMenuApprovalHolder_ViewBinding implements Unbinder {
	/**
	 * The holder being bound; unbind sets it to null, which is how a second unbind call is
	 * detected.
	 */
	private DailyMenuApprovalHolder target;

	/**
	 * These keep the views that got click listeners so unbind can remove them; plain lookups such
	 * as tvBoss are not kept.
	 */
	private View view2131296371;
	private View view2131296398;
	private View view2131296919;

	@UiThread
	public DailyMenuApprovalHolder_ViewBinding(final DailyMenuApprovalHolder target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is missing from source or has the wrong type, and the
		// quoted text names the field in that error.
		target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
		target.tvBoss = Utils.findRequiredViewAsType(source, R.id.tv_boss, "field 'tvBoss'", TextView.class);
		target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tv_term_of_validity, "field 'tvTermOfValidity'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
		target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
		view2131296398 = view;
		// The debounced listener drops rapid repeat clicks; all three listeners call the same
		// onViewClicked and pass it the clicked view.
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
		view = Utils.findRequiredView(source, R.id.ll_menu_info, "field 'llMenuInfo' and method 'onViewClicked'");
		target.llMenuInfo = Utils.castView(view, R.id.ll_menu_info, "field 'llMenuInfo'", LinearLayout.class);
		view2131296919 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llSp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'llSp'", LinearLayout.class);
		target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DailyMenuApprovalHolder target = this.target;
		// A second unbind fails here because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMenuName = null;
		target.tvBoss = null;
		target.tvTermOfValidity = null;
		target.btnRefuse = null;
		target.btnApprove = null;
		target.llMenuInfo = null;
		target.llSp = null;
		target.ivJiantou = null;

		// Removing the listeners means the views stop holding the anonymous listeners, which refer
		// to the cleared holder.
		view2131296398.setOnClickListener(null);
		view2131296398 = null;
		view2131296371.setOnClickListener(null);
		view2131296371 = null;
		view2131296919.setOnClickListener(null);
		view2131296919 = null;
	}
}
