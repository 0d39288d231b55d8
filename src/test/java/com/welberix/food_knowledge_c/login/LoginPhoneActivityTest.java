/*
 * Tests phone login with an SMS code, the refusals of bad input, resending a code after the
 * countdown, and logout. Sign-in takes this path: the phone number and Next send
 * sendVerificationCode, the code screen is built from the started intent, the backend's code is
 * typed in, and Login opens the main screen and stores the session in SPUtils. The static helpers
 * tap, nextScreen and enterCode are shared with the other login tests.
 */
package com.welberix.food_knowledge_c.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.RecordedRequest;

import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.mine.MineSettingActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Phone login with an SMS code, and logout. */
public class LoginPhoneActivityTest extends AppTestBase {

    @Test
    public void aPhoneNumberAndItsSmsCodeSignInToTheMainScreen() throws Exception {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        shot(login.getWindow().getDecorView(), "login-phone");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        tap(login.findViewById(R.id.btn_next));
        // The code request is sent after the tap, so the test waits until the backend has recorded
        // it.
        waitFor(() -> !backend.requests("sysVUser/sendVerificationCode").isEmpty());
        settle();
        RecordedRequest sent = backend.requests("sysVUser/sendVerificationCode").get(0);
        assertEquals("13800000002", sent.field("phone"));
        // When no code has been chosen from the list, the dialing code defaults to "86".
        assertEquals("86", sent.field("countryCode"));

        Intent next = nextScreen(login);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        assertEquals("13800000002", ((TextView) code.findViewById(R.id.tv_phone)).getText().toString());
        // smsCode returns the code the backend issued for that number.
        enterCode(code, backend.smsCode("13800000002"));
        settle();
        shot(code.getWindow().getDecorView(), "login-code");
        tap(code.findViewById(R.id.btn_login));
        // The code screen finishing marks the end of a successful login.
        waitFor(code::isFinishing);

        assertEquals(RefactorMainActivity.class.getName(), nextScreen(code).getComponent().getClassName());
        assertTrue(SPUtils.getBoolean(code, "bcIsLogin"));
        // After sign-in the session holds the login flag, this account's user id "2" and a
        // non-empty token.
        assertEquals("2", SPUtils.getString("bcUserId"));
        assertFalse(SPUtils.getString("Token").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyNumberAnUncheckedAgreementAndAWrongCodeAreRefused() throws Exception {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // With an empty number, Next shows a toast.
        tap(login.findViewById(R.id.btn_next));
        assertEquals("Enter cell phone number", ShadowToast.getTextOfLatestToast());

        // The code screen is built without an intent, so it reads the phone and dialing code
        // stored here in SPUtils.
        SPUtils.putString("phone", "13800000001");
        SPUtils.putString("phone_code", "86");
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
        enterCode(code, "9999");
        ((CheckBox) code.findViewById(R.id.cb_ischeck)).setChecked(false);
        // enterCode ticks the agreement box, so the tick is cleared first to reach the agreement
        // refusal.
        tap(code.findViewById(R.id.btn_login));
        assertEquals(code.getString(R.string.please_register_policy_provacy), ShadowToast.getTextOfLatestToast());
        settle();
        // settle runs first, so any pending call would have reached the backend before the empty
        // check.
        assertTrue(backend.requests("sysVUser/sendVerificationCode").isEmpty());
        assertTrue(backend.requests("sysVUser/login").isEmpty());

        ((CheckBox) code.findViewById(R.id.cb_ischeck)).setChecked(true);
        tap(code.findViewById(R.id.btn_login));
        // the server's message, which the app shows half a second after the reply
        waitFor(() -> {
            // Each poll moves the looper clock 100 ms ahead, so the delayed toast is shown within
            // a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Incorrect verification code".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("9999", backend.requests("sysVUser/login").get(0).field("verificationCode"));
        assertFalse(code.isFinishing());
        // A wrong code starts no screen and leaves the login flag false.
        assertNull(nextScreen(code));
        assertFalse(SPUtils.getBoolean(code, "bcIsLogin"));
    }

    @Test
    public void aNewCodeCanBeAskedForOnceTheCountdownHasRunOut() throws Exception {
        SPUtils.putString("phone", "13800000003");
        SPUtils.putString("phone_code", "86");
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
        TextView resend = code.findViewById(R.id.tv_resend);
        settle();
        // The countdown is running, so resend starts disabled.
        assertFalse(resend.isEnabled());
        waitFor(resend::isEnabled);
        // Once the countdown ends, the button is enabled and reads "Resend code".
        assertEquals("Resend code", resend.getText().toString());
        tap(resend);
        waitFor(() -> backend.requests("sysVUser/sendVerificationCode").size() == 1);
        // The resend uses the phone number the screen read from SPUtils.
        assertEquals("13800000003", backend.requests("sysVUser/sendVerificationCode").get(0).field("phone"));
        // the accepted request starts the countdown again
        waitFor(() -> !resend.isEnabled());
    }

    @Test
    public void logoutReturnsToPhoneLogin() throws Exception {
        loginAs("13800000001");
        RefactorMainActivity main = Robolectric.buildActivity(RefactorMainActivity.class).setup().get();
        settle();
        // An "OUT" event on the default EventBus makes the main screen start phone login, finish
        // itself and clear the login flag.
        EventBus.getDefault().post(new MessageEvent("OUT"));
        assertEquals(LoginPhoneActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.getBoolean(main, "bcIsLogin"));

        loginAs("13800000001");
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // Logging out from settings clears the task, the login flag and the token.
        tap(setting.findViewById(R.id.btn_quite_login));
        Intent out = nextScreen(setting);
        assertEquals(LoginPhoneActivity.class.getName(), out.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(SPUtils.getBoolean(setting, "bcIsLogin"));
        assertEquals("", SPUtils.getString("Token"));

        // the login screen it opens asks for a code without the signed-out session's token
        int sent = backend.requests("sysVUser/sendVerificationCode").size();
        // sent was counted before this login screen was built, so the request at index sent is the
        // first one that this screen makes.
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, out).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        tap(login.findViewById(R.id.btn_next));
        waitFor(() -> backend.requests("sysVUser/sendVerificationCode").size() > sent);
        // The header is null, so the code request carries no token.
        assertNull(backend.requests("sysVUser/sendVerificationCode").get(sent).header("token"));
    }

    /** Taps the view and runs what the tap posted (ButterKnife takes one tap per main-loop turn). */
    static void tap(View view) {
        view.performClick();
        // idle runs only the tasks due at the current looper time. It does not move the clock
        // forward or settle, unlike the tap helper of the home tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, past the system's permission requests; null if none. */
    static Intent nextScreen(Activity activity) {
        Intent intent;
        // Intents with no component are skipped, such as a permission request. The loop stops at
        // the first intent that names a screen, or at null when none are left.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Types the code digit by digit into the four boxes and ticks the agreement. */
    static void enterCode(VerificationCodeActivity code, String digits) {
        // digits needs at least four characters, or substring throws an exception. Characters past
        // the fourth are ignored: "9999" puts "9" into each box.
        int[] boxes = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) code.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        ((CheckBox) code.findViewById(R.id.cb_ischeck)).setChecked(true);
    }
}
