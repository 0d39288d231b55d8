/*
 * Drives the pay-code screen as a logged-in user and reads back the QR code it draws by decoding
 * the image view's bitmap with ZXing, so the assertions check the code's content rather than a
 * label. The one test checks the default card's code. It then opens the card sheet, picks the
 * second entry and expects one card-info request plus a code and label for balance payment. Last,
 * it follows the help entry in the top-right popup to the QR instructions screen.
 */
package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.makeramen.roundedimageview.RoundedDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.refactor.ui.RefactorPayActivity;
import com.welberix.food_knowledge_c.web.QRInstructionsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Pay code: the code of a usable card, switching to balance payment, the help page. */
public class PayCodeTest extends MoneyTestBase {

    @Test
    public void showsTheCardsCodeAndSwitchesCard() throws Exception {
        loginAs("13800000001");
        RefactorPayActivity pay = open(RefactorPayActivity.class, null);
        assertTrue(code(pay).startsWith("C2023010101."));
        assertEquals("李小明's card", text(pay, R.id.tv_name));
        shot(pay.getWindow().getDecorView(), "money-pay-code");

        tap(pay, R.id.ll_my_card);
        // The card picker is a dialog; measuring and laying out its decor view at a fixed size
        // gives the RecyclerView rows that getChildAt can return below.
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.measure(exactly(720), exactly(640));
        sheet.layout(0, 0, 720, 640);
        android.support.v7.widget.RecyclerView cards = sheet.findViewById(R.id.recycler);
        assertEquals(2, cards.getAdapter().getItemCount());
        shot(sheet, "money-pay-card-dialog");
        // Child 1 is the second of the two cards; after the confirm its code starts with V and the
        // label reads balance payment.
        tap(cards.getChildAt(1).findViewById(R.id.ll_layout));
        tapInDialog(R.id.btn_confirm);
        assertEquals(1, backend.requests("sysVUser/getCardInfo").size());
        assertTrue(code(pay).startsWith("V0000001."));
        assertEquals(pay.getString(R.string.balance_payment), text(pay, R.id.tv_name));

        tap(pay, R.id.layout_right);
        tap(latestPopup().findViewById(R.id.tv_qr_instructions));
        follow(pay, QRInstructionsActivity.class);
    }

    /**
     * An EXACTLY spec makes the sheet take precisely the given pixel size whatever its own layout
     * params ask for.
     */
    private static int exactly(int px) {
        return android.view.View.MeasureSpec.makeMeasureSpec(px, android.view.View.MeasureSpec.EXACTLY);
    }

    /** The text of the QR code the screen draws. */
    private static String code(RefactorPayActivity pay) throws Exception {
        // The view holds a RoundedDrawable, so the source bitmap is taken from it before any
        // rounding; the cast throws ClassCastException if the screen sets another drawable type.
        Bitmap bitmap = ((RoundedDrawable) ((ImageView) pay.findViewById(R.id.iv_qr)).getDrawable()).getSourceBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills one ARGB int per pixel, row after row with the bitmap width as stride,
        // which is the layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // the code is drawn without a quiet zone, as a pure code
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
