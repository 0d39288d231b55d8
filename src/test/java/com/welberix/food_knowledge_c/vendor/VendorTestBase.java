package com.welberix.food_knowledge_c.vendor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests of the vendor back office: signs in as the seeded vendor (13800000003) and enters its
 * provider account the way the home screen does before a vendor tile opens a screen.
 */
public abstract class VendorTestBase extends AppTestBase {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Signs in, enters the vendor identity (RefactorHomeFragment.enterBinding, role 3) and keeps
     * what getVendorInfo and setShowModel store before a vendor tile is opened.
     */
    protected void enterVendor() throws Exception {
        loginAs("13800000003");
        JsonObject login = post("sysVUser/enterBinding", "token", SPUtils.getString("Token"), "bindId", "601",
                "phone", "13800000003", "schoolId", "101", "roleType", "3", "language", "en");
        LoginUtils.setLoginInfo(new Gson().fromJson(login.get("data"), LoginModel.class));
        JsonObject info = post("business/getVendorInfo", "token", SPUtils.getString("Token"),
                "providerAccountId", "601", "tripartiteStaffId", "701", "language", "en");
        String content = info.get("data").toString();
        MerchantsModel merchants = new Gson().fromJson(content, MerchantsModel.class);
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "VENDORTYPE", merchants.getVenderType());
        SPUtils.putString("VENDORINFO", content);
        HomeModelShowModel show = new Gson().fromJson(content, HomeModelShowModel.class);
        show.setShowNutrition(merchants.getShowNutrition());
        show.setShowNutCal(merchants.getShowNutCal());
        CommonUtil.setHomeModelShow(show);
    }

    /** Starts a screen with the extras its caller passes and lets its first calls finish. */
    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(screen, (Bundle) null);
    }

    protected <T extends Activity> T open(Class<T> screen, Bundle extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return openWith(screen, intent);
    }

    protected <T extends Activity> T openWith(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return openWith(expected, next);
    }

    /**
     * ButterKnife ignores clicks until the main looper ran the runnable posted by the last click,
     * and CommonUtil.isFastClick ignores one soon after the last: a click of an earlier test must
     * not count.
     */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field last = CommonUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void closeScreens() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        controllers.clear();
    }

    /** Lays the screen (or a dialog) out at the test display's size and saves it as a PNG. */
    protected static void snap(View root, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        shot(root, name);
    }

    protected static void snap(Activity screen, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shot(root, name);
    }

    /** Clicks a view and lets the calls it starts finish. */
    protected static void tap(View view) throws Exception {
        // a person taps no faster than CommonUtil.isFastClick allows
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        if (!view.performClick()) {
            throw new AssertionError("view has no click handler: " + view);
        }
        settle();
    }

    protected static void tap(Activity activity, int id) throws Exception {
        tap(activity.findViewById(id));
    }

    /** The row view at a position of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, Math.max(list.getMeasuredHeight(), 1280));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** Every text shown in a view tree, joined by " | ". */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getAdapter() != null && list.getChildCount() == 0 && list.getAdapter().getItemCount() > 0) {
                row(list, 0);
                for (int i = 0; i < list.getChildCount(); i++) {
                    collect(list.getChildAt(i), sb);
                }
            }
        }
    }

    /** The dialog shown last, or a failure. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog;
    }

    /** Presses "confirm" in the confirmation dialog (CommonUtil.showConfigDialog). */
    protected static void confirm() throws Exception {
        tap(dialog().findViewById(R.id.tv_confirm));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Picks a picture from the gallery in the photo menu that the tapped view opened
     * (CommonPhotoSelectUtils): grants the storage permissions, chooses "album" and returns a
     * picture of the given colour as the gallery would.
     */
    protected static void pickPhoto(Activity activity, View opener, int color) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(opener);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu == null || !menu.isShowing()) {
            throw new AssertionError("the photo menu did not open");
        }
        tap(menu.getContentView().findViewById(R.id.tv_pic_from_phone));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        if (pick == null || !Intent.ACTION_PICK.equals(pick.getAction())) {
            throw new AssertionError("the gallery was not opened: " + pick);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(color))));
        settle();
    }

    /** A small picture file of one colour. */
    protected static File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color == 0 ? Color.GRAY : color);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
