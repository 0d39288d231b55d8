/* Stand-in for lzy imagepicker 0.6.x (com.lzy.widget:imagepicker, not served by any registry): only the crop frame shape the
 * picker settings take. */
package com.lzy.imagepicker.view;

public final class CropImageView {

    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
