package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the money screens' tests: open a screen, follow the screen it starts, read toasts. */
public abstract class MoneyTestBase extends AppTestBase {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Closes the screens a test opened, so none of them still listens to EventBus in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        OPENED.clear();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        OPENED.add(controller);
        T activity = controller.setup().get();
        calm();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen, Bundle extras) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(screen, intent);
    }

    /** Opens the screen that from started last, as the system would, and checks its class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), started);
        org.junit.Assert.assertEquals(screen.getName(), started.getComponent().getClassName());
        return start(screen, started);
    }

    static void tap(View view) throws Exception {
        view.performClick();
        calm();
    }

    /** settle(), and again after a moment: a reply may still be on its way when requests stop. */
    static void calm() throws Exception {
        settle();
        Thread.sleep(200);
        settle();
    }

    static void tap(Activity activity, int id) throws Exception {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast, after the 0.5 s that the network observers wait before an error toast. */
    static String toast() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row index of the screen's list (R.id.recycler_view, or the given list), laid out first. */
    static View row(Activity activity, int index) {
        return row((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view), index);
    }

    static View row(android.support.v7.widget.RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, Math.max(list.getMeasuredHeight(), 1280));
        return list.getLayoutManager().findViewByPosition(index);
    }

    static int rows(Activity activity) {
        return ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The content of the popup window shown last (a CustomPopWindow menu). */
    static View latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a view of the dialog shown last (e.g. the confirm button of a ConfigDialog). */
    static void tapInDialog(int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tap(dialog.findViewById(id));
    }
}
