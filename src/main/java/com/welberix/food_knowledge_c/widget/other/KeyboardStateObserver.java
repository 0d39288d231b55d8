package com.welberix.food_knowledge_c.widget.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Tells when the soft keyboard of an activity's window appears or goes away. The state is read on
 * every layout of the window from how much of it stays visible: more than a quarter hidden counts as
 * the keyboard being up. The first layout reports the state the window starts in.
 */
public class KeyboardStateObserver {

    private final View mChildOfContent;
    private OnKeyboardVisibilityListener listener;
    /** Last reported state: null before the first report. */
    private Boolean mKeyboardShown;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0) != null ? content.getChildAt(0) : content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyChanged();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyChanged() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int fullHeight = mChildOfContent.getRootView().getHeight();
        if (fullHeight == 0) {
            return;
        }
        boolean shown = fullHeight - visible.bottom > fullHeight / 4;
        if (mKeyboardShown != null && mKeyboardShown == shown) {
            return;
        }
        mKeyboardShown = shown;
        if (listener != null) {
            if (shown) {
                listener.onKeyboardShow();
            } else {
                listener.onKeyboardHide();
            }
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
