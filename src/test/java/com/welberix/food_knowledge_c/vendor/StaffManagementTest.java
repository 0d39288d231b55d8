/*
 * Drives the vendor's staff screens under Robolectric against the recording backend. Each test
 * signs in with enterVendor, then opens StaffManagementActivity, AddStaffActivity or
 * StaffInfoActivity and taps through the photo menus and the position dialog. It then checks the
 * request the backend recorded and the text the screens show. A screen reached by follow stays
 * open until the test ends, so the list opened first is the one checked after a save or delete.
 * Snapshots store the add form, the list and the info screen as PNGs.
 */
package com.welberix.food_knowledge_c.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.staff.ui.staff.AddStaffActivity;
import com.welberix.food_knowledge_c.staff.ui.staff.StaffInfoActivity;
import com.welberix.food_knowledge_c.staff.ui.staff.StaffManagementActivity;

import backend.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The vendor's staff list, adding, editing and deleting staff accounts. */
public class StaffManagementTest extends VendorTestBase {

    @Test
    public void addedStaffMemberShowsInTheListAwaitingApproval() throws Exception {
        enterVendor();
        StaffManagementActivity list = open(StaffManagementActivity.class);
        assertTrue(texts(list.findViewById(R.id.recycler_view)).contains("Li Ming"));

        tap(list, R.id.iv_right);
        AddStaffActivity add = follow(list, AddStaffActivity.class);
        // The first picture goes to the ID card's front; picking it is what fills et_name, which
        // the next line checks before the other three photos are picked.
        pickPhoto(add, add.findViewById(R.id.click_sfz_z), Color.BLUE);
        assertEquals("陈晓东", ((EditText) add.findViewById(R.id.et_name)).getText().toString());
        pickPhoto(add, add.findViewById(R.id.ll_sfz_f), Color.GREEN);
        pickPhoto(add, add.findViewById(R.id.click_jkz_z), Color.YELLOW);
        pickPhoto(add, add.findViewById(R.id.ll_portrait), Color.RED);
        ((EditText) add.findViewById(R.id.tv_login_name)).setText("13900001111");
        ((EditText) add.findViewById(R.id.et_login_pass)).setText("chen2023");
        ((EditText) add.findViewById(R.id.et_login_sure_pass)).setText("chen2023");
        tap(add, R.id.tv_position);
        Dialog roles = dialog();
        // Row 1 of the position dialog is Cook, and the save request carries its role id as "[2]".
        tap(row(roles.findViewById(R.id.rv_position), 1));
        tap(roles.findViewById(R.id.tv_submit));
        assertEquals("Cook", ((TextView) add.findViewById(R.id.tv_position)).getText().toString());
        snap(add, "staff-add");
        assertTrue(add.findViewById(R.id.bt_sure_eidt).isEnabled());
        tap(add, R.id.bt_sure_eidt);

        // A finishing add screen plus a recorded save means the form was accepted; the list
        // screen, still open underneath, must then show the new name with its pending status.
        assertTrue(add.isFinishing());
        RecordedRequest save = backend.requests("sysProviderAccount/save").get(0);
        assertEquals("[2]", save.field("roleId"));
        String shown = texts(list.findViewById(R.id.recycler_view));
        assertTrue(shown, shown.contains("陈晓东") && shown.contains("Pending review"));
        snap(list, "staff-list");
    }

    @Test
    public void editingAnApprovedStaffMemberChangesTheirPosition() throws Exception {
        enterVendor();
        StaffManagementActivity list = open(StaffManagementActivity.class);
        // Row 0 is the approved member whose saved position is Cook, as the next assertion
        // confirms.
        tap(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.ll_layout));
        StaffInfoActivity info = follow(list, StaffInfoActivity.class);
        assertEquals("Cook", ((TextView) info.findViewById(R.id.tv_position)).getText().toString());

        tap(info, R.id.tv_position);
        Dialog roles = dialog();
        RecyclerView choices = roles.findViewById(R.id.rv_position);
        // Rows 1 and 2 are tapped in turn, yet the update carries only "[3]" (Server): the second
        // tap replaces the first rather than adding to it.
        tap(row(choices, 1));
        tap(row(choices, 2));
        tap(roles.findViewById(R.id.tv_submit));
        snap(info, "staff-info");
        tap(info, R.id.bt_sure_eidt);

        RecordedRequest update = backend.requests("sysProviderAccount/update").get(0);
        assertEquals("[3]", update.field("roleId"));
        // An edit that leaves the password untouched must send no password field at all, so the
        // stored password is kept.
        assertFalse(update.fields().containsKey("password"));
        String shown = texts(list.findViewById(R.id.recycler_view));
        assertTrue(shown, shown.contains("Server") && !shown.contains("Cook"));
    }

    @Test
    public void deletingAStaffMemberRemovesThemAfterConfirmation() throws Exception {
        enterVendor();
        StaffManagementActivity list = open(StaffManagementActivity.class);
        // Row 2 is the third of three members; the del request carries its id 1003, and the
        // adapter drops to 2 rows.
        tap(row(list.findViewById(R.id.recycler_view), 2).findViewById(R.id.ll_delete));
        confirm();

        assertEquals("[1003]", backend.requests("sysProviderAccount/del").get(0).field("ids"));
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // A fresh list screen reloads from the backend, proving the account is gone there too and
        // not only from the old adapter.
        StaffManagementActivity reopened = open(StaffManagementActivity.class);
        assertFalse(texts(reopened.getWindow().getDecorView()).contains("Zhao Qiang"));
    }

    @Test
    public void staffMemberWithoutANameCannotBeSubmitted() throws Exception {
        enterVendor();
        AddStaffActivity add = open(AddStaffActivity.class);
        pickPhoto(add, add.findViewById(R.id.ll_sfz_f), Color.GREEN);
        pickPhoto(add, add.findViewById(R.id.click_jkz_z), Color.YELLOW);
        pickPhoto(add, add.findViewById(R.id.ll_portrait), Color.RED);
        ((EditText) add.findViewById(R.id.tv_login_name)).setText("13900002222");
        ((EditText) add.findViewById(R.id.et_login_pass)).setText("abc12345");
        ((EditText) add.findViewById(R.id.et_login_sure_pass)).setText("abc12345");
        tap(add, R.id.tv_position);
        tap(row(dialog().findViewById(R.id.rv_position), 0));
        tap(dialog().findViewById(R.id.tv_submit));

        // the name only comes from reading the ID card's front, which was not uploaded
        assertEquals("", ((EditText) add.findViewById(R.id.et_name)).getText().toString());
        // Without a name the submit button stays disabled, so tapping cannot reach the backend and
        // no save request is recorded.
        assertFalse(add.findViewById(R.id.bt_sure_eidt).isEnabled());
        assertTrue(backend.requests("sysProviderAccount/save").isEmpty());
    }

    @Test
    public void aCancelledPositionChangeKeepsTheSavedRoles() throws Exception {
        enterVendor();
        StaffManagementActivity list = open(StaffManagementActivity.class);
        tap(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.ll_layout));
        StaffInfoActivity info = follow(list, StaffInfoActivity.class);
        tap(info, R.id.tv_position);
        RecyclerView choices = dialog().findViewById(R.id.rv_position);
        tap(row(choices, 1));
        tap(row(choices, 2));
        // Cancel throws away the picks of rows 1 and 2, so the update still sends the saved Cook
        // role, by name and as "[2]".
        tap(dialog().findViewById(R.id.tv_cancel));
        tap(info, R.id.bt_sure_eidt);

        RecordedRequest update = backend.requests("sysProviderAccount/update").get(0);
        assertEquals("Cook", update.field("roleName"));
        assertEquals("[2]", update.field("roleId"));
    }

    @Test
    public void aNewPositionDoesNotEnableSavingWhileThePasswordIsBeingChanged() throws Exception {
        enterVendor();
        StaffManagementActivity list = open(StaffManagementActivity.class);
        tap(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.ll_layout));
        StaffInfoActivity info = follow(list, StaffInfoActivity.class);
        // With the password field focused the screen is changing the password; a new position
        // picked then must leave the save button disabled.
        info.findViewById(R.id.et_login_pass).requestFocus();
        tap(info, R.id.tv_position);
        tap(row(dialog().findViewById(R.id.rv_position), 2));
        tap(dialog().findViewById(R.id.tv_submit));

        assertFalse(info.findViewById(R.id.bt_sure_eidt).isEnabled());
    }

    @Test
    public void staffDetailsThatFailToLoadLeaveThePhotosAlone() throws Exception {
        enterVendor();
        Bundle extras = new Bundle();
        // Id 999 is meant to match no staff record, so the detail load fails; tapping the portrait
        // and the position afterwards must open no dialog.
        extras.putLong("staffId", 999);
        StaffInfoActivity info = open(StaffInfoActivity.class, extras);
        tap(info, R.id.iv_portrait);
        tap(info, R.id.tv_position);

        // Passes when no dialog was ever created or the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
