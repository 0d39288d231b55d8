package com.welberix.food_knowledge_c.roles;

import static com.welberix.food_knowledge_c.AppTestBase.loginAs;
import static com.welberix.food_knowledge_c.AppTestBase.post;
import static com.welberix.food_knowledge_c.AppTestBase.settle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.index.adapter.MyOpenPagerAdapter;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the role screens the way the home tab does. */
final class Roles {

    private Roles() {
    }

    /** Session token of the last openParentHome. */
    static String token;

    /** Parent 13800000001 taps the child 李小明 on the home tab: enterBinding, then BCMainActivity. */
    static BCMainActivity openParentHome() throws Exception {
        BCLoginModel login = loginAs("13800000001");
        token = login.getToken();
        JsonObject reply = post("sysVUser/enterBinding", "token", login.getToken(), "bindId", "301",
                "phone", "13800000001", "schoolId", "101", "roleType", "1");
        LoginUtils.getInstance().setParentModel(new Gson().fromJson(reply.get("data"), ParentModel.class));
        LoginUtils.getInstance().setParentLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCMainActivity.class)
                .putExtra("INDEX_MODEL", 1).putExtra("roleType", 1)
                .putExtra("STUDENT_ID", 301).putExtra("childSchoolId", 101);
        return start(BCMainActivity.class, intent);
    }

    /** Vendor 13800000003 taps the vendor account on the home tab: enterBinding, then its LoginModel is kept. */
    static void signInVendor() throws Exception {
        String vendorToken = loginAs("13800000003").getToken();
        JsonObject reply = post("sysVUser/enterBinding", "token", vendorToken, "bindId", "601",
                "phone", "13800000003", "schoolId", "101", "roleType", "3");
        LoginUtils.setLoginInfo(new Gson().fromJson(reply.get("data"), LoginModel.class));
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts a screen as the system does; closeAll() destroys it (its EventBus subscriptions end). */
    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        settle();
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /**
     * Taps the view and runs the main looper, which also lets ButterKnife take the next tap (its
     * click handlers ignore taps until a posted task has run).
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on for ms (debounced lookups, delayed toasts), then lets calls finish. */
    static void later(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view of the pager's page at position (pages are fragments). */
    static View page(ViewPager pager, int position) {
        return ((MyOpenPagerAdapter) pager.getAdapter()).getCachedFragmentByPosition(position).getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
