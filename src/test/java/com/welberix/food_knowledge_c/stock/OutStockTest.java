/*
 * Covers the out-stock screens for both vendor kinds. For the canteen, a label number typed into
 * OutStockActivity opens OutStockDetailsActivity, whose button posts the item's inventory id and
 * finishes, leaving one row in the records and a lower weight in the stock list. For the
 * supermarket, a scanned barcode opens the same details screen, which refuses a missing quantity
 * and one above the stock before accepting the full amount. Each next screen is built by hand from
 * the intent the previous one started.
 */
package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.main.ui.CaptureActivity;
import com.welberix.food_knowledge_c.stock.ui.OutStockActivity;
import com.welberix.food_knowledge_c.stock.ui.OutStockDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.OutStockRecordActivity;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Out-stock: a labelled item goes out, which lowers the stock of its goods and shows in the records. */
public class OutStockTest extends StockTestBase {

    @Test
    public void takingAnItemOutLowersItsStock() throws Exception {
        enterVendor(CANTEEN);
        OutStockActivity activity = Robolectric.buildActivity(OutStockActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etOutStockNumbering)).setText("GI202612160002");
        frame();
        shot(activity.getWindow().getDecorView(), "out-stock");
        tap(activity.findViewById(R.id.ivGo));
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();

        OutStockDetailsActivity details = Robolectric.buildActivity(OutStockDetailsActivity.class, next).setup().get();
        frame();
        shot(details.getWindow().getDecorView(), "out-stock-details");
        assertEquals("Chicken leg", StockManagementActivityTest.text(details.getWindow().getDecorView(), R.id.mbtvPoOrderName));
        tap(details.findViewById(R.id.btOutStock));
        settle();
        // Label GI202612160002 resolves to inventory record 3302, the id the outbound request
        // carries.
        assertEquals("3302", backend.requests("goodsInventory/outbound").get(0).field("inventoryId"));
        assertTrue(details.isFinishing());

        // txt_right on the out-stock screen opens the records list.
        tap(activity.findViewById(R.id.txt_right));
        OutStockRecordActivity records = Robolectric.buildActivity(OutStockRecordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        frame();
        shot(records.getWindow().getDecorView(), "out-stock-records");
        RecyclerView rows = records.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Chicken leg", StockManagementActivityTest.text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tvOutStockName));

        StockManagementActivity stock = Robolectric.buildActivity(StockManagementActivity.class).setup().get();
        settle();
        frame();
        RecyclerView goods = stock.findViewById(R.id.recycler_view);
        // Down from the 20.5kg that StockManagementActivityTest reads for this first goods before
        // anything goes out.
        assertEquals("Weight: 12.5kg", StockManagementActivityTest.text(goods.findViewHolderForAdapterPosition(0).itemView, R.id.tv_num));
    }

    @Test
    public void supermarketOutStockNeedsAQuantityWithinTheStock() throws Exception {
        enterVendor(SUPERMARKET);
        OutStockActivity activity = Robolectric.buildActivity(OutStockActivity.class).setup().get();
        // An empty number field is refused with the input_numbering toast.
        tap(activity.findViewById(R.id.ivGo));
        assertEquals(activity.getString(R.string.input_numbering), ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.ivScanCode));
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // onDecoded is called directly with the barcode, so the scanner only needs to be created,
        // not resumed.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        scanner.onDecoded("6924743915763");
        settle();
        OutStockDetailsActivity details = Robolectric.buildActivity(OutStockDetailsActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        frame();
        shot(details.getWindow().getDecorView(), "out-stock-supermarket");
        tap(details.findViewById(R.id.btOutStock));
        // The empty quantity is refused on the screen; it adds nothing to the outbound/market
        // requests counted at the end.
        assertEquals(details.getString(R.string.please_enter_the_quantity), ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.etNumber)).setText("31");
        tap(details.findViewById(R.id.btOutStock));
        settle();
        // 31 is one above the 30 in stock; this refusal comes after a request is sent, so the
        // attempt counts among the outbound/market requests.
        assertEquals("Only 30 in stock", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        ((EditText) details.findViewById(R.id.etNumber)).setText("30");
        tap(details.findViewById(R.id.btOutStock));
        settle();
        assertTrue(details.isFinishing());
        // Two requests: the refused 31 and the accepted 30.
        assertEquals(2, backend.requests("goodsInventory/outbound/market").size());
    }
}
