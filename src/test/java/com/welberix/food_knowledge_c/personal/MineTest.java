/*
 * Covers the screens behind the mine tab: nickname editing and its echo on the tab, a password
 * change, feedback with a photo and unbinding a child. It also covers the balance and contact
 * screens, the settings screen with avatar upload and logout, and the cooperation web page.
 * Screens are opened with the intent a previous screen started, or with extras built from a home
 * tile fetched from the fake backend. Results are checked through recorded requests, toasts and
 * what later backend calls return.
 */
package com.welberix.food_knowledge_c.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.login.EditPassWordActivity;
import com.welberix.food_knowledge_c.login.LoginPhoneActivity;
import com.welberix.food_knowledge_c.login.SplashActivity;
import com.welberix.food_knowledge_c.main.ui.FeedbackActivity;
import com.welberix.food_knowledge_c.mine.BusinessCooperationActivity;
import com.welberix.food_knowledge_c.mine.ContactActivity;
import com.welberix.food_knowledge_c.mine.MineSettingActivity;
import com.welberix.food_knowledge_c.mine.MineChildInfoActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorBalanceActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMineFragment;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMineInfoActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorRechargeActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MineTest extends PersonalTestBase {

    /**
     * Casts without checking, so the id must name a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void changeTheNicknameAndSeeItOnTheTab() throws Exception {
        loginAs("13800000001");
        // the mine tab as the main screen shows it
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RefactorMineFragment tab = new RefactorMineFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        assertEquals("李华", text(main, R.id.tv_name));

        click(main, R.id.ll_user_info);
        // The intent the tab's click started is taken from the shadow and launched, so the info
        // screen gets exactly what the fragment built.
        RefactorMineInfoActivity info = open(RefactorMineInfoActivity.class, shadowOf(main).getNextStartedActivity());
        EditText name = info.findViewById(R.id.et_name);
        // The empty name is refused with a toast once the keyboard closes.
        name.setText("");
        typeAndCloseKeyboard(info);
        assertEquals("The nickname cannot be empty", toast());

        name.setText("Hua's mum");
        typeAndCloseKeyboard(info);
        // The accepted name is the second changeNick request recorded, so one request comes before
        // it in this test.
        assertEquals("Hua's mum", backend.requests("sysVUser/changeNick").get(1).fields().get("nick"));
        shot(info.getWindow().getDecorView(), "mine-info");
        // The tab, still open in the host activity, shows the new name without being reopened.
        assertEquals("Hua's mum", text(main, R.id.tv_name));
        shot(main.getWindow().getDecorView(), "mine-tab");
    }

    @Test
    public void changeThePassword() throws Exception {
        BCLoginModel login = loginAs("13800000003");
        // entering the vendor identity keeps its provider account (what the identity list does)
        LoginUtils.setLoginInfo(new Gson().fromJson(post("sysVUser/enterBinding", "token", login.getToken(),
                "bindId", "601", "roleType", "3", "schoolId", "101").get("data"), LoginModel.class));
        // The screen opens for the identity entered through enterBinding, whose login info was
        // just stored.
        EditPassWordActivity screen = open(EditPassWordActivity.class, new Intent(app(), EditPassWordActivity.class));
        ((EditText) screen.findViewById(R.id.et_login_old_pass)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.et_login_pass)).setText("new2024pw");
        ((EditText) screen.findViewById(R.id.et_login_sure_pass)).setText("new2024pv");
        // The confirmation differs from the new password by one letter, so the submit button stays
        // disabled until they match exactly.
        assertFalse(screen.findViewById(R.id.bt_sure_eidt).isEnabled());

        ((EditText) screen.findViewById(R.id.et_login_sure_pass)).setText("new2024pw");
        assertTrue(screen.findViewById(R.id.bt_sure_eidt).isEnabled());
        shot(screen.getWindow().getDecorView(), "mine-password");
        click(screen, R.id.bt_sure_eidt);
        // A successful change closes the screen and asks the user to log in again.
        assertTrue(screen.isFinishing());
        assertEquals("Password changed, please log in again", toast());

        // abc12345 is no longer the current password, so this second attempt is sent but refused:
        // two updatePassword requests, the wrong-password toast, and the screen stays open.
        EditPassWordActivity again = open(EditPassWordActivity.class, new Intent(app(), EditPassWordActivity.class));
        ((EditText) again.findViewById(R.id.et_login_old_pass)).setText("abc12345");
        ((EditText) again.findViewById(R.id.et_login_pass)).setText("other2024");
        ((EditText) again.findViewById(R.id.et_login_sure_pass)).setText("other2024");
        click(again, R.id.bt_sure_eidt);
        assertEquals(2, backend.requests("business/updatePassword").size());
        assertEquals("The old password is wrong", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void sendFeedbackWithOneImage() throws Exception {
        loginAs("13800000001");
        FeedbackActivity screen = open(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        // ll_2 selects one of the feedback types, which shows up in the productSuggestion and
        // malfunction fields checked at the end.
        click(screen, R.id.ll_2);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("Short");
        // Five characters are too short a description, so the send is refused with a toast.
        click(screen, R.id.btn_next);
        assertEquals(screen.getString(R.string.please_describe_the_issue_in_at_least_ten_words), toast());

        ((EditText) screen.findViewById(R.id.et_feedback)).setText("Please add a vegetarian set meal on Fridays.");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.iv_add);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_from_phone));
        pickInGallery(screen, picture("canteen", Color.GREEN));
        shot(screen.getWindow().getDecorView(), "mine-feedback");
        click(screen, R.id.btn_next);

        assertTrue(screen.isFinishing());
        java.util.Map<String, String> sent = backend.requests("sysFeedback/save").get(0).fields();
        assertEquals("2", sent.get("productSuggestion"));
        assertEquals("1", sent.get("malfunction"));
        String uploaded = backend.requests("utils/uploadSimpleFile").size() == 1 ? sent.get("picUrl") : null;
        // picUrl is sent as a JSON array string holding the URL of the one uploaded picture.
        assertTrue(uploaded, uploaded.matches("\\[\"http://127.0.0.1:8089/files/upload/1-.*\"\\]"));
    }

    @Test
    public void unbindAChild() throws Exception {
        BCLoginModel login = loginAs("13800000001");
        IndexModel child = tile(login.getToken(), "protector/getHome");
        // INDEX_MODEL 1 is also stored in shared preferences before the child screen opens.
        SPUtils.putInt(app(), "INDEX_MODEL", 1);
        Bundle extras = new Bundle();
        extras.putString("stuId", child.getStuId());
        extras.putString("avatar", child.getAvatar());
        extras.putString("position", "child");
        extras.putInt("number", 0);
        extras.putString("schoolId", child.getSchoolId());
        extras.putString("parentId", child.getParentId());
        extras.putString("avatarCSwitch", child.getAvatarCSwitch());
        extras.putString("friends", child.getRelativesFriendsChildren());
        MineChildInfoActivity screen = open(MineChildInfoActivity.class, new Intent(app(), MineChildInfoActivity.class).putExtras(extras));
        shot(screen.getWindow().getDecorView(), "mine-child");

        click(screen, R.id.btn_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(screen.isFinishing());
        // After the confirm, the parent's home request returns no children, so the binding was
        // removed on the backend.
        assertEquals(0, post("protector/getHome", "token", login.getToken()).getAsJsonArray("data").size());
    }

    @Test
    public void balanceShowsTheOwnAccountAndOpensRecharge() throws Exception {
        BCLoginModel login = loginAs("13800000001");
        // The expected amount is read from the card endpoint directly, so the check does not
        // hard-code the account's balance.
        String balance = post("sysVUser/v2/app/getMyCard/card", "token", login.getToken(), "language", "en")
                .getAsJsonObject("data").get("myBalance").getAsString();
        RefactorBalanceActivity screen = open(RefactorBalanceActivity.class, new Intent(app(), RefactorBalanceActivity.class));
        assertEquals(balance, text(screen, R.id.tv_amount));
        shot(screen.getWindow().getDecorView(), "mine-balance");
        click(screen, R.id.btn_recharge);
        assertEquals(RefactorRechargeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsDialsTheServicePhone() throws Exception {
        loginAs("13800000001");
        ContactActivity screen = open(ContactActivity.class, new Intent(app(), ContactActivity.class));
        // The number is shown with a leading space, while the dial intent carries it without one.
        assertEquals(" 400-820-1234", text(screen, R.id.tv_phone));
        shot(screen.getWindow().getDecorView(), "mine-contact");
        click(screen, R.id.llContact);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhone));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-1234", dial.getDataString());
    }

    /** The teacher's settings screen, opened with what the teacher's home tile passes when the avatar is tapped. */
    private MineSettingActivity teachersSettings(BCLoginModel login) throws Exception {
        // The settings extras are a UserInfoModel built from the teacher's tile, with the staff id
        // as id and the real name as nickname.
        IndexModel teacher = tile(login.getToken(), "protector/getHomeByTeacherStaff", "schoolId", "101", "teacherStaffId", "401");
        SPUtils.putInt(app(), "INDEX_MODEL", 2);
        UserInfoModel user = new UserInfoModel();
        user.setAvatar(teacher.getAvatar());
        user.setNick(teacher.getRealname());
        user.setPhone(teacher.getPhone());
        user.setSchoolId(teacher.getSchoolId());
        user.setId(teacher.getTeacherStaffId());
        Bundle extras = new Bundle();
        extras.putSerializable("userInfo", user);
        return open(MineSettingActivity.class, new Intent(app(), MineSettingActivity.class).putExtras(extras));
    }

    @Test
    public void theTeacherChangesTheAvatarInSettingsAndLogsOut() throws Exception {
        BCLoginModel login = loginAs("13800000002");
        MineSettingActivity screen = teachersSettings(login);
        assertEquals("王芳", text(screen, R.id.tv_nickname_name_tv));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.cl_head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_from_phone));
        // Picking the photo uploads it and saves it as the avatar; the save carries staff id 401
        // and userType 2, and the staff tile then returns the saved URL.
        pickPhoto(screen, picture("teacher", Color.CYAN));
        shot(screen.getWindow().getDecorView(), "mine-settings");
        java.util.Map<String, String> saved = backend.requests("protector/saveAvatar").get(0).fields();
        assertEquals("401", saved.get("id"));
        assertEquals("2", saved.get("userType"));
        IndexModel after = tile(login.getToken(), "protector/getHomeByTeacherStaff", "schoolId", "101", "teacherStaffId", "401");
        assertEquals(saved.get("avatar"), after.getAvatar());

        // Logging out opens the phone login screen and clears the stored token.
        click(screen, R.id.btn_quite_login);
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.getString("Token"));
    }

    @Test
    public void aLargeSquareAvatarIsScaledDownBeforeItIsSent() throws Exception {
        BCLoginModel login = loginAs("13800000002");
        MineSettingActivity screen = teachersSettings(login);
        // a square photo, as a phone camera takes it in its 1:1 mode
        java.io.File photo = new java.io.File(app().getCacheDir(), "square.png");
        // A 2400 by 2400 ARGB bitmap filled with one colour is written as a PNG to the cache
        // directory, then chosen from the gallery.
        android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(2400, 2400, android.graphics.Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.CYAN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            square.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.cl_head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_from_phone));
        pickPhoto(screen, photo);
        String avatar = backend.requests("protector/saveAvatar").get(0).field("avatar");
        // The saved avatar URL is fetched back over HTTP and only its bounds are decoded, since
        // just the size matters: 2400 square must arrive as 1200 by 1200, half on each side.
        byte[] sent = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute().body().bytes();
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length, size);
        assertEquals(1200, size.outWidth);
        assertEquals(1200, size.outHeight);
    }

    @Test
    public void theParentLogsOutFromTheMineTabsSettings() throws Exception {
        loginAs("13800000001");
        // The real main activity is used here, so the mine tab is reached through its bottom-bar
        // button rather than a bare fragment host.
        RefactorMainActivity main = open(RefactorMainActivity.class, new Intent(app(), RefactorMainActivity.class));
        click(main, R.id.ll_mine);
        click(main, R.id.ll_setting);
        MineSettingActivity settings = open(MineSettingActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("13800000001", text(settings, R.id.tv_account_num));
        click(settings, R.id.btn_quite_login);
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After logout a new splash is opened with SPLASH_ACTIVITY already true; it must finish on
        // its own and route to phone login, since no login remains.
        SPUtils.putBoolean(app(), "SPLASH_ACTIVITY", true);
        SplashActivity next = open(SplashActivity.class, new Intent(app(), SplashActivity.class));
        waitFor(next::isFinishing);
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCooperationPageClosesWhenItIsSent() throws Exception {
        loginAs("13800000001");
        ContactActivity contact = open(ContactActivity.class, new Intent(app(), ContactActivity.class));
        click(contact, R.id.ll_connect_us);
        BusinessCooperationActivity page = open(BusinessCooperationActivity.class, shadowOf(contact).getNextStartedActivity());
        WebView web = page.findViewById(R.id.web_view);
        // The page URL carries the language and the logged-in phone as query parameters.
        assertEquals("http://127.0.0.1:8089/h5/cooperation.html?language=en&phone=13800000001", shadowOf(web).getLastLoadedUrl());
        // the page's submit button calls the Biz_type handler through the bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://call/0/Biz_type?" + Uri.encode("{\"istaye\":true}"));
        // With istaye true the Biz_type handler closes the page once settle has run its work.
        settle();
        assertTrue(page.isFinishing());
    }
}
