package com.welberix.food_knowledge_c.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welberix.food_knowledge_c.widget.listener.OnBannerClickListener;
import com.youth.banner.Banner;

/**
 * Home-page banner: the youth Banner, whose taps are also reported to the app's
 * OnBannerClickListener with the tapped page view and the image's position (0 is the first image).
 */
public class MyBanner2 extends Banner {

    private OnBannerClickListener mOnBannerClickListener;

    public MyBanner2(Context context) {
        super(context);
    }

    public MyBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyBanner2 setOnBannerListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
        return this;
    }

    @Override
    protected void onBannerClick(View view, int position) {
        if (mOnBannerClickListener != null) {
            mOnBannerClickListener.OnBannerClick(view, position);
        }
        super.onBannerClick(view, position);
    }
}
