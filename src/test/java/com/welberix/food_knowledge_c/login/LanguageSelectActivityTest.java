/*
 * Tests two parts of phone login. The first is the dialing-code list, which is opened for a result
 * and hands its choice back to the login screen. The second is the language tabs, which change the
 * shown text at once and the language sent in requests. Screens are built by hand from the intents
 * that nextScreen takes off the shadow activity, and the list, which fills after setup, is waited
 * on before its rows are read.
 */
package com.welberix.food_knowledge_c.login;

import static com.welberix.food_knowledge_c.login.LoginPhoneActivityTest.nextScreen;
import static com.welberix.food_knowledge_c.login.LoginPhoneActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The dialing code list and the UI language tabs of phone login. */
public class LanguageSelectActivityTest extends AppTestBase {

    @Test
    public void aDialingCodeChosenInTheListComesBackToPhoneLogin() throws Exception {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_select_language));
        Intent pick = nextScreen(login);
        assertEquals(LanguageSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The for-result record is separate from the record nextScreen reads from, so it still
        // holds this request, with code 100.
        assertEquals(100, shadowOf(login).getNextStartedActivityForResult().requestCode);

        // The controller is kept, so get() returns the same list screen each time it is read
        // later.
        ActivityController<LanguageSelectActivity> list = Robolectric.buildActivity(LanguageSelectActivity.class, pick).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // The list fills after setup, so the test waits for all seven entries before reading rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        settle();
        shot(list.get().getWindow().getDecorView(), "language-select");
        RecyclerView.ViewHolder hongKong = rows.findViewHolderForAdapterPosition(1);
        assertEquals("Hong Kong, China", ((TextView) hongKong.itemView.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("+852", ((TextView) hongKong.itemView.findViewById(R.id.prefix_tv)).getText().toString());
        tap(hongKong.itemView.findViewById(R.id.item_language));
        // Choosing a row sets a result and finishes the list screen.
        assertTrue(list.get().isFinishing());

        // The list's result code and intent are handed back to the login screen, as
        // onActivityResult would receive them.
        shadowOf(login).receiveResult(pick, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        // The chosen code is shown with a plus sign, two spaces and a bar.
        assertEquals("+852  |", ((TextView) login.findViewById(R.id.tv_select_language)).getText().toString());
        ((EditText) login.findViewById(R.id.et_phone)).setText("61234567");
        tap(login.findViewById(R.id.btn_next));
        waitFor(() -> backend.requests("sysVUser/sendVerificationCode").size() == 1);
        // The code goes to the server without the plus sign, as "852".
        assertEquals("852", backend.requests("sysVUser/sendVerificationCode").get(0).field("countryCode"));
    }

    @Test
    public void switchingTheLanguageTabChangesTheShownText() throws Exception {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        assertEquals("Welcome to DineKnows", ((TextView) login.findViewById(R.id.tv_welcome)).getText().toString());
        SegmentTabLayout tabs = login.findViewById(R.id.tab_menu);
        // Tab 1, the English tab here, is selected at start; tab 0 is Chinese.
        assertEquals(1, tabs.getCurrentTab());

        // The title view may carry no click listener itself. The loop climbs to the nearest
        // ancestor that has one, and that view is tapped.
        View chinese = tabs.getTitleView(0);
        while (!chinese.hasOnClickListeners()) {
            chinese = (View) chinese.getParent();
        }
        tap(chinese);
        // The choice is stored under the key language as zh-rCN.
        assertEquals("zh-rCN", LanguageUtils.getString(login, "language"));
        assertEquals("欢迎使用食知", ((TextView) login.findViewById(R.id.tv_welcome)).getText().toString());
        // The open login screen updates its text at once, without being rebuilt.
        assertEquals("下一步", ((TextView) login.findViewById(R.id.btn_next)).getText().toString());
        settle();
        shot(login.getWindow().getDecorView(), "login-phone-zh");

        // the screens opened next show Chinese too, the code list with the Chinese names
        tap(login.findViewById(R.id.tv_select_language));
        Activity list = Robolectric.buildActivity(LanguageSelectActivity.class, nextScreen(login)).setup().get();
        // A screen built after the switch shows Chinese text too.
        assertEquals("选择国家/地区", ((TextView) list.findViewById(R.id.tv_heading)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        settle();
        // Row 1 is the same entry as in the first test, now with its Chinese name.
        assertEquals("中国香港", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv)).getText().toString());
        shot(list.getWindow().getDecorView(), "language-select-zh");
        // and the requests ask the server for Chinese replies
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        tap(login.findViewById(R.id.btn_next));
        waitFor(() -> backend.requests("sysVUser/sendVerificationCode").size() == 1);
        // Requests now carry the language field "cn".
        assertEquals("cn", backend.requests("sysVUser/sendVerificationCode").get(0).field("language"));
        settle();
        // The code screen is built from the intent that login started after sending the request.
        Activity code = Robolectric.buildActivity(VerificationCodeActivity.class, nextScreen(login)).setup().get();
        assertEquals("登录", ((TextView) code.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", ((TextView) code.findViewById(R.id.tv_privacy)).getText().toString());
    }
}
