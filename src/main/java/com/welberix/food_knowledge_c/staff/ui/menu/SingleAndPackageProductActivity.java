/*
 * Screen for one menu category that shows its single products and its packages as two tabs. onInit
 * reads the category id from the intent extras and builds a pager adapter holding the two
 * fragments with matching titles. It hands the id to the adapter and links the pager to the tab
 * strip. Swiping is turned off, so pages change only through the tabs, and the page listener keeps
 * the tab highlight and the stored position in step. The back icon closes the keyboard and
 * finishes the activity.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.MainPagerAdapter;
import com.welberix.food_knowledge_c.widget.view.Sliding2TabLayout;

import java.util.ArrayList;

//菜单信息 -- 单品与套餐
public class SingleAndPackageProductActivity extends BaseActivity {

    @BindView(R.id.tab_main)
    Sliding2TabLayout mSlidingTabLayout;
    @BindView(R.id.custom_view_pager)
    CustomViewPager mCustomViewPager;
    //标识
    private int mMenuCategoryId;
    /**
     * Index of the selected page, written by onPageSelected.
     */
    private int mPosition = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_single_product_package;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // getExtras() must be non-null, so the starting intent needs extras; if the key is
        // missing, getInt returns 0.
        mMenuCategoryId = getIntent().getExtras().getInt("menuCategoryId");

        ArrayList<Fragment> fragments = new ArrayList<>();
        SingleProductFragment singleProductFragment = new SingleProductFragment();
        PackageProductFragment packageProductFragment = new PackageProductFragment();
        // Fragment order must match getTitles: index 0 is single products, index 1 is packages.
        fragments.add(singleProductFragment);
        fragments.add(packageProductFragment);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, getTitles());
        adapter.setMenuCategoryId(mMenuCategoryId);
        mCustomViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mCustomViewPager);
        // Starts on the single-product tab.
        mSlidingTabLayout.setCurrentTab(0);
        mCustomViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // With paging off, the tab strip is the only way to change pages.
        mCustomViewPager.setPagingEnabled(false);//禁止滚动


    }

    /**
     * Titles are resolved from string resources, in the same order as the fragments.
     */
    public String[] getTitles() {
        return new String[]{
                CommonUtil.getString(this, R.string.single_product),
                CommonUtil.getString(this, R.string.package_product)};
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight on the page that was just selected.
            mSlidingTabLayout.setCurrentTab(position);
            mPosition = position;
            // The pager is already on this index, so this call normally does nothing.
            mCustomViewPager.setCurrentItem(mPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back icon is routed here, but the id check keeps other views from closing the
        // screen.
        if (view.getId() == R.id.iv_back) {//返回
            CommonUtil.closeKeyboard(this);
            SingleAndPackageProductActivity.this.finish();
        }
    }


}
