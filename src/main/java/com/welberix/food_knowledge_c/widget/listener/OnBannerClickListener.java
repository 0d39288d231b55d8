/*
 * A callback that reports which banner item was clicked, with its view and position.
 */
package com.welberix.food_knowledge_c.widget.listener;

import android.view.View;

public interface OnBannerClickListener {
    void OnBannerClick(View view,int position);
}
