package com.welberix.food_knowledge_c.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter with a ListView-style getView(position, convertView, container). Pages the pager
 * removes are kept per view type and handed back as convertView for later pages, so a pager with
 * many (or looping) pages only ever inflates a few views.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /** Removed pages waiting to be reused, by view type. */
    private final SparseArray<List<View>> mScrapViews = new SparseArray<>();

    /**
     * Builds or refills the page at position. convertView is a page of the same view type that left
     * the pager, or null when none is waiting.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * Number of view types getItemViewType returns; one unless overridden.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * View type of the page at position, from 0 to getViewTypeCount() - 1.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        List<View> scrap = mScrapViews.get(viewType);
        if (scrap != null && !scrap.isEmpty()) {
            convertView = scrap.remove(scrap.size() - 1);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        List<View> scrap = mScrapViews.get(viewType);
        if (scrap == null) {
            scrap = new ArrayList<>();
            mScrapViews.put(viewType, scrap);
        }
        scrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Views kept for reuse may belong to the old data (or an old type count); start afresh.
        mScrapViews.clear();
        super.notifyDataSetChanged();
    }
}
