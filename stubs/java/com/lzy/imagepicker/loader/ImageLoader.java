/* Stand-in for lzy imagepicker 0.6.x (com.lzy.widget:imagepicker, not served by any registry): the image loader an app hands to
 * the picker, which displays a local image file in a view at about the given size. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
