/*
 * Stand-in for youth banner 1.4.x (com.youth.banner, not served by any registry): a ViewPager of
 * images made and loaded by an ImageLoaderInterface, which wraps around from the last image to the
 * first, turns to the next image every delay time, shows a row of dots for the current image and
 * reports taps and page changes with the image's position. Subclasses may override onBannerClick
 * to report taps their own way.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Banner, this class reads no XML attributes, so the delay time, indicator
 * size and image scale type come only from the setters and the fixed values in this class.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final float mDensity;

    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = Gravity.CENTER_HORIZONTAL;
    private int mDelayTime = 2000;
    private ImageLoaderInterface mImageLoader;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<View> mPageViews = new ArrayList<>();
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnBannerListener mOnBannerListener;

    private boolean mStarted;
    private int mLastSelected = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageUrls.size();
            if (!mStarted || count <= 1) {
                return;
            }
            int current = mViewPager.getCurrentItem();
            if (current >= count + 1) {
                mViewPager.setCurrentItem(1, false);
                current = 1;
            }
            mViewPager.setCurrentItem(current + 1, true);
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;

        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new PageListener());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        addView(mIndicator, indicatorParams());
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    /** BannerConfig.LEFT, CENTER or RIGHT. */
    public Banner setIndicatorGravity(int type) {
        switch (type) {
            case BannerConfig.LEFT:
                mIndicatorGravity = Gravity.LEFT;
                break;
            case BannerConfig.RIGHT:
                mIndicatorGravity = Gravity.RIGHT;
                break;
            default:
                mIndicatorGravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        mIndicator.setLayoutParams(indicatorParams());
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    /** Time in milliseconds each image stays before the next one comes. */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** Page changes are reported with the image's position (0 is the first image). */
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    /** Builds the pages from the images set so far, shows the first one and starts turning. */
    public Banner start() {
        stopAutoPlay();
        int count = mImageUrls.size();
        mPageViews.clear();
        int pageCount = count > 1 ? count + 2 : count;
        for (int page = 0; page < pageCount; page++) {
            final int position = toRealPosition(page);
            View view = mImageLoader == null ? null : mImageLoader.createImageView(getContext());
            if (view == null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = imageView;
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                displayImage(view, mImageUrls.get(position));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(v, position);
                }
            });
            mPageViews.add(view);
        }
        buildIndicator(count);

        mLastSelected = -1;
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        if (count > 0) {
            // The pager does not report the page it opens on in every case.
            dispatchSelected(0);
        }
        mStarted = true;
        startAutoPlay();
        return this;
    }

    /** Reports a tap on the image at the given position. */
    protected void onBannerClick(View view, int position) {
        if (mOnBannerListener != null) {
            mOnBannerListener.OnBannerClick(position);
        }
    }

    protected void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mStarted && mImageUrls.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    protected void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @SuppressWarnings("unchecked")
    private void displayImage(View view, Object path) {
        mImageLoader.displayImage(getContext(), path, view);
    }

    /** Page index to image position; with wrap-around, page 0 is the last image and page count + 1 the first. */
    private int toRealPosition(int page) {
        int count = mImageUrls.size();
        if (count <= 1) {
            return 0;
        }
        int position = (page - 1) % count;
        return position < 0 ? position + count : position;
    }

    private void dispatchSelected(int position) {
        if (position == mLastSelected) {
            return;
        }
        mLastSelected = position;
        updateIndicator(position);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    private LayoutParams indicatorParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | mIndicatorGravity);
        int margin = (int) (10 * mDensity);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private void buildIndicator(int count) {
        mIndicator.removeAllViews();
        // Only the circle indicator style draws anything here. Every other style leaves the
        // indicator hidden, whereas the library also shows number and title indicators for those
        // styles.
        boolean shown = mBannerStyle == BannerConfig.CIRCLE_INDICATOR && count > 1;
        mIndicator.setVisibility(shown ? VISIBLE : GONE);
        if (!shown) {
            return;
        }
        int size = (int) (6 * mDensity);
        int gap = (int) (3 * mDensity);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.WHITE);
            dot.setBackground(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(gap, 0, gap, 0);
            mIndicator.addView(dot, params);
        }
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // The selected dot is marked only by full alpha on plain white ovals here, unlike the
            // library, which swaps between its selected and unselected indicator drawables.
            mIndicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // No turning while the user holds the banner.
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null && !mImageUrls.isEmpty()) {
                mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (!mImageUrls.isEmpty()) {
                dispatchSelected(toRealPosition(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int count = mImageUrls.size();
            if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                // The copies at both ends stand in for the other end; jump to the real page.
                int current = mViewPager.getCurrentItem();
                if (current == 0) {
                    mViewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
