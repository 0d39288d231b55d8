/*
 * Tests the scanner screen by feeding decoded text straight to onDecoded, with a canteen vendor
 * signed in and camera permission granted before each test. With the traceability key in its
 * intent, the scanner looks the code up and opens the record's traceability screen. Without it,
 * the scanner finishes and returns the trimmed text as its result.
 */
package com.welberix.food_knowledge_c.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.stock.ui.FoodTraceabilityActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScanTest extends AppTestBase {

    @Before
    public void vendorSignedIn() throws Exception {
        Roles.signInVendor();
        // Granted before any scanner starts. @Before runs this ahead of every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void close() {
        Roles.closeAll();
    }

    /** The scanner as the home tab opens it for a canteen vendor. */
    private CaptureActivity scanner(boolean forTraceability) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        // Only the traceability mode carries this extra; without it the scanner works for a
        // result.
        if (forTraceability) {
            intent.putExtra("activityKey", "FoodTraceabilityActivity");
        }
        return Roles.start(CaptureActivity.class, intent);
    }

    @Test
    public void scannedLabelOpensItsTraceability() throws Exception {
        CaptureActivity capture = scanner(true);
        capture.onDecoded("GI202612160002");
        // Gives the traceability lookup time to answer before the scanner is checked for
        // finishing.
        Roles.later(600);
        assertTrue(capture.isFinishing());
        FoodTraceabilityActivity trace = Roles.start(FoodTraceabilityActivity.class, shadowOf(capture).getNextStartedActivity());
        View root = trace.getWindow().getDecorView();
        assertEquals("Chicken leg", Roles.text(root, R.id.mbtvFoodName));
        assertEquals("8.0 kg", Roles.text(root, R.id.tvWeight));
        // produced and stored a day ago (the stock seed's relative days), before any stock screen opened
        LocalDate today = LocalDate.now();
        assertEquals(today.minusDays(1).toString(), Roles.text(root, R.id.tvProductionDate));
        assertEquals(today.plusDays(6).toString(), Roles.text(root, R.id.tvValidUntil));
        assertTrue(Roles.text(root, R.id.tvStorageTime).startsWith(today.minusDays(1).toString()));
        assertEquals("7 days", Roles.text(root, R.id.tvShelfLife));
        assertEquals("张建国", Roles.text(root, R.id.tvOperatorRen));
        shot(root, "roles-traceability");
        // Tapping the ticket image opens a showing dialog.
        Roles.click(trace.findViewById(R.id.ivTicketImage));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer != null && viewer.isShowing());
    }

    @Test
    public void scannerOpenedForAResultHandsTheTextBack() throws Exception {
        CaptureActivity capture = scanner(false);
        shot(capture.getWindow().getDecorView(), "roles-scanner");
        // Surrounding spaces are trimmed from the result. No traceability request is sent in
        // result mode.
        capture.onDecoded(" 6901234567892 ");
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("6901234567892", shadowOf(capture).getResultIntent().getStringExtra("content"));
        assertTrue(backend.requests("goodsInventory/inventory/traceability").isEmpty());
    }

    @Test
    public void unknownOrEmptyCodeKeepsScanning() throws Exception {
        CaptureActivity capture = scanner(true);
        // The empty string never reaches the backend. Only the URL is looked up, which makes the
        // single traceability request.
        capture.onDecoded("");
        capture.onDecoded("https://example.org/not-a-label");
        Roles.later(600);
        assertEquals(1, backend.requests("goodsInventory/inventory/traceability").size());
        assertEquals("No traceability record for this code", ShadowToast.getTextOfLatestToast());
        // After an unknown code the scanner stays open and starts nothing, so scanning can go on.
        assertFalse(capture.isFinishing());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }
}
