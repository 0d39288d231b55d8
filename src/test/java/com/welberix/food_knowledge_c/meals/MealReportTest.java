/*
 * Drives the class teacher's meal screens against the backend: openMealManagement logs in, takes
 * the teacher binding from the user info and starts MealManagementActivity with it, and each test
 * then taps through to SelectStudentActivity with the Screens helpers and checks the requests
 * recorded by backend. Each screen that is started is built by next, which also settles its calls,
 * so a tap on a screen must come after next has built it. The report test relies on state kept
 * between screens: reported students come back checked, and once they are confirmed the report can
 * no longer be sent.
 */
package com.welberix.food_knowledge_c.meals;

import static com.welberix.food_knowledge_c.meals.Screens.list;
import static com.welberix.food_knowledge_c.meals.Screens.next;
import static com.welberix.food_knowledge_c.meals.Screens.pick;
import static com.welberix.food_knowledge_c.meals.Screens.tap;
import static com.welberix.food_knowledge_c.meals.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.main.ui.MealManagementActivity;
import com.welberix.food_knowledge_c.main.ui.SelectStudentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A class teacher reports and confirms the students eating a meal. */
public class MealReportTest extends AppTestBase {

    /** The home screen opens meal management with the teacher's bound identity (RefactorHomeFragment). */
    private static MealManagementActivity openMealManagement() throws Exception {
        // The user info is fetched with the login token, and each entry of its bindlist carries a
        // roleType.
        String token = loginAs("13800000002").getToken();
        JsonObject info = post("sysVUser/getMyInfo", "token", token, "language", "en").getAsJsonObject("data");
        BCUserInfo.BCUserBindInfo teacher = null;
        for (JsonElement bind : info.getAsJsonArray("bindlist")) {
            // The entry with roleType 2 is taken as the teacher binding. If several entries match,
            // the last one wins; if none matches, the extra is put as null.
            if (bind.getAsJsonObject().get("roleType").getAsInt() == 2) {
                teacher = new Gson().fromJson(bind, BCUserInfo.BCUserBindInfo.class);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MealManagementActivity.class);
        intent.putExtra("model", teacher);
        // setup() runs create, start and resume, so the screen's first load request goes out here.
        // settle follows so that the reply is handled before the test reads the screen.
        MealManagementActivity meals = Robolectric.buildActivity(MealManagementActivity.class, intent).setup().get();
        settle();
        return meals;
    }

    private static RecyclerView students(SelectStudentActivity screen) {
        return list(screen.getWindow().getDecorView(), R.id.recycler_view);
    }

    /**
     * Counts the rows whose check mark is visible among the rows that are laid out, so list must
     * have laid the RecyclerView out first.
     */
    private static int checked(RecyclerView students) {
        int n = 0;
        for (int i = 0; i < students.getChildCount(); i++) {
            n += students.getChildAt(i).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void reportTwoForLunchThenConfirmThem() throws Exception {
        MealManagementActivity meals = openMealManagement();
        shot(meals.getWindow().getDecorView(), "meals-meal-management");
        // The second meal slot is lunch, which is why the report test uses the ids ending in 2.
        assertEquals("Lunch", text(meals.getWindow().getDecorView(), R.id.tv_food_time_2));

        tap(meals.findViewById(R.id.tv_select_stu2));
        SelectStudentActivity report = next(meals, SelectStudentActivity.class);
        RecyclerView rv = students(report);
        assertEquals(5, rv.getChildCount());
        // Rows 2 and 3 are the third and fourth students, and the request checked below shows
        // their ids as 303 and 304.
        tap(rv.getChildAt(2).findViewById(R.id.rl_layout));
        tap(rv.getChildAt(3).findViewById(R.id.rl_layout));
        rv = students(report);
        shot(report.getWindow().getDecorView(), "meals-select-students");
        // Confirming sends the report. settle waits for the reply, after which the screen
        // finishes.
        tap(report.findViewById(R.id.btn_confirm));
        settle();
        // get(0) is the only report request in this test, and its stuIds field is sent as a
        // bracketed list.
        assertEquals("[303, 304]", backend.requests("gradeBindTeacher/mealReport").get(0).field("stuIds"));
        assertTrue(report.isFinishing());

        // Reopening the report shows the two reported students already checked, so what was
        // reported is loaded back.
        tap(meals.findViewById(R.id.tv_select_stu2));
        assertEquals(2, checked(students(next(meals, SelectStudentActivity.class))));

        // The confirm entry opens the same SelectStudentActivity, preselected with the reported
        // students.
        tap(meals.findViewById(R.id.tv_confirm_2));
        SelectStudentActivity confirm = next(meals, SelectStudentActivity.class);
        assertEquals(2, checked(students(confirm)));
        tap(confirm.findViewById(R.id.btn_confirm));
        settle();
        assertEquals("[303, 304]", backend.requests("gradeBindTeacher/mealConfirmation").get(0).field("stuIds"));

        // Once lunch is confirmed, the report screen opens with its confirm button disabled.
        tap(meals.findViewById(R.id.tv_select_stu2));
        assertFalse(next(meals, SelectStudentActivity.class).findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void anEarlierDayIsReadOnly() throws Exception {
        MealManagementActivity meals = openMealManagement();
        tap(meals.findViewById(R.id.tv_date));
        // pick sets the wheels of the dialog opened by the date tap in the order year, month, day,
        // then presses the dialog's positive button.
        pick(2024, 5, 6);
        assertEquals("2024-05-06", text(meals.getWindow().getDecorView(), R.id.tv_date));
        // Index 1 is the reload after the date change; index 0 was the load when the screen
        // opened.
        assertEquals("2024-05-06", backend.requests("gradeBindTeacher/mealManagement").get(1).field("date"));
        // For a past day the lunch report entry is disabled.
        assertFalse(meals.findViewById(R.id.tv_select_stu2).isEnabled());
        shot(meals.getWindow().getDecorView(), "meals-meal-management-past");
    }

    @Test
    public void nobodySelectedIsNotSentAndLeavingAsksFirst() throws Exception {
        MealManagementActivity meals = openMealManagement();
        tap(meals.findViewById(R.id.tv_select_stu1));
        SelectStudentActivity report = next(meals, SelectStudentActivity.class);
        // With nothing selected, confirm only shows a toast, and the count at the end shows that
        // no report was sent.
        tap(report.findViewById(R.id.btn_confirm));
        assertEquals("Please select students", ShadowToast.getTextOfLatestToast());

        tap(students(report).getChildAt(0).findViewById(R.id.rl_layout));
        // After one student has been selected, back does not leave at once but shows a dialog.
        tap(report.findViewById(R.id.iv_back));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        shot(leave.getWindow().getDecorView(), "meals-unsaved-dialog");
        // Choosing not to save finishes the screen. settle then gives any pending request time to
        // be recorded before the count is checked.
        tap(leave.findViewById(R.id.btn_unsave));
        assertTrue(report.isFinishing());
        settle();
        assertEquals(0, backend.requests("gradeBindTeacher/mealReport").size());
    }
}
