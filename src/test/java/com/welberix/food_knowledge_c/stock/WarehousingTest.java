package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.RecordedRequest;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.ui.PoCommodityListActivity;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity;
import com.welberix.food_knowledge_c.stock.ui.WarehousingDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.WarehousingListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        assertEquals("PO20261217003", StockManagementActivityTest.text(today.itemView, R.id.tvSingleNumber));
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
        assertEquals(2, backend.requests("goodsInventory/po/info/app").size());

        StockManagementActivity stock = Robolectric.buildActivity(StockManagementActivity.class).setup().get();
        settle();
        frame();
        RecyclerView goods = stock.findViewById(R.id.recycler_view);
        assertEquals("Weight: 40.5kg", StockManagementActivityTest.text(goods.findViewHolderForAdapterPosition(0).itemView, R.id.tv_num));
    }
}
