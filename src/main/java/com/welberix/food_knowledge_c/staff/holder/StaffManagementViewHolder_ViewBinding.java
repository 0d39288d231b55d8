/*
 * Binds a StaffManagementViewHolder to its row views: the constructor finds each required view
 * under source, assigns it to the holder's field, and sends clicks on iv_select, ll_delete and
 * ll_layout to onViewClicked. Those three clickable views are also kept in this class's own fields
 * so unbind can remove their listeners. unbind nulls every holder field and listener and may run
 * only once per binding.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StaffManagementViewHolder_ViewBinding implements Unbinder {
	private StaffManagementViewHolder target;

	private View view2131296761;
	private View view2131296892;
	private View view2131296915;

	@UiThread
	public StaffManagementViewHolder_ViewBinding(final StaffManagementViewHolder target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException with the quoted description when the id is
		// absent, so every id used here must exist in the inflated row layout.
		view = Utils.findRequiredView(source, R.id.iv_select, "field 'mIvSelect' and method 'onViewClicked'");
		target.mIvSelect = Utils.castView(view, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
		view2131296761 = view;
		// Each listener captures the final target, so it keeps calling that holder until unbind
		// removes the listener.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
		target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
		target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", MediumBoldTextView.class);
		target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
		// ll_delete and ll_layout share onViewClicked with iv_select; the clicked view is passed
		// through so its id tells the three apart.
		view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
		target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
		view2131296892 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
		target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", ConstraintLayout.class);
		view2131296915 = view;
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
		StaffManagementViewHolder target = this.target;
		// Nulling target before clearing fields makes a repeated unbind fail here instead of
		// calling setOnClickListener on already nulled views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvSelect = null;
		target.mUserHeadImg = null;
		target.mTvStatus = null;
		target.mTvUserName = null;
		target.mTvShopName = null;
		target.llDelete = null;
		target.llLayout = null;

		view2131296761.setOnClickListener(null);
		view2131296761 = null;
		view2131296892.setOnClickListener(null);
		view2131296892 = null;
		view2131296915.setOnClickListener(null);
		view2131296915 = null;
	}
}
