/* Stand-in for lzy imagepicker 0.6.x (com.lzy.widget:imagepicker, not served by any registry; the app's copy also had `file`):
 * one picked image. path is a local file path; uri and bitmap are filled in by the app and do not travel in intents. */
package com.lzy.imagepicker.bean;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String path;
    public File file;
    /** Pixel width of the image; 0 when it is unknown. */
    public int width;
    public transient Uri uri;
    public transient Bitmap bitmap;

    @Override
    public String toString() {
        return "ImageItem{path='" + path + "', width=" + width + "}";
    }
}
