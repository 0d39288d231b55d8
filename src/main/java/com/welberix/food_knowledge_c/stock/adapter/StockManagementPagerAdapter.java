/*
 * Feeds a ViewPager with prebuilt fragments, one per GoodsClassificationModel tab. Tab titles use
 * the Chinese or the English name depending on the language flag. Fragments and models are matched
 * by index, so both lists must line up. A page leaving the pager's window is hidden rather than
 * detached, and the same FragmentManager shows it again on return.
 */
package com.welberix.food_knowledge_c.stock.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.welberix.food_knowledge_c.stock.bean.GoodsClassificationModel;

import java.util.ArrayList;
import java.util.List;

public class StockManagementPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;

    /**
     * 碎片集合
     */
    private ArrayList<Fragment> mFragments;
    /**
     * 选项卡栏标题集
     */
    private List<GoodsClassificationModel> mTitles;

    /**
     * 语言， 0：中文    1：英文
     */
    private int mLanguage;

    /**
     * FragmentPagerAdapter构造函数
     *
     * @param fm     FragmentManager类
     * @param titles 选项卡栏标题
     */

    public StockManagementPagerAdapter(FragmentManager fm, ArrayList<Fragment> fList, List<GoodsClassificationModel> titles, int language) {
        super(fm);
        this.fragmentManager = fm;
        mFragments = fList;
        mTitles = titles;
        mLanguage = language;
    }

    /**
     * 重写获取选项卡栏标题
     *
     * @param position 位置
     * @return 选项卡栏标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Language 0 uses getCname; any other value, for example 1, uses getEname.
        GoodsClassificationModel dataBean = mTitles.get(position);
        String name = "";
        if (mLanguage == 0) {
            name = dataBean.getCname();
        } else {
            name = dataBean.getEname();
        }
        return name;
    }

    /**
     * 重写获取Fragment
     *
     * @param position 位置
     * @return Fragment对象
     */
    @Override
    public Fragment getItem(int position) {
        // Returns the list's own fragment rather than a new one. Its arguments carry the position
        // and the category id under the key menuCategoryId.
        Fragment fragment = mFragments.get(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("menuCategoryId",mTitles.get(position).getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 返回Fragemnt集合
     *
     * @return 集合对象
     */
    public ArrayList<Fragment> getFragmentList() {
        return mFragments;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reattaches a fragment it already holds or adds the one returned by
        // getItem. The show transaction undoes the hide from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(fragment).commitAllowingStateLoss();

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the list entry at this position instead of the object argument and skips the base
        // class, so the fragment stays attached and keeps its view.
        Fragment fragment = mFragments.get(position);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A change committed after state is saved may be lost on restore.
        ft.hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 重写获取个数的方法
     *
     * @return Fragemnt集合长度
     */
    @Override
    public int getCount() {
        // With a null list the pager reports no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

}
