package com.welberix.food_knowledge_c.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.bean.IndexModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the personal screens' tests: home tiles as the callers pass them, photos, keyboard. */
public abstract class PersonalTestBase extends AppTestBase {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The first home tile of the signed-in user from a home path (what the home screens pass on). */
    protected static IndexModel tile(String token, String path, String... fields) throws Exception {
        String[] all = new String[fields.length + 4];
        System.arraycopy(fields, 0, all, 0, fields.length);
        all[fields.length] = "token";
        all[fields.length + 1] = token;
        all[fields.length + 2] = "language";
        all[fields.length + 3] = "en";
        JsonObject reply = post(path, all);
        return new Gson().fromJson(reply.getAsJsonArray("data").get(0), IndexModel.class);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Taps a view of a screen and lets the tap's work run (ButterKnife takes one tap per frame). */
    protected static void click(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
    }

    protected static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    /** Starts the activity the screen last started for a result. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return open(type, next.intent);
    }

    /** Hands the result of a finished activity back to the screen that started it (see follow). */
    protected static void returnResult(Activity screen, Activity finished) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** A small PNG in the app's cache, as a picture on the phone. */
    protected static File picture(String name, int color) throws Exception {
        File file = new File(app().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The screen opened the image picker (SelectManyPhotoDialog's album entry): runs the picker,
     * answers its gallery request with the file and hands the picker's result back to the screen.
     */
    protected static void pickInGallery(Activity screen, File file) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ImageGridActivity grid = open(ImageGridActivity.class, pick.intent);
        ShadowActivity.IntentForResult gallery = shadowOf(grid).getNextStartedActivityForResult();
        shadowOf(grid).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> grid.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        settle();
    }

    /** Answers the system gallery request of SelectPhotoDialog with the file. */
    protected static void pickPhoto(Activity screen, File file) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /**
     * Opens and closes the soft keyboard over the window: what KeyboardStateObserver watches is the
     * visible display frame, which Robolectric takes from the display.
     */
    protected static void typeAndCloseKeyboard(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        display.setHeight(height / 2);
        root.requestLayout();
        settle();
        display.setHeight(height);
        root.requestLayout();
        settle();
    }

    /** The last toast, after the half second that error toasts wait (CommonObserver). */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowToast.getTextOfLatestToast();
    }
}
