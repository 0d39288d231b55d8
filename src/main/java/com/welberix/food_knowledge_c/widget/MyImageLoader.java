/*
 * Supplies banner image views with rounded corners that crop the image to fill the view; loading
 * the image into each view is left to subclasses.
 */
package com.welberix.food_knowledge_c.widget;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;

public abstract class  MyImageLoader implements ImageLoaderInterface<RoundedImageView>{
    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView imageView= new RoundedImageView(context);
        //设置图片充满整个View
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The radius is fixed here, so every banner image gets the same rounding.
        imageView.setCornerRadius(20);
        return imageView;
    }
}
