package com.welberix.food_knowledge_c.widget.listener;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.MyImageLoader;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;

/**
 * Loads the home banner's school photos (URLs) into the rounded banner images with Glide.
 */
public class IndexGlideImageLoader extends MyImageLoader {

    @Override
    public void displayImage(Context context, Object path, RoundedImageView imageView) {
        if (path instanceof String || path == null) {
            GlideUtil.load(context, imageView, (String) path, R.drawable.bg_transfrom_shape);
        } else {
            // a resource id, Uri or file
            Glide.with(context).load(path).into(imageView);
        }
    }
}
