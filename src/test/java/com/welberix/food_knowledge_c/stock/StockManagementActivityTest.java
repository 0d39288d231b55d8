/*
 * Checks the canteen stock list and the goods-details screen it leads to. The first test reads the
 * list of five goods, opens the first by its purchaseGoodsId and edits an item's shelf life. It
 * expects one update request and the row shown again with the new value. The second filters the
 * list by name and checks that a shelf life of 0 days is refused without reloading the items. text
 * is the helper the other stock tests use to read a TextView by id.
 */
package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.RecordedRequest;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.ui.GoodsDetailsActivity;
import com.welberix.food_knowledge_c.stock.ui.StockManagementActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Canteen stock: the goods with their stock level, then the items of one goods and their details. */
public class StockManagementActivityTest extends StockTestBase {

    @Test
    public void stockListOpensTheGoodsItemsWhoseShelfLifeCanBeEdited() throws Exception {
        enterVendor(CANTEEN);
        StockManagementActivity activity = Robolectric.buildActivity(StockManagementActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter may still be unset when the wait starts, so it is checked for null before
        // its count of 5 is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        frame();
        shot(activity.getWindow().getDecorView(), "stock-management");
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Chicken leg", text(first.itemView, R.id.tv_goods_name));
        assertEquals("Weight: 20.5kg", text(first.itemView, R.id.tv_num));
        // Plain performClick; the started intent is read straight after.
        first.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(3201, next.getIntExtra("purchaseGoodsId", 0));

        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, next).setup().get();
        settle();
        frame();
        shot(details.getWindow().getDecorView(), "goods-details");
        assertEquals("Chicken leg(2)", text(details.getWindow().getDecorView(), R.id.tv_heading));
        RecyclerView items = details.findViewById(R.id.recycler_view);
        EditText shelfLife = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_shelf_life);
        shelfLife.setText("10");
        // The shelf life is submitted through the GO editor action, as the keyboard would send it.
        shelfLife.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        frame();
        List<RecordedRequest> updates = backend.requests("goodsInventory/inventory/update");
        assertEquals(1, updates.size());
        assertEquals("10", updates.get(0).field("shelfLife"));
        TextView validity = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_production_date);
        // Only the prefix is checked; the message argument shows the full text if the check fails.
        assertTrue(validity.getText().toString(), validity.getText().toString().startsWith("Valid until: 20"));
        // The hint is read from the view holder looked up again after the update and shows the new
        // 10 days.
        assertEquals("10 days", ((EditText) items.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.et_shelf_life)).getHint().toString());
    }

    @Test
    public void shelfLifeOfNoDaysIsRefusedAndSearchFiltersTheGoods() throws Exception {
        enterVendor(CANTEEN);
        StockManagementActivity activity = Robolectric.buildActivity(StockManagementActivity.class).setup().get();
        settle();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("rice");
        // The search runs on the IME search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        frame();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Index 1 is the search request; index 0 is the load made when the screen opened.
        assertEquals("rice", backend.requests("goodsInventory/inventory/info").get(1).field("goodsName"));

        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent()
                .putExtra("purchaseGoodsId", 3204).putExtra("goodsName", "Northeast rice")).setup().get();
        settle();
        frame();
        RecyclerView items = details.findViewById(R.id.recycler_view);
        EditText shelfLife = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_shelf_life);
        shelfLife.setText("0");
        shelfLife.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        assertEquals("The shelf life must be a number of days above 0", ShadowToast.getTextOfLatestToast());
        // A single details request, the load on opening, shows that the refused value did not
        // reload the items.
        assertEquals(1, backend.requests("goodsInventory/inventory/details").size());
    }

    /**
     * Throws if no view under root has the id or if that view is not a TextView.
     */
    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
