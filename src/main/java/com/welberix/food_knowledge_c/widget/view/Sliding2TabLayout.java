/*
 * Holds one TextView per adapter page in a horizontal LinearLayout inside the scroll view and
 * draws the underline itself in onDraw. setViewPager registers this view as the pager's page
 * listener and calls notifyDataSetChanged, which rebuilds the tabs and applies their width and
 * selection styles. While the pager scrolls, onPageScrolled stores the page index and offset.
 * scrollToCurrentTab and onDraw both use these to interpolate between the current and the next
 * tab. onPageSelected restyles the chosen tab. notifyDataSetChanged reads mViewPager, so
 * setViewPager has to run first.
 */
package com.welberix.food_knowledge_c.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;

/**
 * Scrollable tab strip for a ViewPager: one tab per page titled by the adapter's getPageTitle, an
 * underline that follows the pager while it is swiped, and a tap on a tab turns to its page.
 */
public class Sliding2TabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;

    /**
     * During a swipe mCurrentTab holds the left page from onPageScrolled, and
     * mCurrentPositionOffset holds the 0..1 progress toward the tab after it.
     */
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private boolean mTabSpaceEqual;

    private final int mTabPadding;
    private final int mIndicatorHeight;
    private final int mIndicatorMargin;
    private final int mSelectedColor;
    private final int mUnselectedColor;
    private final float mTextSizeSp = 14f;

    public Sliding2TabLayout(Context context) {
        this(context, null);
    }

    public Sliding2TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Sliding2TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the container to the full width when the tabs are narrower, which
        // the weighted equal-width mode relies on; setWillNotDraw(false) is needed for onDraw to
        // run.
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        mTabPadding = (int) (15 * density);
        mIndicatorHeight = (int) (2 * density);
        mIndicatorMargin = (int) (10 * density);
        mSelectedColor = ContextCompat.getColor(context, R.color.colorAmount);
        mUnselectedColor = ContextCompat.getColor(context, R.color.text_color);
        mIndicatorPaint.setColor(mSelectedColor);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from vp's adapter (which must be set) and follows vp from now on.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Unregisters from a previous pager so that its scrolling no longer moves this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        mCurrentPositionOffset = 0;
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter's current titles. */
    public void notifyDataSetChanged() {
        // All tabs are created again, so click listeners, params and styles are reapplied on every
        // call.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            // Each listener captures its own index; tapping the tab of the page already shown does
            // nothing.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(tab);
        }
        updateTabStyles();
        // The new TextViews start unstyled, so colour and bold are applied to the tab at
        // mCurrentTab.
        updateTabSelection(mCurrentTab);
    }

    /**
     * true: the tabs share the width equally; false: each tab is as wide as its title.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        // Only the layout params change; the tabs are not rebuilt.
        updateTabStyles();
    }

    /** Selects tab currentTab and turns the pager to that page. */
    public void setCurrentTab(int currentTab) {
        // When the pager really changes page, onPageSelected restyles the tabs again from the
        // pager's side.
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Equal mode gives every tab width 0 and weight 1 so the container's width is split
            // evenly; otherwise each tab wraps its title, plus 15dp of padding on each side.
            LinearLayout.LayoutParams params = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(params);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mSelectedColor : mUnselectedColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    /** Scrolls so the current tab (moved by the swipe offset) sits in the middle. */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float width = tab.getWidth();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            // Moves linearly toward the next tab: a tab left of 0, a next left of 100 and an
            // offset of 0.25 give a left of 25.
            left += mCurrentPositionOffset * (next.getLeft() - tab.getLeft());
            width += mCurrentPositionOffset * (next.getWidth() - tab.getWidth());
        }
        // Centres the moving tab: a tab centre at 300 in a 360px-wide strip gives a scroll of 120;
        // negative targets are clamped to 0, and HorizontalScrollView clamps the far end.
        int target = (int) (left + width / 2 - getWidth() / 2f);
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // The layout preview gets no underline, and with no tab at mCurrentTab there is nothing to
        // draw.
        if (isInEditMode() || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            // left and right move toward the next tab's edges by the offset, so the underline
            // slides and changes width during the swipe.
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // Insets the line by 10dp on each side, but by at most a quarter of its width, so a 30px
        // tab keeps a 15px line.
        float margin = Math.min(mIndicatorMargin, (right - left) / 4);
        // The line sits on the bottom padding edge and is mIndicatorHeight (2dp) tall.
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left + margin, bottom - mIndicatorHeight, right - margin, bottom, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Swiping back from page 2 to page 1 reports position 1 with the offset falling from 1 to
        // 0, so the underline is drawn from tab 1 toward tab 2.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Text colour and bold change only on selection, while the underline and the scroll follow
        // every scroll frame.
        updateTabSelection(position);
    }

    /**
     * Scroll state is not needed; onPageScrolled already supplies the position and offset.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
