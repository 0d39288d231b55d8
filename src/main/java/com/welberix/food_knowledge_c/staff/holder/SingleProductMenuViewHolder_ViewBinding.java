/*
 * Wires a SingleProductMenuViewHolder to its item layout: the constructor finds each view under
 * source, stores it in the holder's fields, and sends clicks on iv_select and cl_menu to the
 * holder's onViewClicked. The two clickable views are also kept in this class so unbind can detach
 * their listeners. unbind may run only once, after which the holder's view fields are null.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.view.RatingStartView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SingleProductMenuViewHolder_ViewBinding implements Unbinder {
	private SingleProductMenuViewHolder target;

	private View view2131296761;
	private View view2131296437;

	@UiThread
	public SingleProductMenuViewHolder_ViewBinding(final SingleProductMenuViewHolder target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
		// is missing or the view has another class, so a layout change fails at bind time.
		target.mRatingstartview = Utils.findRequiredViewAsType(source, R.id.ratingstartview, "field 'mRatingstartview'", RatingStartView.class);
		view = Utils.findRequiredView(source, R.id.iv_select, "field 'mIvSelect' and method 'onViewClicked'");
		target.mIvSelect = Utils.castView(view, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
		view2131296761 = view;
		// DebouncingOnClickListener drops further taps until the re-enable posted by the first
		// accepted click has run, so a quick double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mUserHeadImg'", RoundedImageView.class);
		target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", MediumBoldTextView.class);
		target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
		target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
		// cl_menu is clicked but not stored in the holder, so view2131296437 is the only reference
		// kept to it for unbind.
		view = Utils.findRequiredView(source, R.id.cl_menu, "method 'onViewClicked'");
		view2131296437 = view;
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
		SingleProductMenuViewHolder target = this.target;
		// A second unbind throws here, because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRatingstartview = null;
		target.mIvSelect = null;
		target.mUserHeadImg = null;
		target.mTvUserName = null;
		target.mTvShopName = null;
		target.btnDelete = null;

		view2131296761.setOnClickListener(null);
		view2131296761 = null;
		view2131296437.setOnClickListener(null);
		view2131296437 = null;
	}
}
