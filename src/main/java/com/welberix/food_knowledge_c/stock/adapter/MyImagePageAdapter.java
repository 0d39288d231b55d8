/*
 * Shows a swipeable row of images from a list of URLs. It builds one full-size, stretch-to-fit
 * ImageView per URL up front and hands each one to GlideUtil.load. The pager then adds and removes
 * these same views as pages scroll, so the page count equals the URL count.
 */
package com.welberix.food_knowledge_c.stock.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyImagePageAdapter extends PagerAdapter {
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<String> images;
    private Context mContext;

    public MyImagePageAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.images = list;

        // The list must be non-null, since the for-each loop throws NullPointerException
        // otherwise.
        for (String url : list) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.load(mContext, imageView, url, R.mipmap.img_ticket_fool);
            imageViewList.add(imageView);
        }

    }

    @Override
    public int getCount() {
        return imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // instantiateItem returns the view itself as the page key, so an identity check is the
        // match test.
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(imageViewList.get(position));
        return imageViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only removed from the container. It stays in the list and is added again on
        // the next instantiateItem for this position.
        container.removeView(imageViewList.get(position));
    }


}
