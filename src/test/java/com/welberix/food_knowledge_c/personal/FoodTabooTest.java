/*
 * Tests the food taboo screen of a student: listing taboos as tags, adding more through the picker
 * activity, removing one, attaching a proof photo and saving for review. It also covers the
 * refusal without a photo and the display of a rejection. Each test logs in against the fake
 * backend and takes a home tile's IndexModel to build the extras the home screen would pass. After
 * a save it reopens the screen to check that the list, the photo and the examining state come back
 * from the backend.
 */
package com.welberix.food_knowledge_c.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.foodtaboo.AddFoodTabooActivity;
import com.welberix.food_knowledge_c.index.ui.FoodTabooActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FoodTabooTest extends PersonalTestBase {

    /** The taboo screen of the parent's child, opened as the child's home tile does. */
    private FoodTabooActivity openChild() throws Exception {
        // INDEX_MODEL 1 selects the parent's child view and the tile goes in as the serialized
        // student; the teacher test below passes 2 and no stuId.
        BCLoginModel login = loginAs("13800000001");
        IndexModel child = tile(login.getToken(), "protector/getHome");
        Bundle extras = new Bundle();
        extras.putString("stuId", child.getStuId());
        extras.putInt("INDEX_MODEL", 1);
        extras.putSerializable("student", child);
        return open(FoodTabooActivity.class, new Intent(app(), FoodTabooActivity.class).putExtras(extras));
    }

    /**
     * Reads the tag texts from the flow layout in child order, so list equality also checks the
     * order in which tags are shown.
     */
    private static List<String> tags(Activity screen) {
        TagFlowLayout flow = screen.findViewById(R.id.add_flow);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** Taps the taboo with this name in the picker's groups. */
    private static void tapTaboo(AddFoodTabooActivity picker, String name) {
        // Only rows the RecyclerView has laid out are searched, so a taboo in a group that has no
        // row view is reported as missing.
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup flow = list.getChildAt(i).findViewById(R.id.add_flow);
            for (int j = 0; j < flow.getChildCount(); j++) {
                if (name.equals(((TextView) flow.getChildAt(j)).getText().toString())) {
                    flow.getChildAt(j).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no taboo " + name);
    }

    private static void confirmInDialog() throws Exception {
        // The save flow shows a confirmation dialog after btn_confirm; its btn_click button is
        // what sends the list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_click));
    }

    @Test
    public void addTwoTaboosWithAPhotoAndSeeThemListed() throws Exception {
        FoodTabooActivity screen = openChild();
        // Peanut and Milk are the child's saved taboos on the backend.
        assertEquals(Arrays.asList("Peanut", "Milk"), tags(screen));

        click(screen, R.id.tv_go_to_add_taboo);
        AddFoodTabooActivity picker = follow(screen, AddFoodTabooActivity.class);
        tapTaboo(picker, "Shrimp");
        tapTaboo(picker, "Coriander");
        settle();
        shot(picker.getWindow().getDecorView(), "taboo-picker");
        click(picker, R.id.btn_confirm);
        // The picker's result is handed back to the taboo screen by hand, and new picks are
        // appended after the existing tags.
        returnResult(screen, picker);
        assertEquals(Arrays.asList("Peanut", "Milk", "Shrimp", "Coriander"), tags(screen));

        // Storage permissions are granted first so the picture can be chosen from the phone's
        // gallery.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.iv_add);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_from_phone));
        pickInGallery(screen, picture("allergy-note", Color.YELLOW));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_2).getVisibility());
        shot(screen.getWindow().getDecorView(), "taboo-before-save");

        click(screen, R.id.btn_confirm);
        confirmInDialog();
        // Saving keeps the screen open with its button now showing examining.
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.examining), ((TextView) screen.findViewById(R.id.btn_confirm)).getText().toString());
        // Ids are sent comma-separated in tag order, so Peanut, Milk, Shrimp and Coriander give
        // 11,32,21,41.
        assertEquals("11,32,21,41", backend.requests("protector/addTaboos").get(0).fields().get("taboosIds"));
        // The proof photo goes up through its own upload request, exactly once.
        assertEquals(1, backend.requests("utils/uploadSimpleFile").size());

        FoodTabooActivity again = openChild();
        assertEquals(Arrays.asList("Peanut", "Milk", "Shrimp", "Coriander"), tags(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_2).getVisibility());
        assertEquals(again.getString(R.string.examining), ((TextView) again.findViewById(R.id.btn_confirm)).getText().toString());
        shot(again.getWindow().getDecorView(), "taboo-under-review");
    }

    @Test
    public void removeOneTaboo() throws Exception {
        FoodTabooActivity screen = openChild();
        // Child 0 is Peanut; clicking it removes the tag at once, so only Milk's id, 32, is sent
        // and a reopened screen lists just Milk.
        click(((ViewGroup) screen.findViewById(R.id.add_flow)).getChildAt(0));
        assertEquals(Arrays.asList("Milk"), tags(screen));
        click(screen, R.id.btn_confirm);
        confirmInDialog();
        assertEquals("32", backend.requests("protector/addTaboos").get(0).fields().get("taboosIds"));
        assertEquals(Arrays.asList("Milk"), tags(openChild()));
    }

    @Test
    public void aTabooTakenOutAndPutBackInThePickerIsKept() throws Exception {
        FoodTabooActivity screen = openChild();
        click(screen, R.id.tv_go_to_add_taboo);
        AddFoodTabooActivity picker = follow(screen, AddFoodTabooActivity.class);
        // Tapping Peanut twice deselects and reselects it, and it comes back after Milk rather
        // than in its old place.
        tapTaboo(picker, "Peanut");
        tapTaboo(picker, "Peanut");
        click(picker, R.id.btn_confirm);
        returnResult(screen, picker);
        assertEquals(Arrays.asList("Milk", "Peanut"), tags(screen));
    }

    @Test
    public void aTabooListWithoutAPhotoIsRefused() throws Exception {
        FoodTabooActivity screen = openChild();
        // iv_close1 takes the proof photo off, so the save is refused with the upload_taboos toast
        // and nothing is posted.
        click(screen, R.id.iv_close1);
        click(screen, R.id.btn_confirm);
        assertEquals(screen.getString(R.string.upload_taboos), toast());
        assertTrue(backend.requests("protector/addTaboos").isEmpty());
    }

    @Test
    public void aRejectedTabooShowsItsReason() throws Exception {
        BCLoginModel login = loginAs("13800000002");
        // The teacher's tile comes from the staff home request for school 101 and staff 401, whose
        // taboos are Shrimp and Crab with a rejected proof.
        IndexModel teacher = tile(login.getToken(), "protector/getHomeByTeacherStaff", "schoolId", "101", "teacherStaffId", "401");
        Bundle extras = new Bundle();
        extras.putInt("INDEX_MODEL", 2);
        extras.putSerializable("student", teacher);
        FoodTabooActivity screen = open(FoodTabooActivity.class, new Intent(app(), FoodTabooActivity.class).putExtras(extras));
        assertEquals(Arrays.asList("Shrimp", "Crab"), tags(screen));
        TextView tips = screen.findViewById(R.id.tv_taboo_tips);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_taboo_tips).getVisibility());
        shot(screen.getWindow().getDecorView(), "taboo-rejected");

        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        // The tip text holds a ClickableSpan; its onClick was called directly, as a tap on the
        // link would, and settle lets the reason dialog appear.
        settle();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("The proof is not legible. Please upload the allergy diagnosis from a hospital.",
                ((TextView) reason.findViewById(R.id.tv_content)).getText().toString());
        shot(reason.getWindow().getDecorView(), "taboo-reason");
    }
}
