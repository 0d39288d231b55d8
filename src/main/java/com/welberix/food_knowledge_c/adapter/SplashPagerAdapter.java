/*
 * Feeds a recycling pager with splash images given as drawable resource ids, one page per id. When
 * the infinite loop is on, getCount reports Integer.MAX_VALUE and getPosition wraps each page
 * index back into the list.
 */
package com.welberix.food_knowledge_c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welberix.food_knowledge_c.R;

import java.util.List;

public class SplashPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<Integer> imageIdList;

    private int size;
    private boolean isInfiniteLoop;
  private int mTagKey=R.id.iv_tab_icon;
    public SplashPagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        // size is fixed here from the list passed at construction, and only getPosition uses it.
        this.size = getSize(imageIdList);
        isInfiniteLoop = false;
    }



    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : getSize(imageIdList);
    }


    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // Inflates a page and caches its ImageView in a holder on first use; recycled pages reuse
        // the holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_splash, container, false);
            holder.imageView =  view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.imageView.setImageResource(imageIdList.get(getPosition(position)));
        return view;
    }

    /**
     * get the real position in the image list
     */
    private int getPosition(int position) {
        // With looping on, page 7 of a 3-image list shows image 7 % 3 = 1; with it off, the index
        // is used directly.
        return isInfiniteLoop ? position % size : position;
    }

    private int getSize(List<Integer> list) {
        return list == null ? 0 : list.size();
    }

    private class ViewHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SplashPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

}
