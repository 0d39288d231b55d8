/*
 * Stand-in for ChipsLayoutManager 0.3.x (com.beloo.widget, not served by any registry): a
 * RecyclerView.LayoutManager that places items left to right, wraps to a new row when the next item
 * does not fit, centres items vertically within their row and scrolls vertically when the rows are
 * taller than the view. It lays out every item, which suits the short chip lists it is used for;
 * wrap_content heights work through RecyclerView's auto-measure.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are computed in one pass as frames, and scrolling shifts every attached child by a clamped
 * offset without laying out or recycling anything anew.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollOffset;
    private int mContentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * This builder has no setters, unlike the library's builder, which sets child gravity,
     * orientation, row strategy and a cap on views per row.
     */
    public static class Builder {

        private Builder() {
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int lineStart = getPaddingLeft();
        int lineEnd = getWidthMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : getWidth() - getPaddingRight();

        List<View> views = new ArrayList<>(itemCount);
        List<Rect> frames = new ArrayList<>(itemCount);
        List<Rect> rowFrames = new ArrayList<>();
        int left = lineStart;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (left > lineStart && left + width > lineEnd) {
                centreRow(rowFrames, rowHeight);
                top += rowHeight;
                left = lineStart;
                rowHeight = 0;
                rowFrames.clear();
            }
            Rect frame = new Rect(left, top, left + width, top + height);
            views.add(view);
            frames.add(frame);
            rowFrames.add(frame);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        centreRow(rowFrames, rowHeight);
        mContentHeight = top + rowHeight + getPaddingBottom();

        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScrollOffset()));
        for (int i = 0; i < views.size(); i++) {
            Rect frame = frames.get(i);
            layoutDecoratedWithMargins(views.get(i), frame.left, frame.top - mScrollOffset,
                    frame.right, frame.bottom - mScrollOffset);
        }
    }

    /** Moves the items of a finished row down so each sits in the middle of the row's height. */
    private static void centreRow(List<Rect> rowFrames, int rowHeight) {
        for (Rect frame : rowFrames) {
            frame.offset(0, (rowHeight - frame.height()) / 2);
        }
    }

    private int maxScrollOffset() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScrollOffset()));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(mContentHeight, getHeight());
    }
}
