/*
 * Binds ExaminationManagementActivity's heading, right icon, tab strip and pager views, and routes
 * clicks on iv_back to onViewClicked with repeat taps debounced; unbind clears those fields and
 * the back listener, and a second call throws.
 */
package com.welberix.food_knowledge_c.staff.ui.examin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.util.CustomViewPager;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;

public class ExaminationManagementActivity_ViewBinding implements Unbinder {
	private ExaminationManagementActivity target;

	private View view2131296682;

	@UiThread
	public ExaminationManagementActivity_ViewBinding(ExaminationManagementActivity target) {
		// Uses the window's decor view as the root, so lookups search the whole activity layout;
		// the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ExaminationManagementActivity_ViewBinding(final ExaminationManagementActivity target, View source) {
		this.target = target;

		View view;
		target.mTvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'mTvHeading'", MediumBoldTextView.class);
		target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
		target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'mSlidingTabLayout'", Sliding2TabLayout.class);
		target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'mCustomViewPager'", CustomViewPager.class);
		// iv_back has no field in the activity, so view2131296682 is the only reference kept to it
		// for unbind.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		view2131296682 = view;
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
		ExaminationManagementActivity target = this.target;
		// Fails on a second unbind, since the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvHeading = null;
		target.mIvRight = null;
		target.mSlidingTabLayout = null;
		target.mCustomViewPager = null;

		view2131296682.setOnClickListener(null);
		view2131296682 = null;
	}
}
