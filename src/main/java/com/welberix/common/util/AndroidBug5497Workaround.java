package com.welberix.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps an activity's inputs above the soft keyboard in windows where adjustResize does nothing
 * (the app draws under a transparent status bar, Android issue 5497): while the keyboard is up the
 * content ends where the keyboard begins, and it fills the window again once the keyboard closes.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private int mVisibleBottomPrevious;

    /**
     * Call after the content view is set (onInit).
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int visibleBottom = visible.bottom;
        if (visibleBottom == mVisibleBottomPrevious) {
            return;
        }
        mVisibleBottomPrevious = visibleBottom;
        int windowHeight = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // More than a quarter of the window hidden at the bottom is taken to be the keyboard.
        if (windowHeight - visibleBottom > windowHeight / 4) {
            int[] location = new int[2];
            mChildOfContent.getLocationOnScreen(location);
            params.height = visibleBottom - location[1];
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
    }
}
