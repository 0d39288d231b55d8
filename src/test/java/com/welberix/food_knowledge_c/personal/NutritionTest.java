/*
 * Drives the child and teacher nutrition screens under Robolectric against the recording backend,
 * opening each screen with the home tile that the home screens pass on. The main test reads the
 * chart's week points, derived from today's date. It then follows the chart's right-hand entry to
 * the body-data form, sets a birthday through the dialog's number wheels and checks the saved
 * request. Finally it checks the reference energy that the chart shows in its week and month
 * views. The other tests check a blank birthday being refused, pregnancy being cleared by the sex
 * tabs, and the reference energy the backend returns after a pregnancy is saved.
 */
package com.welberix.food_knowledge_c.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.mine.InputNutritionActivity;
import com.welberix.food_knowledge_c.mine.MineNutritionActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class NutritionTest extends PersonalTestBase {

    /**
     * Each call logs in again and parses a fresh tile, so edits to one test's tile, such as the
     * blank birthday, never reach another test.
     */
    private IndexModel child() throws Exception {
        BCLoginModel login = loginAs("13800000001");
        return tile(login.getToken(), "protector/getHome");
    }

    /** Extras of the child tile's "my nutrition" entry (NewChildFragment). */
    private static Intent nutrition(Class<?> screen, IndexModel child) {
        Bundle extras = new Bundle();
        extras.putSerializable("id", child);
        // The teacher form uses the same two keys with applyTerminal 2 and adds isMineNutri.
        extras.putInt("applyTerminal", 4);
        return new Intent(app(), screen).putExtras(extras);
    }

    /** The y values of the line the chart draws. */
    private static List<Float> points(MineNutritionActivity screen) {
        // The chart keeps its data in a field with no shown getter, so it is read by reflection.
        // Only data set 0 is read, in entry order.
        LineData data = ReflectionHelpers.getField(screen.findViewById(R.id.line_chart), "data");
        List<Float> out = new ArrayList<>();
        for (Entry e : data.getDataSetByIndex(0).getEntries()) {
            out.add(e.getY());
        }
        return out;
    }

    private static String text(MineNutritionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void saveBodyDataThenSeeTheWeekAndTheMonth() throws Exception {
        MineNutritionActivity chart = open(MineNutritionActivity.class, nutrition(MineNutritionActivity.class, child()));
        // yesterday's lunch (700 kcal) and, three days ago, a lunch and soups (620 + 2 x 90 kcal)
        LocalDate today = LocalDate.now();
        // ISO day of week minus one gives today's index in a Monday-first week. On a Thursday it
        // is 3, so yesterday's lunch lands at index 2 and the meal three days ago at index 0.
        int day = today.getDayOfWeek().getValue() - 1;
        List<Float> week = new ArrayList<>(Collections.nCopies(7, 0f));
        // When yesterday or three days ago falls in the previous week (for example, today is
        // Monday, so day is 0), that meal is off this week's chart and its point stays 0.
        if (day >= 1) {
            week.set(day - 1, 700f);
        }
        if (day >= 3) {
            // 800 is the lunch plus the two soups, 620 + 2 × 90.
            week.set(day - 3, 800f);
        }
        assertEquals(week, points(chart));

        click(chart, R.id.layout_right);
        // follow asserts that the chart started the form for a result and opens the form with that
        // same intent.
        InputNutritionActivity input = follow(chart, InputNutritionActivity.class);
        // The birthday comes from the tile before any edit.
        assertEquals("2015-03-02", ((TextView) input.findViewById(R.id.tv_birthday)).getText().toString());
        click(input, R.id.ll_birthday);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // collect walks the dialog depth first, so the wheels are expected in year, month, day
        // order.
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(today.getYear() - 1);
        // The month wheel's value 1 is saved as "01", which the assertion on the request checks.
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(10);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(input, R.id.btn_confirm);
        // Only the first recorded saveInformation request is read, so the confirm must have posted
        // exactly the picked date.
        assertEquals((today.getYear() - 1) + "-01-10", backend.requests("sysVUser/saveInformation").get(0).fields().get("birthday"));
        assertTrue(input.isFinishing());

        // a boy under 4: 1100 kcal a day; the chart reloaded on the saved data
        assertEquals("Reference 1100kcal/day", text(chart, R.id.tv_enegry_cankao));
        shot(chart.getWindow().getDecorView(), "nutrition-week");

        // Switching to the month view reloads the points and the reference.
        click(chart, R.id.ll_month);
        // this month by week: the lunches of this month
        float month = 0;
        for (float p : points(chart)) {
            month += p;
        }
        // A meal counts toward this month only if its day is still in the month. On the 2nd, only
        // yesterday's 700 counts. On the 1st, neither meal counts. The delta 0 demands an exact
        // sum.
        assertEquals((today.getDayOfMonth() > 1 ? 700f : 0f) + (today.getDayOfMonth() > 3 ? 800f : 0f), month, 0f);
        // The weekly reference is the daily 1100 times seven, which gives 7700.
        assertEquals("Reference 7700kcal/week", text(chart, R.id.tv_enegry_cankao));
        shot(chart.getWindow().getDecorView(), "nutrition-month");
    }

    /**
     * NumberPicker is itself a ViewGroup, so it is tested first; this stops the walk from
     * descending into the picker's own children.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void bodyDataWithoutABirthdayIsRefused() throws Exception {
        IndexModel child = child();
        // The blank birthday is set on the tile before the form opens, so the form starts with no
        // date.
        child.getWalletInfo().setBirthday("");
        InputNutritionActivity input = open(InputNutritionActivity.class, nutrition(InputNutritionActivity.class, child));
        shot(input.getWindow().getDecorView(), "nutrition-input");
        click(input, R.id.btn_confirm);
        // toast() idles the main looper for a second first, because the refusal toast is posted
        // with a delay.
        assertEquals(input.getString(R.string.birthday_setting), toast());
        assertTrue(backend.requests("sysVUser/saveInformation").isEmpty());
    }

    /** The body-data form of the teacher's own nutrition page. */
    private InputNutritionActivity teachersBodyData(BCLoginModel login) throws Exception {
        // The teacher tile comes from the teacher-staff home path, scoped by school 101 and staff
        // 401.
        IndexModel teacher = tile(login.getToken(), "protector/getHomeByTeacherStaff", "schoolId", "101", "teacherStaffId", "401");
        Bundle extras = new Bundle();
        extras.putSerializable("id", teacher);
        extras.putInt("applyTerminal", 2);
        extras.putBoolean("isMineNutri", true);
        return open(InputNutritionActivity.class, new Intent(app(), InputNutritionActivity.class).putExtras(extras));
    }

    @Test
    public void switchingToMaleAndBackShowsThePregnancyCleared() throws Exception {
        InputNutritionActivity input = teachersBodyData(loginAs("13800000002"));
        click(input, R.id.iv_select);
        click(input, R.id.rl_yunqi);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_second_trimester));
        // The individual tabs are the children of tab_menu's first child, and this test taps them
        // by index.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) input.findViewById(R.id.tab_menu)).getChildAt(0);
        click(tabs.getChildAt(0));
        click(tabs.getChildAt(1));
        // the pregnancy was cleared with the first tab, and the form shows it so
        assertEquals(View.INVISIBLE, input.findViewById(R.id.rl_yunqi).getVisibility());
        assertEquals("", ((TextView) input.findViewById(R.id.tv_gestation)).getText().toString());
    }

    @Test
    public void aPregnantTeacherGetsAHigherReference() throws Exception {
        BCLoginModel login = loginAs("13800000002");
        InputNutritionActivity input = teachersBodyData(login);
        // The pregnancy row is shown for this teacher before any choice is made.
        assertEquals(View.VISIBLE, input.findViewById(R.id.ll_yunqi).getVisibility());
        click(input, R.id.iv_select);
        click(input, R.id.rl_yunqi);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_second_trimester));
        assertEquals(input.getString(R.string.second_trimester), ((TextView) input.findViewById(R.id.tv_gestation)).getText().toString());
        shot(input.getWindow().getDecorView(), "nutrition-pregnancy");
        click(input, R.id.btn_confirm);

        // Choosing the second trimester is sent as pregnancy "2".
        assertEquals("2", backend.requests("sysVUser/saveInformation").get(0).fields().get("pregnancy"));
        // a woman of 35: 1800 kcal a day, 300 more in the second trimester
        String reference = post("food/myNutrition", "token", login.getToken(), "schoolId", "101", "walletId", "502",
                "dateType", "1", "language", "en").getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("referenceEnergy").getAsString();
        // The reference is read from the backend reply, not from the screen, so this checks what
        // the saved pregnancy changed on the server: 1800 + 300 = 2100.
        assertEquals("2100", reference);
    }
}
