/*
 * Signs a phone in, opens the certification screen, taps a role row and enters a school code on
 * the code screen. When the code screen moves on, the test fills the role's form. The tests check
 * the toasts, which screens finish, the next screen started, and the status fields that getMyInfo
 * returns. formFor returns null when the code screen starts nothing. That covers both a refused
 * code and a certification that needs no form, and the toast tells them apart.
 */
package com.welberix.food_knowledge_c.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.main.ui.CertificationActivity;
import com.welberix.food_knowledge_c.mine.AuthenticationActivity;
import com.welberix.food_knowledge_c.mine.AuthenticationStaffActivity;
import com.welberix.food_knowledge_c.mine.AuthenticationTeachActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CertificationTest extends AppTestBase {

    /**
     * Set only by signIn and used to call getMyInfo directly after a certification.
     */
    private String token;

    @After
    public void close() {
        Roles.closeAll();
    }

    /** Signs in and opens the main screen, whose home tab loads the user info. */
    private void signIn(String phone) throws Exception {
        token = loginAs(phone).getToken();
        // Clears the started-activity queue left by the main screen, so intents read later come
        // from the certification screens.
        shadowOf(Roles.start(RefactorMainActivity.class, new Intent())).clearNextStartedActivities();
    }

    /** Taps a row of the certification screen, enters the school code and returns the role's form. */
    private <T extends Activity> T formFor(int row, String schoolCode, Class<T> form) throws Exception {
        // A fresh certification screen on each call, separate from any one a test opened itself.
        CertificationActivity roles = Roles.start(CertificationActivity.class, new Intent());
        Roles.click(roles.findViewById(row));
        AuthenticationActivity code = Roles.start(AuthenticationActivity.class, shadowOf(roles).getNextStartedActivity());
        ((EditText) code.findViewById(R.id.et_school_code)).setText(schoolCode);
        Roles.click(code.findViewById(R.id.btn_confirm));
        Roles.later(600);
        Intent next = shadowOf(code).getNextStartedActivity();
        // Null when the code screen started nothing. Any non-null intent is started as the given
        // form class.
        return next == null ? null : Roles.start(form, next);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void parentCertifiesAsStaffAndGetsTheStaffHome() throws Exception {
        signIn("13800000001");
        CertificationActivity roles = Roles.start(CertificationActivity.class, new Intent());
        // Before any certification, this parent phone shows certified only on the parent row and
        // not certified on the other three.
        assertEquals("Not certified", Roles.text(roles.getWindow().getDecorView(), R.id.tv_approve_staff));
        assertEquals("Certified", Roles.text(roles.getWindow().getDecorView(), R.id.tv_approve));
        assertEquals("Not certified", Roles.text(roles.getWindow().getDecorView(), R.id.tv_approve_shop));
        assertEquals("Not certified", Roles.text(roles.getWindow().getDecorView(), R.id.tv_approve_student));
        shot(roles.getWindow().getDecorView(), "roles-certification");

        // The staff row leads, after a valid code, to the teacher form.
        AuthenticationTeachActivity teach = formFor(R.id.cl_staff, "CGSY202301", AuthenticationTeachActivity.class);
        type(teach, R.id.tv_name, "李华");
        type(teach, R.id.tv_stu_id, "T2023005");
        shot(teach.getWindow().getDecorView(), "roles-certification-staff");
        Roles.click(teach.findViewById(R.id.btn_confirm));
        Roles.later(600);
        assertEquals("Certified", ShadowToast.getTextOfLatestToast());
        // The certification screen this test opened itself finishes once staff certification
        // succeeds.
        assertTrue(roles.isFinishing());

        Intent next = shadowOf(teach).getNextStartedActivity();
        assertEquals(BCMainActivity.class.getName(), next.getComponent().getClassName());
        BCMainActivity home = Roles.start(BCMainActivity.class, next);
        // The staff home greets with the name typed into the form.
        assertEquals("Hello，李华", Roles.text(home.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("20.00", Roles.text(home.getWindow().getDecorView(), R.id.tv_balance));
        BCUserInfo info = new Gson().fromJson(post("sysVUser/v2/getMyInfo", "token", token).get("data"), BCUserInfo.class);
        // Read back from the backend, the teacher status is now 2.
        assertEquals(2, info.getTeacherStatus());
    }

    @Test
    public void theTeacherCertifiesAsTheStudentHerPhoneIsRegisteredFor() throws Exception {
        signIn("13800000002");
        // Activity.class stands for "no form expected". The null result shows the student row
        // certified straight from the code screen.
        assertEquals(null, formFor(R.id.cl_student, "CGSY202301", Activity.class));
        assertEquals("Certified", ShadowToast.getTextOfLatestToast());
        BCUserInfo info = new Gson().fromJson(post("sysVUser/v2/getMyInfo", "token", token).get("data"), BCUserInfo.class);
        assertEquals(2, info.getStudentStatus());
        // Certifying as a student leaves this phone's parent status other than 2.
        assertFalse(info.getParentStatus() == 2);
    }

    @Test
    public void wrongCodeOrDetailsAreRefused() throws Exception {
        signIn("13800000001");
        // The parent's phone is refused on the student row. An unknown code is refused on the
        // staff row, and both calls return null.
        assertEquals(null, formFor(R.id.cl_student, "CGSY202301", Activity.class));
        assertEquals("The school has not registered your phone", ShadowToast.getTextOfLatestToast());
        assertEquals(null, formFor(R.id.cl_staff, "CGSY000000", AuthenticationTeachActivity.class));
        assertEquals("No school has this code", ShadowToast.getTextOfLatestToast());

        AuthenticationTeachActivity teach = formFor(R.id.cl_staff, "CGSY202301", AuthenticationTeachActivity.class);
        type(teach, R.id.tv_stu_id, "T2023005");
        Roles.click(teach.findViewById(R.id.btn_confirm));
        // A missing name is caught on the form, before any teacherStaffLogin request is sent.
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("sysVUser/teacherStaffLogin").isEmpty());
        type(teach, R.id.tv_name, "李华");
        type(teach, R.id.tv_stu_id, "T2023999");
        Roles.click(teach.findViewById(R.id.btn_confirm));
        Roles.later(600);
        assertEquals("Wrong name or staff number", ShadowToast.getTextOfLatestToast());
        // A wrong staff number keeps the form open so it can be corrected.
        assertFalse(teach.isFinishing());

        // The shop row leads to a vendor form that also asks for a password.
        AuthenticationStaffActivity vendor = formFor(R.id.cl_shop, "CGSY202301", AuthenticationStaffActivity.class);
        type(vendor, R.id.tv_name, "赵敏");
        type(vendor, R.id.tv_stu_id, "11010119900101123X");
        type(vendor, R.id.tv_password, "654321");
        Roles.click(vendor.findViewById(R.id.btn_confirm));
        Roles.later(600);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(vendor.isFinishing());
        type(vendor, R.id.tv_password, "123456");
        Roles.click(vendor.findViewById(R.id.btn_confirm));
        Roles.later(600);
        assertTrue(vendor.isFinishing()); // the operator account is this user's now
        // The stored login model now holds user 605, the operator account.
        assertEquals(605, LoginUtils.getInstance().getLoginModel().user.id);
    }
}
