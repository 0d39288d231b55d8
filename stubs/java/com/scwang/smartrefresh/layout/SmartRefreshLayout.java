/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served by any registry): a
 * layout that holds one content view and, if present, a RefreshHeader child. Pulling the content
 * down past the header's height and letting go calls onRefresh; pulling it up at its end, or
 * scrolling it to its end, calls onLoadMore while loading more is enabled and there is more data.
 * finishRefresh/finishLoadMore put the content back. Only the members the app calls are here.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Unlike the library, this layout makes no default header when no child is a RefreshHeader, so a
 * pull then shows empty space. The footer is always its own small spinner: a RefreshFooter child
 * is not recognised here and is treated like any other child, whereas the library uses such a
 * child as its footer or else adds its default footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    /** How far past the trigger height the content can be pulled, as a multiple of it. */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;
    /** How long the header shows the finished state before it closes. */
    private static final int FINISH_DELAY = 400;

    private View mContentView;
    private View mHeaderView;
    private RefreshHeader mRefreshHeader;
    /** Built-in load-more footer (a small spinner) shown below the content while loading. */
    private final FrameLayout mFooterView;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;
    private OnRefreshLoadMoreListener mListener;

    private RefreshState mState = RefreshState.None;
    /** Offset of the content: positive while pulled down, negative while pushed up. */
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private final int mDefaultHeight;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private int mDragDirection;
    private boolean mIsBeingDragged;
    private int mLastScrollPosition = Integer.MIN_VALUE;

    private final Runnable mToNone = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.None);
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadMore();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);

        mFooterView = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterView.addView(progressBar, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFooterView.setVisibility(INVISIBLE);
        addView(mFooterView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mDefaultHeight));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooterView) {
                continue;
            }
            if (child instanceof RefreshHeader) {
                if (mHeaderView == null) {
                    mHeaderView = child;
                    mRefreshHeader = (RefreshHeader) child;
                }
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
    }

    // ---------------------------------------------------------------- settings (RefreshLayout)

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /**
     * Sets the listener. Unless setEnableLoadMore was called, giving a listener also turns loading
     * more on.
     */
    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    /** Ends a refresh: the header shows the finished state, then the content goes back up. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header holds the finished state for the fixed FINISH_DELAY here. The library instead
        // waits as long as the header's onFinish reports before it closes the header.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.RefreshFinish) {
                        animateSpinner(0, mToNone);
                    }
                }
            }, FINISH_DELAY);
        }
        return this;
    }

    /**
     * Ends loading more. When the content got longer, it is scrolled by the footer's height so the
     * new rows appear where the footer was; otherwise the content slides back down.
     */
    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            // No footer is told the load has ended in this stub; the library calls the footer's
            // onFinish and waits for its returned delay before moving the content.
            setState(RefreshState.LoadFinish);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mState != RefreshState.LoadFinish) {
                        return;
                    }
                    View target = findScrollTarget();
                    int shift = -mSpinner;
                    if (shift > 0 && target != null && target.canScrollVertically(1)) {
                        cancelAnimator();
                        if (target instanceof AbsListView) {
                            ((AbsListView) target).scrollListBy(shift);
                        } else {
                            target.scrollBy(0, shift);
                        }
                        applySpinner(0);
                        setState(RefreshState.None);
                    } else {
                        animateSpinner(0, mToNone);
                    }
                }
            });
        }
        return this;
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null) {
            findViews();
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(
                resolveSize(Math.max(contentWidth + horizontalPadding, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight + verticalPadding, getSuggestedMinimumHeight()), heightMeasureSpec));

        int innerWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredWidth() - horizontalPadding), MeasureSpec.EXACTLY);
        if (mHeaderView != null && mHeaderView.getVisibility() != GONE) {
            int height = mHeaderView.getLayoutParams().height;
            mHeaderView.measure(innerWidthSpec, height >= 0
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        mFooterView.measure(innerWidthSpec, MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child == mHeaderView) {
                // Above the top edge, out of sight until the content is pulled down.
                child.layout(left, top - height, left + width, top);
            } else if (child == mFooterView) {
                // Below the bottom edge, out of sight until the content is pushed up.
                child.layout(left, bottom, left + width, bottom + height);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
        applySpinner(mSpinner);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep the gesture if a pull can start.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                return mState == RefreshState.None && mListener != null
                        && (mEnableRefresh || isLoadMoreActive());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    tryStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    moveSpinner(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void tryStartDrag(MotionEvent ev) {
        if (mState != RefreshState.None || mListener == null) {
            return;
        }
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        View target = findScrollTarget();
        if (target == null) {
            return;
        }
        if (dy > 0 && mEnableRefresh && !target.canScrollVertically(-1)) {
            mDragDirection = 1;
            mDragStartY = mDownY + mTouchSlop;
        } else if (dy < 0 && isLoadMoreActive() && !target.canScrollVertically(1)) {
            mDragDirection = -1;
            mDragStartY = mDownY - mTouchSlop;
        } else {
            return;
        }
        mIsBeingDragged = true;
        cancelAnimator();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void moveSpinner(float y) {
        float travel = (y - mDragStartY) * mDragDirection;
        int trigger = mDragDirection > 0 ? refreshTriggerHeight() : mDefaultHeight;
        int offset = travel <= 0 ? 0 : (int) Math.min(travel * DRAG_RATE, trigger * MAX_DRAG_RATE);
        applySpinner(offset * mDragDirection);
        if (mDragDirection > 0) {
            setState(offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(offset >= trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, mToNone);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(refreshTriggerHeight(), null);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mDefaultHeight, null);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /** Starts loading more when the user scrolls the content to its end. */
    private void checkAutoLoadMore() {
        if (mState != RefreshState.None || mIsBeingDragged || mListener == null || !isLoadMoreActive() || !isShown()) {
            return;
        }
        View target = findScrollTarget();
        if (target == null) {
            return;
        }
        int position = scrollPositionOf(target);
        boolean moved = position != mLastScrollPosition;
        mLastScrollPosition = position;
        if (!moved) {
            return;
        }
        if (target instanceof RecyclerView
                && ((RecyclerView) target).getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // Only scrolls made by the user (dragging or flinging) load more.
            return;
        }
        if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---------------------------------------------------------------- helpers

    private boolean isLoadMoreActive() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private int refreshTriggerHeight() {
        if (mHeaderView != null && mHeaderView.getMeasuredHeight() > 0) {
            return mHeaderView.getMeasuredHeight();
        }
        return mDefaultHeight;
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            // The header is told only of state changes in this stub. The library also calls the
            // header's onMoving with the pull offset while the content moves, and onStartAnimator
            // when a refresh begins.
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
    }

    private void applySpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                child.setTranslationY(Math.max(spinner, 0));
            } else if (child == mFooterView) {
                child.setTranslationY(Math.min(spinner, 0));
            } else {
                child.setTranslationY(spinner);
            }
        }
        mFooterView.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateSpinner(int to, final Runnable end) {
        cancelAnimator();
        if (mSpinner == to) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applySpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /** The scrolling view in the content (the content itself when none is found). */
    private View findScrollTarget() {
        if (mContentView == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContentView);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (view instanceof ScrollingView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return mContentView;
    }

    private static int scrollPositionOf(View target) {
        if (target instanceof ScrollingView) {
            return ((ScrollingView) target).computeVerticalScrollOffset();
        }
        if (target instanceof AbsListView) {
            AbsListView listView = (AbsListView) target;
            View first = listView.getChildAt(0);
            return listView.getFirstVisiblePosition() * 100000 - (first == null ? 0 : first.getTop());
        }
        return target.getScrollY();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mAnimator != null) {
            // Jump to where the running animation was going.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
