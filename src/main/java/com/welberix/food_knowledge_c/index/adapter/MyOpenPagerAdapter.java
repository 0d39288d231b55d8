package com.welberix.food_knowledge_c.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Fragment pager over a list of fragments that also tells which fragment instance the pager holds
 * at a position. State-based, so an adapter built over a new list (the home page rebuilds its pages
 * on every reload) shows the new fragments instead of ones the FragmentManager still keeps.
 */
public class MyOpenPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragments;
    /** Fragments the pager has instantiated and not yet destroyed, by position. */
    private SparseArray<Fragment> mCachedFragments = new SparseArray<>();

    public MyOpenPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // A copy: the home page clears and refills its list for the next adapter while the pager
        // still holds this one.
        this.mFragments = fragments == null ? null : new ArrayList<>(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mCachedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mCachedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment the pager shows (or keeps off screen) at position. That is the restored instance
     * after a state restore; before the pager has built the page, the list's own fragment.
     */
    public Fragment getCachedFragmentByPosition(int position) {
        Fragment fragment = mCachedFragments.get(position);
        if (fragment == null && mFragments != null && position >= 0 && position < mFragments.size()) {
            fragment = mFragments.get(position);
        }
        return fragment;
    }
}
