package com.welberix.food_knowledge_c.widget.listener;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Image loader of the multi-photo picker: shows a picked image (a local file path, or a URL) with
 * Picasso, scaled down to fit the cell.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (path == null) {
            imageView.setImageDrawable(null);
            return;
        }
        RequestCreator request;
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("content://")
                || path.startsWith("file://")) {
            request = Picasso.with(activity).load(Uri.parse(path));
        } else {
            request = Picasso.with(activity).load(new File(path));
        }
        if (width > 0 && height > 0) {
            request = request.resize(width, height).centerInside().onlyScaleDown();
        }
        request.into(imageView);
    }
}
