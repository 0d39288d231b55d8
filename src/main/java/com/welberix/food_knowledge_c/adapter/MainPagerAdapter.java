/*
 * Serves a fixed list of fragments as pager pages with titles from a parallel array. Each fragment
 * receives a Bundle with its page index and the current menuCategoryId when getItem hands it to
 * the pager. Pages are shown in instantiateItem and hidden in destroyItem through the same
 * FragmentManager, so each fragment stays attached while the pager moves.
 */
package com.welberix.food_knowledge_c.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;
    private String[] mTitles;
    private FragmentManager fragmentManager;
    private int menuCategoryId;
    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.mFragments = fragments;
        this.mTitles = titles;
    }
    /**
     * Read only when getItem builds a page's Bundle, so it must be set before the pages are
     * created to reach them.
     */
    public void setMenuCategoryId(int menuCategoryId) {
        this.menuCategoryId = menuCategoryId;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page position, so the array needs at least as many entries as the
        // fragment list.
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance from the list is returned each time, with a fresh arguments
        // Bundle.
        Fragment fragment = mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putInt("menuCategoryId",menuCategoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
    public ArrayList<Fragment> getFragmentList(){
        return mFragments;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Showing again here undoes the hide done in destroyItem when a page comes back into
        // range.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    // Pages are hidden instead of destroyed so fragments keep their state
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = mFragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
