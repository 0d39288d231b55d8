/*
 * Shows one staff record in a list row. The constructor inflates staff_management_rv_item into
 * parent without attaching it, and bindTo fills the avatar, selection mark, name, role names and
 * review status from a RecordsBean. The annotated fields are filled by the matching ViewBinding
 * class. Taps on iv_select, ll_delete and ll_layout all reach onViewClicked, which hands the view
 * on to bindOtherListener.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.StaffManagementBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class StaffManagementViewHolder extends BaseViewHolder<StaffManagementBean.RecordsBean> {

	@BindView(R.id.user_head_img)
	RoundedImageView mUserHeadImg;
	@BindView(R.id.tv_status)
	TextView mTvStatus;
	@BindView(R.id.tv_user_name)
	MediumBoldTextView mTvUserName;
	@BindView(R.id.iv_select)
	ImageView mIvSelect;
	@BindView(R.id.ll_delete)
	LinearLayout llDelete;
	@BindView(R.id.ll_layout)
	ConstraintLayout llLayout;
	@BindView(R.id.tv_shop_name)
	TextView mTvShopName;

	public StaffManagementViewHolder(Context context, ViewGroup parent) {
		// attachToRoot is false so the RecyclerView adds the row itself; parent still supplies the
		// layout params.
		super(LayoutInflater.from(context).inflate(R.layout.staff_management_rv_item, parent, false));
		this.mContext = context;
	}

	@Override
	public void bindTo(int position, StaffManagementBean.RecordsBean data, RecyclerAdapter adapter) {

		GlideUtil.load(mContext, mUserHeadImg, data.avatar, R.mipmap.yys_img_mrtx);
		// The mark is set from data.isSelect on every bind, so a recycled row never keeps the
		// previous item's check state.
		mIvSelect.setImageResource(data.isSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);

		mTvUserName.setText(CommonUtil.getTextString(mContext, data.nick, data.ename));
		mTvShopName.setText(getRoleNames(data));
		// Statuses 1 to 4 each set both color and text; any other value leaves mTvStatus as the
		// last bind left it.
		switch (data.auditStatus) {
			case 1:

				mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.color_fcbd65));
				mTvStatus.setText(CommonUtil.getString(mContext, R.string.examin));
				break;
			case 2:
				mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.color_fcbd65));
				mTvStatus.setText(CommonUtil.getString(mContext, R.string.examining));
				break;
			case 3:

				mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.color_32B16C));
				mTvStatus.setText(CommonUtil.getString(mContext, R.string.normal));
				break;
			case 4:

				mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.color_f40));
				mTvStatus.setText(CommonUtil.getString(mContext, R.string.rejected));
				break;
		}
	}

	/**
	 * Joins each role's text, built from name and ename by CommonUtil.getTextString, with a space
	 * after every entry; roles A and B give "A B ", and an empty list gives an empty string.
	 */
	private String getRoleNames(StaffManagementBean.RecordsBean data) {
		StringBuilder roleNames = new StringBuilder();
		if (!CommonUtil.isEmpty(data.roleNameList)) {
			for (StaffManagementBean.RecordsBean.RoleNameListBean listBean : data.roleNameList) {
				roleNames.append(CommonUtil.getTextString(mContext, listBean.name, listBean.ename)).append(" ");
			}
		}
		return roleNames.toString();
	}

	@OnClick({R.id.iv_select, R.id.ll_delete, R.id.ll_layout})
	public void onViewClicked(View view) {
		// The clicked view itself is passed on, so its id is what separates the three bound views.
		bindOtherListener(view);
	}
}
