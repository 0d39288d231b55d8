/*
 * Tests the home tab of the main screen. Each test signs in as a seeded phone number through
 * openMain and taps views with tap, which runs the main looper half a second ahead and then
 * settles. It then checks two things: the requests the recorded backend saw, and the intent the
 * activity started. Rows are read through the view holders the RecyclerView has bound, so a row
 * has to be laid out before row can return a view from it.
 */
package com.welberix.food_knowledge_c.home;

import static com.welberix.food_knowledge_c.home.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import backend.RecordedRequest;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.main.ui.SchoolDetailsActivity;
import com.welberix.food_knowledge_c.main.ui.VendorPersonActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.staff.ui.staff.StaffManagementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The home tab: the bound identities, entering one, the vendor tiles and the school banner. */
public class HomeTabTest extends HomeTestBase {

    /**
     * A parent identity shows its name and its balance, formatted as a currency sign, a space and
     * two decimals. Entering it sends enterBinding and opens BCMainActivity.
     */
    @Test
    public void homeListsTheIdentitiesAndTappingOneOpensItsRoleHome() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        shot(main.getWindow().getDecorView(), "home-parent");
        // R.id.ll_account is the card view inside row 0; its name and amount fields are looked up
        // inside that card.
        View card = row(accounts(main), 0, R.id.ll_account);
        assertEquals("李小明", text(card.findViewById(R.id.tv_name)));
        assertEquals("¥ 128.50", text(card.findViewById(R.id.tv_amount)));

        tap(card);
        // get(0) is the first enterBinding request recorded after the tap. It carries the tapped
        // identity's bind id 301 and role type 1.
        RecordedRequest enter = backend.requests("sysVUser/enterBinding").get(0);
        assertEquals("301", enter.field("bindId"));
        assertEquals("1", enter.field("roleType"));
        Intent next = started(main);
        assertEquals(BCMainActivity.class.getName(), next.getComponent().getClassName());
        // The default of getIntExtra is 0, which differs from the expected 1, so a missing
        // INDEX_MODEL extra fails here instead of passing.
        assertEquals(1, next.getIntExtra("INDEX_MODEL", 0));
    }

    @Test
    public void aTeacherEntersWithoutAskingForVendorInfo() throws Exception {
        RefactorMainActivity main = openMain("13800000002");
        // The home checks every non-parent identity with enterBinding; only vendors then fetch
        // vendor info (a teacher has no vendor login to read it from).
        assertEquals(1, backend.requests("sysVUser/enterBinding").size());
        // The enterBinding count is checked before any tap, so that request comes from opening the
        // home itself.
        assertTrue(backend.requests("business/getVendorInfo").isEmpty());

        tap(row(accounts(main), 0, R.id.ll_account));
        Intent next = started(main);
        assertEquals(BCMainActivity.class.getName(), next.getComponent().getClassName());
        // Checked against the parent test above: the teacher's identity opens the same screen, but
        // with INDEX_MODEL 2 instead of 1.
        assertEquals(2, next.getIntExtra("INDEX_MODEL", 0));
    }

    @Test
    public void aVendorTileOpensItsScreenAndTheVendorIdentityItsHome() throws Exception {
        RefactorMainActivity main = openMain("13800000003");
        // Vendor info is requested with the vendor's provider account id, 601 for this seeded
        // account.
        assertEquals("601", backend.requests("business/getVendorInfo").get(0).field("providerAccountId"));
        RecyclerView tiles = main.findViewById(R.id.recycler);
        // This account has nine tiles, but only row 0 is inspected.
        assertEquals(9, tiles.getAdapter().getItemCount());
        View staff = row(tiles, 0, R.id.ll_model);
        assertEquals("Staff management", text(staff.findViewById(R.id.tv_model)));
        tap(staff);
        assertEquals(StaffManagementActivity.class.getName(), started(main).getComponent().getClassName());

        tap(row(accounts(main), 0, R.id.ll_account));
        // The vendor identity opens VendorPersonActivity, not the BCMainActivity that parent and
        // teacher identities open.
        assertEquals(VendorPersonActivity.class.getName(), started(main).getComponent().getClassName());

        // the supermarket vendor has no wallet: its account shows a zero balance
        RefactorMainActivity supermarket = openMain("13800000035");
        // openMain signs in again, so a second account can be opened within the same test.
        assertEquals("¥ 0.00", text(row(accounts(supermarket), 0, R.id.ll_account).findViewById(R.id.tv_amount)));
    }

    @Test
    public void theMenuApprovalTileOpensTheDailyMenuOfTheCommitteeSchool() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        // main.findViewById returns the first match of a depth-first search, and here that is the
        // tile list. accounts() narrows the search to llCards first to reach the identity list.
        View tile = row(main.findViewById(R.id.recycler), 0, R.id.ll_model);
        assertEquals("Menu approval", text(tile.findViewById(R.id.tv_model)));
        tap(tile);
        // The tile enters binding 201, not the identity's 301, and yet passes 301 on as stuId. The
        // two ids play different parts.
        assertEquals("201", backend.requests("sysVUser/enterBinding").get(0).field("bindId"));
        Intent next = started(main);
        assertEquals(DailyLoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("stuId"));
        // The default of 0 differs from the expected 1, so a missing isSP extra fails the check.
        assertEquals(1, next.getIntExtra("isSP", 0));
    }

    @Test
    public void aBannerOpensTheSchoolProfile() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        // The first child of the banner container is taken to be its ViewPager; the cast fails if
        // it is not.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // getFocusedChild is null when no page holds focus, and the first child is tapped instead.
        tap(pages.getFocusedChild() != null ? pages.getFocusedChild() : pages.getChildAt(0));
        Intent next = started(main);
        assertEquals(SchoolDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The details screen is built from the banner's own intent, so it gets the same extras.
        SchoolDetailsActivity details = open(next, SchoolDetailsActivity.class);
        assertEquals("晨光实验小学", text(details.findViewById(R.id.tv_school_cn)));
        assertEquals("This week's lunch menu is out", text(details.findViewById(R.id.tv_title)));
        // The colour is compared as an ARGB int. The cast also fails if the background is any
        // drawable other than a ColorDrawable.
        assertEquals(0xFF2E9E5B, ((ColorDrawable) details.findViewById(R.id.rl_tv_back).getBackground()).getColor());
        shot(details.getWindow().getDecorView(), "home-school-details");
    }

    @Test
    public void theScannerOpensOnceTheCameraIsAllowed() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        // Tapping the scan entry first asks for a permission instead of starting the scanner.
        tap(main.findViewById(R.id.ll_sweep));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The grant is recorded on the shadow application so that later permission checks by the
        // activity see it.
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is filled with zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
        // every requested permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        // The result callback is called by hand, with the request's own code and names, as the
        // system would after the user answers.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals(new ComponentName(main, CaptureActivity.class), started(main).getComponent());
    }

    /** The list of bound identities on the home tab. */
    private static RecyclerView accounts(RefactorMainActivity main) {
        // Both the identity list and the tile list use the id recycler. Starting the search at
        // llCards picks the identity list.
        return main.findViewById(R.id.llCards).findViewById(R.id.recycler);
    }
}
