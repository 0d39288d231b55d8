/*
 * Drives the vendor's examination screen through its two pager pages, the waiting menus on page 0
 * and staff applications on page 1. Each test approves or rejects the first waiting row through
 * its dialog. It then checks three things: the agreeProcess request the fake backend recorded,
 * that the row left the list, and the record's new status as read back from the backend. The
 * helper page finds a page's list by the pager child's position, so the page must already be laid
 * out.
 */
package com.welberix.food_knowledge_c.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.staff.ui.examin.ExaminationManagementActivity;

import backend.RecordedRequest;

import org.junit.Test;

/** Approving and rejecting the vendor's waiting menus and staff accounts. */
public class ExaminationTest extends VendorTestBase {

    @Test
    public void approvedMenuLeavesTheWaitingList() throws Exception {
        enterVendor();
        ExaminationManagementActivity screen = open(ExaminationManagementActivity.class);
        RecyclerView menus = page(screen, 0);
        assertTrue(texts(menus).contains("Next week's lunch menu"));
        snap(screen, "examination-menus");

        tap(row(menus, 0).findViewById(R.id.tv_examination_click));
        tap(dialog().findViewById(R.id.tv_submit));

        // Approval is the first agreeProcess request, and it carries apporvalType "1"; the
        // rejection test below expects "2".
        assertEquals("1", backend.requests("auditTaskModel/agreeProcess").get(0).field("apporvalType"));
        assertEquals(0, menus.getAdapter().getItemCount());
        // Menu 2102 is the approved "Next week's lunch menu", and its status reads 3 once
        // approved.
        assertEquals(3, menuStatus(2102));
    }

    @Test
    public void staffApplicationIsRejectedOnlyWithAReason() throws Exception {
        enterVendor();
        ExaminationManagementActivity screen = open(ExaminationManagementActivity.class);
        ((ViewPager) screen.findViewById(R.id.custom_view_pager)).setCurrentItem(1);
        settle();
        RecyclerView staff = page(screen, 1);
        assertTrue(texts(staff).contains("Wang Li"));

        tap(row(staff, 0).findViewById(R.id.tv_examination_click));
        Dialog review = dialog();
        snap(review.getWindow().getDecorView(), "examination-staff-dialog");
        // Tapping tv_title with no opinion entered keeps the dialog open, shows a toast and sends
        // nothing to agreeProcess.
        tap(review.findViewById(R.id.tv_title));
        assertTrue(review.isShowing());
        assertEquals("Please give a reason for the rejection", toast());
        assertTrue(backend.requests("auditTaskModel/agreeProcess").isEmpty());

        ((EditText) review.findViewById(R.id.et_opinions)).setText("Health certificate has expired");
        tap(review.findViewById(R.id.tv_title));
        RecordedRequest reject = backend.requests("auditTaskModel/agreeProcess").get(0);
        assertEquals("2", reject.field("apporvalType"));
        assertEquals("Health certificate has expired", reject.field("opinions"));
        assertFalse(review.isShowing());
        assertEquals(0, staff.getAdapter().getItemCount());
        // Account 1002 is the rejected applicant, and its auditStatus reads 4 afterwards.
        JsonObject account = post("sysProviderAccount/findAccountDetails", "token", SPUtils.getString("Token"), "id", "1002");
        assertEquals(4, account.getAsJsonObject("data").get("auditStatus").getAsInt());
    }

    /**
     * The pager child index is used as the page index, which only holds for pages the pager has
     * already created.
     */
    private static RecyclerView page(ExaminationManagementActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.custom_view_pager);
        return pager.getChildAt(index).findViewById(R.id.recycler_view);
    }

    private static int menuStatus(int menuId) throws Exception {
        JsonObject menu = post("menuManagement/queryMenuById", "token", SPUtils.getString("Token"), "menuId", String.valueOf(menuId));
        return menu.getAsJsonObject("data").get("status").getAsInt();
    }
}
