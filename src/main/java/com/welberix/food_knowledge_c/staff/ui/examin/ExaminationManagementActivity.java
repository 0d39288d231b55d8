/*
 * Shows a review screen with two swipeable pages, an ExaminationMenuFragment and an
 * ExaminationStaffFragment, under a sliding tab strip. onInit sets the heading, gives the pager a
 * MainPagerAdapter built from the fragment list and getTitles, links the tab strip to the pager,
 * and registers a page listener that keeps the selected tab and mPosition in step. The back icon
 * closes the activity.
 */
package com.welberix.food_knowledge_c.staff.ui.examin;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.MainPagerAdapter;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;

import java.util.ArrayList;

/**
 * 功能描述: 审核管理
 */
public class ExaminationManagementActivity extends BaseActivity {
	//标题设置
	@BindView(R.id.tv_heading)
	MediumBoldTextView mTvHeading;
	//右边图标
	@BindView(R.id.iv_right)
	ImageView mIvRight;
	//顶部滑动导航
	@BindView(R.id.tab_main)
	Sliding2TabLayout mSlidingTabLayout;
	@BindView(R.id.custom_view_pager)
	CustomViewPager mCustomViewPager;

	//导航栏标题下标
	private int mPosition = 1;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_examination_management;
	}

	@Override
	protected void onInit() {
		super.onInit();

		mTvHeading.setText(CommonUtil.getString(this, R.string.examination_management));

		// getTitles returns its titles in the same order as this list, menu first and staff
		// second.
		ArrayList<Fragment> mFragmentList = new ArrayList<>();
		ExaminationMenuFragment menuFragment = new ExaminationMenuFragment();
		ExaminationStaffFragment staffFragment = new ExaminationStaffFragment();
		mFragmentList.add(menuFragment);
		mFragmentList.add(staffFragment);
		mCustomViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mFragmentList, getTitles()));
		mSlidingTabLayout.setViewPager(mCustomViewPager);
		// Starts on tab 0, the menu page.
		mSlidingTabLayout.setCurrentTab(0);
		mCustomViewPager.addOnPageChangeListener(mOnPageChangeListener);
	}

	/**
	 * Added to the pager in onInit; only onPageSelected acts, the scroll callbacks are empty.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i1) {
		}

		@Override
		public void onPageSelected(int i) {
			mSlidingTabLayout.setCurrentTab(i);
			mPosition = i;
			mCustomViewPager.setCurrentItem(mPosition);
		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}
	};

	public String[] getTitles() {
		return new String[]{CommonUtil.getString(this, R.string.examination_menu), CommonUtil.getString(this, R.string.examination_staff)};
	}

	/**
	 * Closes the activity when the back icon is tapped.
	 */
	@OnClick(R.id.iv_back)
	public void onViewClicked(View view) {
		if (view.getId() == R.id.iv_back) {
			finish();
		}
	}
}
