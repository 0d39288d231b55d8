/*
 * Starts the launcher activity against the local backend and saves a screenshot after each step.
 * If a privacy dialog is showing, it taps the dialog's agree button, then builds and captures
 * whichever activity the splash screen started.
 */
package com.welberix.food_knowledge_c;

import android.app.Dialog;
import android.view.View;

import com.welberix.food_knowledge_c.login.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs the backend stand-in and the launcher activity in Robolectric,
 * saving what the screen shows under target/screens/ (start-*.png). Not a test of its own.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        shot(splash.getWindow().getDecorView(), "start-1-splash");
        // The latest dialog may be null or already dismissed; in that case only the splash
        // screenshot is saved.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            shot(privacy.getWindow().getDecorView(), "start-2-privacy");
            privacy.findViewById(R.id.btn_agree).performClick();
            settle();
            // Robolectric records started activities without launching them, so the intent is read
            // from the shadow and the activity is built from it, extras included.
            android.content.Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                android.app.Activity guide = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
                settle();
                View root = guide.getWindow().getDecorView();
                // The file name ends with the started activity's simple class name.
                shot(root, "start-3-" + guide.getClass().getSimpleName());
            }
        }
    }
}
