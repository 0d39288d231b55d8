/*
 * A HorizontalScrollView with only the three standard constructors and no behaviour of its own, so
 * layouts can declare it by this class name and get plain horizontal scrolling.
 */
package com.welberix.food_knowledge_c.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ViewPagerMenuIndicator extends HorizontalScrollView {

    public ViewPagerMenuIndicator(Context context) {
        super(context);
    }

    public ViewPagerMenuIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerMenuIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
