/*
 * Opens the supermarket stock list, StockManagementActivity2, and checks its three commodities and
 * the first one's stock of 48. It then follows that row's click into SupermarketStockActivity and
 * checks its two warehousing rows. The second screen is built from the intent the list started.
 */
package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity2;
import com.welberix.food_knowledge_c.stock.ui.SupermarketStockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Supermarket stock: the commodities with their stock number, then the warehousings of one. */
public class SupermarketStockTest extends StockTestBase {

    @Test
    public void stockListOpensTheWarehousingRecordsOfACommodity() throws Exception {
        enterVendor(SUPERMARKET);
        StockManagementActivity2 activity = Robolectric.buildActivity(StockManagementActivity2.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for the adapter to be set and filled before any row is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        frame();
        shot(activity.getWindow().getDecorView(), "supermarket-stock");
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("矿泉水", StockManagementActivityTest.text(first.itemView, R.id.tvGoodsName));
        assertEquals("x48", StockManagementActivityTest.text(first.itemView, R.id.tvNumber));
        first.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupermarketStockActivity.class.getName(), next.getComponent().getClassName());

        SupermarketStockActivity records = Robolectric.buildActivity(SupermarketStockActivity.class, next).setup().get();
        settle();
        frame();
        shot(records.getWindow().getDecorView(), "supermarket-stock-records");
        RecyclerView rows = records.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The first warehousing row holds 24 of the 48 in stock.
        assertEquals("24", StockManagementActivityTest.text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tvQuantity));
    }
}
