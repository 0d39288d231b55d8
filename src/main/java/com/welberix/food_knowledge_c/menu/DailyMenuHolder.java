/*
 * Shows one daily menu item in a recycler list row. bindTo colours the info row by comparing the
 * item's end date with today and picks Chinese or English names from the app language. It prints
 * the start-end range with slashes and shows the approve and refuse controls only for status 2
 * when the stored parentCommittee flag is "1". Clicks on the info row and both buttons all go
 * through onViewClicked.
 */
package com.welberix.food_knowledge_c.menu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DailyMenuBean;
import com.welberix.food_knowledge_c.widget.util.DateCalculateUtil;

import java.util.Date;

public class DailyMenuHolder extends BaseViewHolder<DailyMenuBean.MenuItem> {
	@BindView(R.id.tv_menu_name)
	TextView tvMenuName;
	@BindView(R.id.tv_boss)
	TextView tvBoss;
	@BindView(R.id.tv_term_of_validity)
	TextView tvTermOfValidity;
	@BindView(R.id.ll_menu_info)
	LinearLayout llMenuInfo;

	@BindView(R.id.btn_refuse)
	Button btnRefuse;
	@BindView(R.id.btn_approve)
	Button btnApprove;
	@BindView(R.id.ll_sp)
	LinearLayout llSp;

	/**
	 * bindTo reads mContext for drawables and the language check.
	 */
	public DailyMenuHolder(Context context, ViewGroup parent) {
		super(LayoutInflater.from(context).inflate(R.layout.item_daily_menu_normal_2, parent, false));
		mContext = context;
	}

	@Override
	public void bindTo(int position, DailyMenuBean.MenuItem data, RecyclerAdapter adapt) {
		String deadline = data.getEndDate();
		Date date1 = new Date();
		// Today is formatted as yyyy-MM-dd before the comparison; a true result selects bg_white
		// below, and false selects bg_gray_f3.
		boolean flag = DateCalculateUtil.validateIsExpire(deadline, CommonUtil.getTime(date1, "yyyy-MM-dd"), DateCalculateUtil.UNIT_HOUR, 1L);
		Log.e("e", "过期 flag = " + flag + "position = " + position);

		String begin = data.getStartDate();
		String end = data.getEndDate();

		if (flag == true) {
			llMenuInfo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white));
		} else {
			llMenuInfo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_f3));
		}
		// Language 0 selects chname and vChname; any other value selects the English names.
		if (LanguageUtils.getLanguageCnEn(mContext) == 0) {
			// 简体
			tvMenuName.setText(data.getChname());
			tvBoss.setText(data.getvChname());
		} else {
			// 英文
			tvMenuName.setText(data.getEnname());
			tvBoss.setText(data.getvEnname());
		}

		// Both dates must be non-null here; a value in yyyy-MM-dd form shows as yyyy/MM/dd, so the
		// range reads yyyy/MM/dd-yyyy/MM/dd.
		begin = begin.replaceAll("-", "/");
		end = end.replaceAll("-", "/");
		tvTermOfValidity.setText(begin + "-" + end);

		// Visibility is set in both branches because a recycled row may still show the controls
		// from an earlier item.
		if (data.getStatus() == 2 && "1".equals(SPUtils.getString("parentCommittee"))) {
			btnApprove.setVisibility(View.VISIBLE);
			btnRefuse.setVisibility(View.VISIBLE);
			llSp.setVisibility(View.VISIBLE);
		} else {
			btnApprove.setVisibility(View.GONE);
			btnRefuse.setVisibility(View.GONE);
			llSp.setVisibility(View.GONE);
		}

	}

	@OnClick({R.id.ll_menu_info, R.id.btn_approve,R.id.btn_refuse})
	public void onViewClicked(View view) {
		bindOtherListener(view);
	}
}
