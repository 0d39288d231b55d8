/*
 * Covers receiving goods into stock. Canteen items are reached from WarehousingListActivity
 * through PoCommodityListActivity to WarehousingDetailsActivity, where weights, quantity and
 * temperature are entered and saved as an inventory record that raises the goods' stock. The same
 * details screen refuses a missing or too-high net weight and shows an already-received item
 * read-only. Supermarket commodities are received by barcode through WarehousingActivity and
 * ScanCodeWarehousingActivity. poItem builds the intent the commodity list starts for a given PO
 * order and row, so later tests reach the details screen without the order list.
 */
package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.RecordedRequest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.common.util.SPUtils;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.PoCommodityBean;
import com.welberix.food_knowledge_c.stock.ui.PoCommodityListActivity;
import com.welberix.food_knowledge_c.stock.ui.ScanCodeWarehousingActivity;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity;
import com.welberix.food_knowledge_c.stock.ui.WarehousingActivity;
import com.welberix.food_knowledge_c.stock.ui.WarehousingDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.WarehousingListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Warehousing: a PO item is received into stock, which raises the stock of its goods. */
public class WarehousingTest extends StockTestBase {

    @Test
    public void receivingAPoItemRaisesItsStock() throws Exception {
        enterVendor(CANTEEN);
        WarehousingListActivity orders = Robolectric.buildActivity(WarehousingListActivity.class).setup().get();
        settle();
        frame();
        shot(orders.getWindow().getDecorView(), "warehousing-orders");
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder today = list.findViewHolderForAdapterPosition(0);
        // The first order row is PO20261217003, the order poItem also opens in the refusal test.
        assertEquals("PO20261217003", StockManagementActivityTest.text(today.itemView, R.id.tvSingleNumber));
        // Opening the order is bound to llWarehousingListShow inside the row.
        tap(today.itemView.findViewById(R.id.llWarehousingListShow));
        Intent next = shadowOf(orders).getNextStartedActivity();

        PoCommodityListActivity items = Robolectric.buildActivity(PoCommodityListActivity.class, next).setup().get();
        settle();
        frame();
        shot(items.getWindow().getDecorView(), "warehousing-po-items");
        RecyclerView itemList = items.findViewById(R.id.recycler_view);
        assertEquals(3, itemList.getAdapter().getItemCount());
        tap(itemList.findViewHolderForAdapterPosition(0).itemView);
        next = shadowOf(items).getNextStartedActivity();

        WarehousingDetailsActivity receive = Robolectric.buildActivity(WarehousingDetailsActivity.class, next).setup().get();
        frame();
        ((EditText) receive.findViewById(R.id.etWeight)).setText("20.4");
        ((EditText) receive.findViewById(R.id.etBuckle)).setText("0.2");
        ((EditText) receive.findViewById(R.id.etDeduction)).setText("0.2");
        ((EditText) receive.findViewById(R.id.etNetWeight)).setText("20");
        // Two taps raise the quantity to 2, the number the record request carries; the weights
        // above agree, 20.4 less 0.2 and 0.2 being the net 20.
        tap(receive.findViewById(R.id.ivAdd));
        tap(receive.findViewById(R.id.ivAdd));
        ((EditText) receive.findViewById(R.id.etTemperature)).setText("3");
        shot(receive.getWindow().getDecorView(), "warehousing-receive");
        tap(receive.findViewById(R.id.btWarehousingR));
        settle();
        RecordedRequest saved = backend.requests("goodsInventory/inventory/record").get(0);
        assertEquals("2", saved.field("number"));
        assertEquals("20", saved.field("netWeight"));
        assertEquals(true, receive.isFinishing());
        // po/info/app was requested twice in all: the item list's first load and once more by the
        // time the save has settled.
        assertEquals(2, backend.requests("goodsInventory/po/info/app").size());

        StockManagementActivity stock = Robolectric.buildActivity(StockManagementActivity.class).setup().get();
        settle();
        frame();
        RecyclerView goods = stock.findViewById(R.id.recycler_view);
        // The 20.5kg that StockManagementActivityTest reads for this goods plus the 20kg net just
        // received gives 40.5kg.
        assertEquals("Weight: 40.5kg", StockManagementActivityTest.text(goods.findViewHolderForAdapterPosition(0).itemView, R.id.tv_num));
    }

    @Test
    public void weighedItemIsRefusedWithoutConsistentWeights() throws Exception {
        enterVendor(CANTEEN);
        // First row of PO20261217003, the same item the first test receives.
        WarehousingDetailsActivity receive = Robolectric.buildActivity(WarehousingDetailsActivity.class,
                poItem(3403, "PO20261217003", 0)).setup().get();
        ((EditText) receive.findViewById(R.id.etWeight)).setText("20");
        ((EditText) receive.findViewById(R.id.etBuckle)).setText("0");
        ((EditText) receive.findViewById(R.id.etDeduction)).setText("0");
        ((EditText) receive.findViewById(R.id.etNumber)).setText("2");
        ((EditText) receive.findViewById(R.id.etTemperature)).setText("4");
        tap(receive.findViewById(R.id.btWarehousingR));
        // Gross weight, buckle, deduction, quantity and temperature are filled but the net weight
        // is empty, so the save is refused before any record request.
        assertEquals(receive.getString(R.string.please_enter_the_net_weight), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("goodsInventory/inventory/record").isEmpty());
        ((EditText) receive.findViewById(R.id.etNetWeight)).setText("21");
        tap(receive.findViewById(R.id.btWarehousingR));
        settle();
        // A net weight of 21 above the gross 20 is refused and the screen stays open.
        assertEquals("The net weight cannot be above the gross weight", ShadowToast.getTextOfLatestToast());
        assertFalse(receive.isFinishing());
    }

    @Test
    public void receivedItemShowsWhatWasRecordedReadOnly() throws Exception {
        enterVendor(CANTEEN);
        WarehousingDetailsActivity received = Robolectric.buildActivity(WarehousingDetailsActivity.class,
                poItem(3401, "PO20261203001", 0)).setup().get();
        settle();
        // The save button is disabled and the fields hold the recorded values, temperature 3 and
        // weight 12.5.
        assertFalse(received.findViewById(R.id.btWarehousingR).isEnabled());
        assertEquals("3", ((EditText) received.findViewById(R.id.etTemperature)).getText().toString());
        assertEquals("12.5", ((EditText) received.findViewById(R.id.etWeight)).getText().toString());
    }

    @Test
    public void receivedItemShowsItsQuantity() throws Exception {
        enterVendor(CANTEEN);
        // The item is fetched straight from po/info/app for order 3401, and its third entry is
        // turned into a PoCommodityBean passed as the intent extra.
        JsonObject rice = post("goodsInventory/po/info/app", "token", SPUtils.getString("Token"), "schoolId", "101",
                "poOrderId", "3401", "language", "en").getAsJsonArray("data").get(2).getAsJsonObject();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WarehousingDetailsActivity.class)
                .putExtra("PoCommodityBean", new Gson().fromJson(rice, PoCommodityBean.class));
        WarehousingDetailsActivity received = Robolectric.buildActivity(WarehousingDetailsActivity.class, open).setup().get();
        settle();
        // The recorded quantity, 20, fills etNumber.
        assertEquals("20", ((EditText) received.findViewById(R.id.etNumber)).getText().toString());
    }

    @Test
    public void supermarketReceivesScannedCommodity() throws Exception {
        enterVendor(SUPERMARKET);
        WarehousingActivity activity = Robolectric.buildActivity(WarehousingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etCommodityNumbering)).setText("6921168509256");
        frame();
        shot(activity.getWindow().getDecorView(), "warehousing-scan");
        tap(activity.findViewById(R.id.ivGo));
        settle();
        ScanCodeWarehousingActivity receive = Robolectric.buildActivity(ScanCodeWarehousingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) receive.findViewById(R.id.etNumber)).setText("12");
        ((EditText) receive.findViewById(R.id.etRetailPrice)).setText("1.10");
        frame();
        shot(receive.getWindow().getDecorView(), "warehousing-scan-receive");
        tap(receive.findViewById(R.id.btWarehousing));
        settle();
        assertTrue(receive.isFinishing());
        // The stock is read back from the backend for vendor 3801 directly instead of through a
        // screen.
        JsonObject stock = post("goodsInventory/inventory/info/market", "token", SPUtils.getString("Token"),
                "vendorId", "3801", "schoolId", "101", "language", "en").getAsJsonObject("data");
        // The 48 already in stock plus the 12 received gives 60; the commodity is expected as the
        // first record.
        assertEquals(60, stock.getAsJsonArray("records").get(0).getAsJsonObject().get("number").getAsInt());
    }

    /** The intent PoCommodityListActivity opens an item of a PO order with (its first item). */
    private static Intent poItem(long poOrderId, String poSn, int position) throws Exception {
        // The list screen is opened with the order's poSn and poOrderId extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PoCommodityListActivity.class)
                .putExtra("poSn", poSn).putExtra("poOrderId", poOrderId);
        PoCommodityListActivity items = Robolectric.buildActivity(PoCommodityListActivity.class, open).setup().get();
        settle();
        frame();
        RecyclerView list = items.findViewById(R.id.recycler_view);
        // The row at position must have a bound view holder or this throws a NullPointerException;
        // the returned intent is null if the tap started nothing.
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(items).getNextStartedActivity();
    }
}
