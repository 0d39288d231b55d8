/*
 * Drives a ViewPager from a fixed list of fragments, one per ClassificationBean tab. Each tab
 * title is the Chinese or the English type name, chosen by the language flag. The fragment list
 * and the title list are read by the same index, so they must match in length and order. Pages
 * that scroll out of the window are hidden instead of detached, and they are shown again through
 * the same FragmentManager.
 */
package com.welberix.food_knowledge_c.stock.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.welberix.food_knowledge_c.stock.bean.ClassificationBean;

import java.util.ArrayList;
import java.util.List;

public class StockManagementPagerAdapter2 extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;

    /**
     * 碎片集合
     */
    private ArrayList<Fragment> mFragments;
    /**
     * 选项卡栏标题集
     */
    private List<ClassificationBean> mTitles;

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

    public StockManagementPagerAdapter2(FragmentManager fm, ArrayList<Fragment> fList, List<ClassificationBean> titles, int language) {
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
        // A language of 0 selects chtype; every other value, such as 1, selects entype.
        ClassificationBean dataBean = mTitles.get(position);
        String name = "";
        if (mLanguage == 0) {
            name = dataBean.chtype;
        } else {
            name = dataBean.entype;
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
        // The fragment at this position in the list is reused, not newly built. It receives the
        // position, the bean's id and the serialized bean as arguments.
        Fragment fragment = mFragments.get(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("id", mTitles.get(position).id);
        args.putSerializable("ClassificationBean", mTitles.get(position));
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
        // The base class finds an existing fragment for this position or adds the one from
        // getItem. The extra show transaction makes a page hidden by destroyItem visible again.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(fragment).commitAllowingStateLoss();

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is read from the list by position rather than from the object argument. The
        // base class is not called, so the fragment remains attached with its view.
        Fragment fragment = mFragments.get(position);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // As in instantiateItem, commitAllowingStateLoss does not throw if the state has
        // already been saved.
        ft.hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 重写获取个数的方法
     *
     * @return Fragemnt集合长度
     */
    @Override
    public int getCount() {
        // If the list is null the count is zero.
        return mFragments == null ? 0 : mFragments.size();
    }

}
