/*
 * Supplies a ViewPager with a caller-owned list of fragments, giving each one a Bundle holding its
 * position when the pager asks for it. Because getItemPosition always returns POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and rebuild every page, which clear relies on to
 * refresh. setmFragments removes the previous fragments from the FragmentManager at once before
 * swapping in the new list.
 */
package com.welberix.food_knowledge_c.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welberix.common.util.CommonUtil;

import java.util.ArrayList;

/**
 * Description: 首页状态适配器
 */
public class IndexStatePagerAdapter extends FragmentStatePagerAdapter {

    /** Fragment集合 */
    private ArrayList<Fragment> mFragments;

    private String mType;

    private FragmentManager fragmentManager;
    private String[] mTitles;


    /**
     * @param fm               FragmentManager对象
     * @param fragments        Fragment集合
     * @param titles            标题集合
     */
    public IndexStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        // The list is stored as given, so changes made by the caller or by clear show up in
        // getCount and getItem.
        this.mFragments = fragments;
        this.mTitles=titles;
    }

    public IndexStatePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * @param fm        FragmentManager对象
     * @param fragments Fragment集合
     */
    public IndexStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.mFragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * 得到对应位置的Fragment
     *
     * @param position 位置
     * @return Fragment fragment对象
     */
    @Override
    public Fragment getItem(int position) {

        // Replaces any existing arguments with a new Bundle: "position" holds the index, and
        // "Currency" is added only when mType is non-empty.
        Fragment fragment = mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        if (!TextUtils.isEmpty(mType))
            bundle.putString("Currency", mType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取Fragment集合
     *
     * @return ArrayList<Fragment> Fragment集合
     */
    public ArrayList<Fragment> getFragmentList() {
        return mFragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Shows the fragment the base class returns; commitAllowingStateLoss lets this run even
        // after the host has saved its state.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View item = (View) object;
        ((ViewPager) container).removeView(item);
    }

    /**
     * 获取数量
     *
     * @return int 数量
     */
    @Override
    public int getCount() {
        // A null list counts as zero pages, so the single-argument constructor gives an empty
        // pager.
        return mFragments == null ? 0 : mFragments.size();
    }


    public void clear() {
        if (!CommonUtil.isEmpty(mFragments)) {
            mFragments.clear();
            notifyDataSetChanged();
        }
    }

    public void setmFragments(ArrayList<Fragment> mFragments) {
        if (this.mFragments != null) {
            // Removes each old fragment in one transaction and executes it immediately, so the
            // manager no longer holds them when the new list is stored; a null current list skips
            // this.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment f : this.mFragments) {
                transaction.remove(f);
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
        // No notifyDataSetChanged here; the caller must call it for the pager to show the new
        // list.
        this.mFragments = mFragments;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treats every page as gone on each notifyDataSetChanged, so getItem runs again for each
        // visible position.
        return POSITION_NONE;
    }
}
