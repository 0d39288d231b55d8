package com.welberix.food_knowledge_c.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import org.robolectric.Robolectric;

/**
 * Helpers of the main screen tests: sign in and open the main screen, switch tabs, reach a tab's
 * fragment and list rows, and open the screen the app asked for.
 */
abstract class HomeTestBase extends AppTestBase {

    /** A fresh EventBus, so the screens of earlier tests (same class loader) get no events. */
    @Before
    public void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in as the seeded user and opens the main screen, as the login screen does. */
    static RefactorMainActivity openMain(String phone) throws Exception {
        loginAs(phone);
        RefactorMainActivity main = Robolectric.buildActivity(RefactorMainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Taps a view and lets the page change and the calls it starts finish. */
    static void tap(View view) throws Exception {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(RefactorMainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the main screen");
    }

    /** The view with this id inside the list row at this position. */
    static View row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return holder.itemView.findViewById(id);
    }

    /** The next screen the activity started, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen of an intent the app started. */
    static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
}
