/*
 * Tests the vendor's product screens against the fake backend. It covers adding a product with a
 * photo, ingredients, nutrition and a category. It also covers editing, deleting by selection or
 * by row, searching, refusing a nameless product and keeping an unsaved draft. Picking an
 * ingredient or a category opens a screen that finishes with a result. returnResult hands that
 * result to the adding screen, and chooseIngredient relies on it for every ingredient row.
 */
package com.welberix.food_knowledge_c.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.staff.ui.shop.AddShop2Activity;
import com.welberix.food_knowledge_c.staff.ui.shop.NutritionActivity;
import com.welberix.food_knowledge_c.staff.ui.shop.SelectIngredientsActivity;
import com.welberix.food_knowledge_c.staff.ui.shop.SelectShopClassificationActivity;
import com.welberix.food_knowledge_c.staff.ui.shop.ShopManagementActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

/** The vendor's products: search, add with ingredients and nutrition, edit, delete. */
public class ProductManagementTest extends VendorTestBase {

    @Test
    public void productWithTwoIngredientsGetsItsNutritionAndTopsTheList() throws Exception {
        enterVendor();
        ShopManagementActivity list = open(ShopManagementActivity.class);
        tap(list, R.id.iv_right);
        AddShop2Activity add = follow(list, AddShop2Activity.class);
        // The photo is picked before the names, as every add flow here does.
        pickPhoto(add, add.findViewById(R.id.ll_select_photo), Color.rgb(200, 120, 60));
        EditText name = add.findViewById(R.id.et_name);
        name.requestFocus();
        name.setText("土豆烧肉");
        // Moving focus to tv_ename and settling fills the English name from the Chinese one typed
        // before.
        add.findViewById(R.id.tv_ename).requestFocus();
        settle();
        assertEquals("Braised pork with potato", ((EditText) add.findViewById(R.id.tv_ename)).getText().toString());

        RecyclerView rows = add.findViewById(R.id.recycler);
        chooseIngredient(add, rows, 0, "土豆", "200");
        // app_row adds the second ingredient row, which becomes index 1.
        tap(add, R.id.app_row);
        chooseIngredient(add, rows, 1, "猪肉", "150");
        // potato 81 kcal and lean pork 143 kcal per 100 g: 162 + 214.5
        assertEquals("Energy376.5K Protein35.7g Fat9.7g Carbohydrates37.9g",
                ((TextView) add.findViewById(R.id.tv_nutrition_en)).getText().toString());
        tap(add, R.id.ll_see_details);
        NutritionActivity nutrition = follow(add, NutritionActivity.class);
        // The details screen shows the same energy total, 376.5, as the summary line.
        assertTrue(texts(nutrition.findViewById(R.id.recycler_view)).contains("376.5Kcal | Energy"));

        tap(add, R.id.ll_select_classofocation);
        SelectShopClassificationActivity types = follow(add, SelectShopClassificationActivity.class);
        RecyclerView groups = types.findViewById(R.id.recycler_view);
        // The nested list is indexed twice: group row 1, then row 0 of that group's
        // rv_type_select. This yields "Dishes-Meat dishes".
        tap(row(row(groups, 1).findViewById(R.id.rv_type_select), 0));
        tap(types, R.id.bt_sure_eidt);
        // Until the result is handed back, the add screen does not show the chosen category.
        returnResult(types, add);
        assertEquals("Dishes-Meat dishes", ((TextView) add.findViewById(R.id.tv_classofocation)).getText().toString());
        snap(add, "product-add");

        tap(add, R.id.btn_confirm);
        // btn_confirm on the screen opens a dialog, and only its own btn_confirm sends
        // addBaseItem.
        tap(dialog().findViewById(R.id.btn_confirm));
        assertTrue(add.isFinishing());
        JsonArray ingredient = new JsonParser().parse(backend.requests("baseItemManagement/addBaseItem").get(0)
                .field("ingredient")).getAsJsonArray();
        // Each ingredient is sent with its id and its grams as a string, in row order: 5007 at 200
        // and 5008 at 150.
        assertEquals("[{\"quality\":\"200\",\"id\":5007},{\"quality\":\"150\",\"id\":5008}]", ingredient.toString());
        RecyclerView products = list.findViewById(R.id.recycler_view);
        assertTrue(texts(row(products, 0)).startsWith("Braised pork with potato"));
        snap(list, "product-list");
    }

    @Test
    public void editingAProductSavesItsNewName() throws Exception {
        enterVendor();
        ShopManagementActivity list = open(ShopManagementActivity.class);
        // Row 4's cl_menu opens the edit screen for product 3001, already showing its saved name
        // and allergen.
        tap(row(list.findViewById(R.id.recycler_view), 4).findViewById(R.id.cl_menu));
        AddShop2Activity edit = follow(list, AddShop2Activity.class);
        assertEquals("番茄炒蛋", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Hen's egg", ((TextView) edit.findViewById(R.id.tv_allergen)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_ename)).setText("Tomato and egg");
        tap(edit, R.id.btn_confirm);

        assertEquals("3001", backend.requests("baseItemManagement/updateBaseItem").get(0).field("id"));
        assertTrue(edit.isFinishing());
        assertTrue(texts(list.findViewById(R.id.recycler_view)).contains("Tomato and egg"));
    }

    @Test
    public void selectedProductsAreDeletedAfterConfirmation() throws Exception {
        enterVendor();
        ShopManagementActivity list = open(ShopManagementActivity.class);
        // txt_right turns on selection, which is what gives each row an iv_select to tap.
        tap(list, R.id.txt_right);
        RecyclerView products = list.findViewById(R.id.recycler_view);
        tap(row(products, 0).findViewById(R.id.iv_select));
        tap(list, R.id.layout_delete);
        confirm();

        // Row 0 is product 3005, "Laver and egg soup". The request lists it alone, and the list
        // drops from 5 rows to 4.
        assertEquals("[3005]", backend.requests("baseItemManagement/deleteBaseItem").get(0).field("baseItemIds"));
        assertEquals(4, products.getAdapter().getItemCount());
        assertFalse(texts(products).contains("Laver and egg soup"));
    }

    @Test
    public void aRowsOwnDeleteButtonDeletesThatProduct() throws Exception {
        enterVendor();
        ShopManagementActivity list = open(ShopManagementActivity.class);
        RecyclerView products = list.findViewById(R.id.recycler_view);
        tap(row(products, 0).findViewById(R.id.btn_delete));
        confirm();

        assertEquals("[3005]", backend.requests("baseItemManagement/deleteBaseItem").get(0).field("baseItemIds"));
        assertFalse(texts(products).contains("Laver and egg soup"));
    }

    @Test
    public void removedIngredientNoLongerCountsInTheNutrition() throws Exception {
        enterVendor();
        AddShop2Activity add = open(AddShop2Activity.class);
        RecyclerView rows = add.findViewById(R.id.recycler);
        chooseIngredient(add, rows, 0, "土豆", "200");
        String potato = ((TextView) add.findViewById(R.id.tv_nutrition_en)).getText().toString();
        tap(add, R.id.app_row);
        chooseIngredient(add, rows, 1, "猪肉", "150");
        // Deleting row 1 leaves one row, and the summary goes back to exactly the potato-only
        // text.
        tap(row(rows, 1).findViewById(R.id.iv_delete));

        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(potato, ((TextView) add.findViewById(R.id.tv_nutrition_en)).getText().toString());
    }

    @Test
    public void aWeightWithOneDecimalCountsInTheNutrition() throws Exception {
        enterVendor();
        AddShop2Activity add = open(AddShop2Activity.class);
        chooseIngredient(add, add.findViewById(R.id.recycler), 0, "土豆", "100.5");

        // 100.5 g of potato at 81 kcal per 100 g gives 81 × 100.5 / 100 = 81.405, shown as 81.4.
        assertTrue(((TextView) add.findViewById(R.id.tv_nutrition_en)).getText().toString().startsWith("Energy81.4K"));
    }

    @Test
    public void searchByNameShowsTheMatchingProducts() throws Exception {
        enterVendor();
        ShopManagementActivity list = open(ShopManagementActivity.class);
        EditText search = list.findViewById(R.id.et_search);
        search.setText("chicken");
        // The search runs on the IME search action, not on typing, and the list is settled before
        // it is read.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        RecyclerView products = list.findViewById(R.id.recycler_view);
        assertEquals(1, products.getAdapter().getItemCount());
        assertTrue(texts(products).contains("Braised chicken leg"));
    }

    @Test
    public void productWithoutANameIsRefused() throws Exception {
        enterVendor();
        AddShop2Activity add = open(AddShop2Activity.class);
        pickPhoto(add, add.findViewById(R.id.ll_select_photo), Color.GRAY);
        tap(add, R.id.btn_confirm);

        // With no Chinese name, confirm shows this toast, sends no addBaseItem and keeps the
        // screen open.
        assertEquals("Enter the Chinese name", toast());
        assertTrue(backend.requests("baseItemManagement/addBaseItem").isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void unsavedProductIsKeptAsADraftWhenTheUserAsks() throws Exception {
        enterVendor();
        AddShop2Activity add = open(AddShop2Activity.class);
        pickPhoto(add, add.findViewById(R.id.ll_select_photo), Color.CYAN);
        ((EditText) add.findViewById(R.id.et_name)).setText("麻婆豆腐");
        tap(add, R.id.iv_back);
        // btn_save in the back dialog keeps the draft, so the next open shows the name again.
        // btn_unsave discards it, so the open after that starts empty.
        tap(dialog().findViewById(R.id.btn_save));
        assertTrue(add.isFinishing());

        AddShop2Activity again = open(AddShop2Activity.class);
        assertEquals("麻婆豆腐", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        pickPhoto(again, again.findViewById(R.id.ll_select_photo), Color.CYAN);
        tap(again, R.id.iv_back);
        tap(dialog().findViewById(R.id.btn_unsave));
        AddShop2Activity fresh = open(AddShop2Activity.class);
        assertEquals("", ((EditText) fresh.findViewById(R.id.et_name)).getText().toString());
    }

    /** Chooses an ingredient for a row through SelectIngredientsActivity's search, then its grams. */
    private void chooseIngredient(AddShop2Activity add, RecyclerView rows, int index, String keyword, String grams)
            throws Exception {
        // Each call takes the first tag the search returns. It sets the grams only after the
        // ingredient is returned, with focus in the row's et_gram, then settles so the nutrition
        // line is recomputed.
        tap(row(rows, index).findViewById(R.id.tv_select_dishes));
        SelectIngredientsActivity picker = follow(add, SelectIngredientsActivity.class);
        EditText search = picker.findViewById(R.id.et_search);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tap(((TagFlowLayout) picker.findViewById(R.id.tf_ingredients)).getChildAt(0));
        returnResult(picker, add);
        EditText gram = row(rows, index).findViewById(R.id.et_gram);
        gram.requestFocus();
        gram.setText(grams);
        settle();
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity finished, Activity caller) throws Exception {
        // receiveResult matches the finished screen's intent to the caller's request. It then
        // delivers the result code and data to the caller, which is settled before its views are
        // read.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }
}
