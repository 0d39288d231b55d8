/*
 * Runs a stocktake for each vendor kind through StockInventoryListActivity, which shows an empty
 * view until a stocktake is started from txt_right and its confirm dialog. The canteen test opens
 * an uncounted item in InventoryDetailsActivity and marks a loss with a remark. It then checks
 * that the counted and uncounted figures move by one. The supermarket test enters a barcode and,
 * in ScanCodeInventoryActivity, checks that the counted, sold and lost quantities must add up to
 * the stock. It also checks that a remark is then still required before the save request goes out.
 */
package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.RecordedRequest;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.ui.InventoryDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.ScanCodeInventoryActivity;
import com.welberix.food_knowledge_c.stock.ui.StockInventoryListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stocktaking: a stocktake is opened, an item is counted and moves to the counted tab. */
public class StocktakingTest extends StockTestBase {

    @Test
    public void canteenStocktakeCountsAnItem() throws Exception {
        enterVendor(CANTEEN);
        StockInventoryListActivity activity = Robolectric.buildActivity(StockInventoryListActivity.class).setup().get();
        settle();
        // No stocktake is open yet, so the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inEmptyView).getVisibility());
        tap(activity.findViewById(R.id.txt_right));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog starts the stocktake, after which all five goods show as not yet
        // counted.
        confirm.findViewById(R.id.tv_confirm).performClick();
        settle();
        frame();
        shot(activity.getWindow().getDecorView(), "stocktaking");
        assertEquals("(5)", StockManagementActivityTest.text(activity.getWindow().getDecorView(), R.id.tv_not_inventory_number));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        // Opening an uncounted item leads to its details screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventoryDetailsActivity.class.getName(), next.getComponent().getClassName());

        InventoryDetailsActivity details = Robolectric.buildActivity(InventoryDetailsActivity.class, next).setup().get();
        frame();
        shot(details.getWindow().getDecorView(), "stocktaking-details");
        // The third option is the one sent as loss "1" in the save request.
        tap(details.findViewById(R.id.ivSelect3));
        ((EditText) details.findViewById(R.id.etRemark)).setText("Two packs torn");
        tap(details.findViewById(R.id.btInventorySave));
        settle();
        RecordedRequest saved = backend.requests("goodsInventory/take/update").get(0);
        assertEquals("1", saved.field("loss"));
        assertEquals("Two packs torn", saved.field("remark"));
        // Both figures are read on the list screen the details were opened from: one counted, and
        // the uncounted list down from 5 to 4.
        assertEquals("(1)", StockManagementActivityTest.text(activity.getWindow().getDecorView(), R.id.tv_inventory_number));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void supermarketCountIsSavedOnlyWhenTheQuantitiesAddUp() throws Exception {
        enterVendor(SUPERMARKET);
        StockInventoryListActivity activity = Robolectric.buildActivity(StockInventoryListActivity.class).setup().get();
        settle();
        tap(activity.findViewById(R.id.txt_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        settle();
        EditText code = activity.findViewById(R.id.etOutStockNumbering);
        code.setText("6921168509256");
        // The barcode is submitted with the GO editor action.
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeInventoryActivity.class.getName(), next.getComponent().getClassName());

        ScanCodeInventoryActivity count = Robolectric.buildActivity(ScanCodeInventoryActivity.class, next).setup().get();
        frame();
        // 48 is the recorded stock of this commodity.
        assertEquals("48", StockManagementActivityTest.text(count.getWindow().getDecorView(), R.id.tvNumber));
        ((EditText) count.findViewById(R.id.etNumber)).setText("40");
        ((EditText) count.findViewById(R.id.etSaleNumber)).setText("5");
        tap(count.findViewById(R.id.btInventorySave));
        // 40 counted plus 5 sold is 45, not the 48 in stock, so the save is refused.
        assertEquals(count.getString(R.string.the_counted_quantity_is_wrong), ShadowToast.getTextOfLatestToast());
        // Three taps raise the loss to 3, so 40 + 5 + 3 = 48 and the quantities add up.
        tap(count.findViewById(R.id.ivAdd2));
        tap(count.findViewById(R.id.ivAdd2));
        tap(count.findViewById(R.id.ivAdd2));
        shot(count.getWindow().getDecorView(), "stocktaking-count");
        tap(count.findViewById(R.id.btInventorySave));
        // With the quantities right a remark is still required; neither refusal sent the market
        // update request.
        assertEquals(count.getString(R.string.please_fill_in_the_remarks), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("goodsInventory/take/update/market").isEmpty());
        ((EditText) count.findViewById(R.id.etRemark)).setText("Three bottles leaked");
        tap(count.findViewById(R.id.btInventorySave));
        settle();
        RecordedRequest saved = backend.requests("goodsInventory/take/update/market").get(0);
        assertEquals("40", saved.field("takeNumber"));
        assertEquals("3", saved.field("lossNumber"));
        // The count screen finishes after saving, and the list screen shows one item counted.
        assertTrue(count.isFinishing());
        assertEquals("(1)", StockManagementActivityTest.text(activity.getWindow().getDecorView(), R.id.tv_inventory_number));
    }
}
