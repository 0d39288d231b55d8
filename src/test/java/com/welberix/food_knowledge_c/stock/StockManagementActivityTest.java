package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.ui.GoodsDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StockManagementActivityTest extends StockTestBase {

    @Test
    public void stockListOpensTheGoodsItems() throws Exception {
        enterVendor(CANTEEN);
        StockManagementActivity activity = Robolectric.buildActivity(StockManagementActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        frame();
        shot(activity.getWindow().getDecorView(), "stock-management");
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Chicken leg", ((TextView) first.itemView.findViewById(R.id.tv_goods_name)).getText().toString());
        first.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3201, next.getIntExtra("purchaseGoodsId", 0));
    }
}
