/* Stand-in for MPAndroidChart v3.0.x (not served by any registry): a point in pixels, used for
   marker offsets. */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
