/*
 * Tests the card screens of the teacher's account: teachersCardManager logs in, opens the card
 * list and follows the tap on its only card into the card manager, and each test goes on from
 * there. Screens are opened and followed through MoneyTestBase, which keeps their controllers so
 * they can be destroyed after the test. Every tap waits for the requests it causes before the
 * assertions read backend. Reporting a loss and reporting the card found both use the lostOrFound
 * call and differ only in its status field. The face tests show that the pay-by-face switch takes
 * effect only once a photo has been uploaded.
 */
package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.refactor.ui.FaceBrushSettingActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorCardActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorCardManagerActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorResetPsdActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Cards: loss and found, the payment password, face payment. */
public class CardTest extends MoneyTestBase {

    /** The teacher's card manager, opened from her card list. */
    private static RefactorCardManagerActivity teachersCardManager() throws Exception {
        loginAs("13800000002");
        RefactorCardActivity cards = open(RefactorCardActivity.class, null);
        // rows counts adapter items rather than laid-out rows, so this check holds before any
        // layout.
        assertEquals(1, rows(cards));
        shot(cards.getWindow().getDecorView(), "money-cards");
        // row lays the list out first, because findViewByPosition returns only rows that exist.
        tap(row(cards, 0).findViewById(R.id.cl_card));
        return follow(cards, RefactorCardManagerActivity.class);
    }

    @Test
    public void aCardIsReportedLostThenFound() throws Exception {
        RefactorCardManagerActivity manager = teachersCardManager();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.btn_loss).getVisibility());
        shot(manager.getWindow().getDecorView(), "money-card-manager");
        tap(manager, R.id.btn_loss);
        // Loss is asked for in a dialog, and the request goes out only after the dialog's confirm
        // is tapped.
        tapInDialog(R.id.tv_confirm);
        // Reporting a loss sends status 2. After it, the loss button is hidden and the cancel
        // block is shown.
        assertEquals("2", backend.requests("walletManage/walletAccount/lostOrFound").get(0).field("status"));
        assertEquals(View.GONE, manager.findViewById(R.id.btn_loss).getVisibility());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_cancel_apply).getVisibility());
        shot(manager.getWindow().getDecorView(), "money-card-lost");

        // The remove button in the cancel block reports the card found. This is sent as status 1
        // in the second lostOrFound request, and the loss button returns.
        tap(manager, R.id.btn_card_remove);
        tapInDialog(R.id.tv_confirm);
        assertEquals("1", backend.requests("walletManage/walletAccount/lostOrFound").get(1).field("status"));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.btn_loss).getVisibility());
    }

    @Test
    public void thePasswordIsResetAndBadOnesAreRefused() throws Exception {
        RefactorCardManagerActivity manager = teachersCardManager();
        tap(manager, R.id.btn_reset_psd);
        RefactorResetPsdActivity reset = follow(manager, RefactorResetPsdActivity.class);
        // Each case is a first entry, a repeat and the name of the expected tip: a mismatched pair
        // gives psd_tips2 and a five-digit pair gives psd_tips.
        String[][] refused = {{"123456", "123457", "psd_tips2"}, {"12345", "12345", "psd_tips"}};
        for (String[] c : refused) {
            ((EditText) reset.findViewById(R.id.et_psd1)).setText(c[0]);
            ((EditText) reset.findViewById(R.id.et_psd2)).setText(c[1]);
            tap(reset, R.id.btn_confirm);
            // The expected string is chosen by the name in the third column. toast waits past the
            // delay the app observes before it shows an error toast.
            assertEquals(reset.getString(c[2].equals("psd_tips") ? R.string.psd_tips : R.string.psd_tips2), toast());
        }
        assertTrue(backend.requests("walletManage/walletAccount/resetPasswords").isEmpty());
        ((EditText) reset.findViewById(R.id.et_psd1)).setText("");
        ((EditText) reset.findViewById(R.id.et_psd2)).setText("");
        // Empty fields are refused with the same tip as the short pair, and again nothing is sent.
        tap(reset, R.id.btn_confirm);
        assertEquals(reset.getString(R.string.psd_tips), toast());
        assertTrue(backend.requests("walletManage/walletAccount/resetPasswords").isEmpty());

        ((EditText) reset.findViewById(R.id.et_psd1)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_psd2)).setText("654321");
        shot(reset.getWindow().getDecorView(), "money-reset-password");
        tap(reset, R.id.btn_confirm);
        // A matching six-digit pair is sent with the card's id, 502 here, and the screen finishes.
        assertEquals("502", backend.requests("walletManage/walletAccount/resetPasswords").get(0).field("id"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void facePaymentIsTurnedOnWithAPhoto() throws Exception {
        RefactorCardManagerActivity manager = teachersCardManager();
        tap(manager, R.id.btn_face_brush_settings);
        FaceBrushSettingActivity face = follow(manager, FaceBrushSettingActivity.class);
        assertEquals(face.getString(R.string.not_uploaded), text(face, R.id.tv_uploaded));
        Switch payByFace = face.findViewById(R.id.switch_pay_by_face);
        // Without a photo, turning the switch on sends no open request.
        tap(payByFace);
        assertTrue(backend.requests("pos/open/face").isEmpty());

        // Storage access is granted before the photo is picked, because the photo is handed over
        // as a file Uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(face, R.id.layout_uploaded);
        tapInDialog(R.id.tv_pic_from_phone);
        Intent picked = new Intent().setData(Uri.fromFile(photo()));
        // The gallery does not run under Robolectric, so the pick intent that was started is
        // answered directly with a result holding the photo's Uri.
        shadowOf(face).receiveResult(shadowOf(face).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // calm waits a second time, because the upload's reply may still be on its way when
        // requests stop.
        calm();
        // The photo arrives at the backend as one file, and the label switches to uploaded.
        assertEquals(1, backend.requests("pos/update/face").get(0).files().size());
        assertEquals(face.getString(R.string.uploaded), text(face, R.id.tv_uploaded));

        // The switch is reset to off so that the tap below, which toggles it, turns it on whatever
        // state the first tap left.
        payByFace.setChecked(false);
        tap(payByFace);
        // With a photo uploaded, turning the switch on sends status 1, and the switch stays on.
        assertEquals("1", backend.requests("pos/open/face").get(0).field("status"));
        assertTrue(payByFace.isChecked());
        shot(face.getWindow().getDecorView(), "money-face-payment");
    }

    @Test
    public void facePaymentStaysOffWithoutAPhoto() throws Exception {
        RefactorCardManagerActivity manager = teachersCardManager();
        tap(manager, R.id.btn_face_brush_settings);
        FaceBrushSettingActivity face = follow(manager, FaceBrushSettingActivity.class);
        Switch payByFace = face.findViewById(R.id.switch_pay_by_face);
        tap(payByFace);
        // Without a photo, the app turns the switch back off.
        assertFalse(payByFace.isChecked());
    }

    /** A picture in the phone's gallery. */
    private static File photo() throws Exception {
        // The picture is written to the app's cache directory as a 60 by 80 image of a single
        // colour.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE8C4A0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
