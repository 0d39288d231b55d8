package com.welberix.food_knowledge_c;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.CanteenBackend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the app's tests: runs the backend stand-in on the port that the app's base_url setting
 * names (127.0.0.1:8089), with fresh seed data before each test, and helpers to let the app's
 * asynchronous calls finish and to save what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static CanteenBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = new CanteenBackend();
            // The port is the app's setting; another test run on this machine may hold it for a
            // while, so wait for it (up to 15 minutes).
            long end = System.currentTimeMillis() + 15 * 60 * 1000;
            while (true) {
                try {
                    backend.start(CanteenBackend.DEFAULT_PORT);
                    break;
                } catch (java.net.BindException e) {
                    if (System.currentTimeMillis() > end) {
                        throw e;
                    }
                    Thread.sleep(250);
                }
            }
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /**
     * Runs what the app posted to the main thread before the test ended; ButterKnife, for one,
     * re-enables clicks (a static flag) through such a post, and the next test would lose its
     * first click.
     */
    @After
    public void runPostedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in as the seeded user with this phone the way VerificationCodeActivity does: asks the
     * backend for an SMS code, logs in with it and stores the reply with LoginUtils.setBCLoginInfo.
     */
    public static BCLoginModel loginAs(String phone) throws Exception {
        post("sysVUser/sendVerificationCode", "countryCode", "86", "phone", phone, "language", "en");
        JsonObject reply = post("sysVUser/login", "countryCode", "86", "phone", phone,
                "verificationCode", backend.smsCode(phone), "language", "en");
        BCLoginModel model = new Gson().fromJson(reply.get("data"), BCLoginModel.class);
        SPUtils.putString("phone", phone);
        SPUtils.putString("phone_code", "86");
        LoginUtils.setBCLoginInfo(model);
        return model;
    }

    /** Posts form fields (name, value, ...) straight to the backend and returns its JSON reply. */
    public static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(backend.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lets pending calls finish: waits until the backend has had no request for a moment. */
    public static void settle() throws Exception {
        int seen = -1;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            int now = backend.requests().size();
            if (now == seen && i > 4) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            seen = now;
        }
    }

    /** Saves what the view shows as target/screens/NAME.png. */
    public static File shot(View view, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
