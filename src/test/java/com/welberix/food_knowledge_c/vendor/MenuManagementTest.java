/*
 * Walks the vendor's menu screens through the fake backend. It creates a menu through its category
 * and dish steps and copies, deletes, previews, shares, edits and temporarily re-issues listed
 * menus. It also builds set meals, sets target groups and guards against bad input. Each test
 * starts with enterVendor and moves from screen to screen with follow. The assertions pair what a
 * screen shows with the request the backend recorded. The list rows used carry fixed menus: row 1
 * is 2103, row 2 is 2102, row 3 is 2101.
 */
package com.welberix.food_knowledge_c.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.staff.ui.menu.AddMenu2Activity;
import com.welberix.food_knowledge_c.staff.ui.menu.AddMenuCategoryActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.AddMenuSencondActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.CreateMenuActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.EditMenuActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.MenuCopyActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.MenuManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.MenuRuleActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.PackageInformationActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.SingleAndPackageProductActivity;
import com.welberix.food_knowledge_c.staff.ui.shop.CrowdSettingActivity;

import org.junit.Test;

/** Creating, filling, submitting, copying and deleting the vendor's menus. */
public class MenuManagementTest extends VendorTestBase {

    @Test
    public void newMenuWithTwoPricedDishesIsListedAsSubmitted() throws Exception {
        enterVendor();
        MenuManagementActivity list = open(MenuManagementActivity.class);
        // iv_right on the list opens CreateMenuActivity.
        tap(list, R.id.iv_right);
        CreateMenuActivity create = follow(list, CreateMenuActivity.class);
        EditText cnName = create.findViewById(R.id.et_cn_name);
        cnName.requestFocus();
        // The Chinese name is typed with focus in its field. Focus then moves to the English field
        // and the loop is settled, and by then the English name has been filled in.
        cnName.setText("秋季第二周菜单");
        create.findViewById(R.id.et_en_name).requestFocus();
        settle();
        assertEquals("Autumn week two menu", ((EditText) create.findViewById(R.id.et_en_name)).getText().toString());
        // tv_week sets the dates. As menuNeedsItsNamesAndDatesBeforeItCanBeCreated shows,
        // bt_sure_eidt stays disabled until both names and the dates are set.
        tap(create, R.id.tv_week);
        snap(create, "menu-create");
        tap(create, R.id.bt_sure_eidt);

        AddMenuSencondActivity categories = follow(create, AddMenuSencondActivity.class);
        RecyclerView mealTimes = categories.findViewById(R.id.rv_item);
        // ll_add_menu on row 0 adds a meal time ("Lunch", library row 1). tv_add_second_item on
        // the same row then adds a sub-category under it ("Meat dishes").
        tap(row(mealTimes, 0).findViewById(R.id.ll_add_menu));
        chooseCategory(categories, 1);
        assertTrue(texts(mealTimes).contains("Lunch"));
        tap(row(mealTimes, 0).findViewById(R.id.tv_add_second_item));
        chooseCategory(categories, 1);
        assertTrue(texts(mealTimes).contains("Meat dishes"));
        snap(categories, "menu-categories");
        tap(categories, R.id.bt_sure_eidt);

        AddMenu2Activity dishes = follow(categories, AddMenu2Activity.class);
        RecyclerView items = dishes.findViewById(R.id.rv_right);
        // Row 0 of the dish list opens the product picker, whose pager child 0 holds single
        // products.
        tap(row(items, 0).findViewById(R.id.ll_add_menu));
        SingleAndPackageProductActivity picker = follow(dishes, SingleAndPackageProductActivity.class);
        View single = ((ViewPager) picker.findViewById(R.id.custom_view_pager)).getChildAt(0);
        RecyclerView products = single.findViewById(R.id.recycler_view);
        tap(row(products, 1).findViewById(R.id.iv_select));
        tap(row(products, 2).findViewById(R.id.iv_select));
        tap(single.findViewById(R.id.bt_sure_eidt));
        assertTrue(picker.isFinishing());
        // Selecting rows 1 and 2 gives one addMenuItems request with the ids 3004 and 3003, in
        // that order.
        assertEquals("[3004,3003]", backend.requests("menuManagement/addMenuItems").get(0).field("items"));

        // The dish list holds one row besides the two picked dishes, so its adapter count is 3.
        assertEquals(2, items.getAdapter().getItemCount() - 1);
        // The price is only sent once the field loses focus and the loop settles. The request
        // carries the text "5.5" as typed.
        EditText price = row(items, 1).findViewById(R.id.tv_pric);
        price.requestFocus();
        price.setText("5.5");
        price.clearFocus();
        settle();
        assertEquals("5.5", backend.requests("menuManagement/updateMenuItemPrice").get(0).field("price"));
        snap(dishes, "menu-dishes");
        tap(dishes, R.id.bt_sure_eidt);

        // The finished dish screen leaves the list that started the flow. Without reopening, its
        // first row shows the new menu as under review.
        assertTrue(dishes.isFinishing());
        String first = texts(row(list.findViewById(R.id.recycler_view), 0));
        assertTrue(first, first.startsWith("Autumn week two menu | Under review"));
        snap(list, "menu-list");
    }

    @Test
    public void copiedMenuKeepsTheDishesAndStaysUnsubmitted() throws Exception {
        enterVendor();
        MenuManagementActivity list = open(MenuManagementActivity.class);
        RecyclerView menus = list.findViewById(R.id.recycler_view);
        assertTrue(texts(row(menus, 3)).startsWith("This week's lunch menu | Approved"));
        // On the approved row 3, iv_edit opens the copy screen, and copyMenu names menu 2101 as
        // its source.
        tap(row(menus, 3).findViewById(R.id.iv_edit));
        MenuCopyActivity copy = follow(list, MenuCopyActivity.class);
        ((EditText) copy.findViewById(R.id.et_cn_name)).setText("下周午餐菜单副本");
        ((EditText) copy.findViewById(R.id.et_en_name)).setText("Lunch menu copy");
        tap(copy, R.id.tv_week);
        tap(copy, R.id.bt_sure_eidt);

        assertEquals("2101", backend.requests("menuManagement/copyMenu").get(0).field("targetMenuId"));
        // After the copy, MenuRuleActivity comes before the dish screen. The dishes of 2101, such
        // as "Steamed rice", are already present.
        MenuRuleActivity rule = follow(copy, MenuRuleActivity.class);
        tap(rule, R.id.bt_sure_eidt);
        AddMenu2Activity dishes = follow(rule, AddMenu2Activity.class);
        assertTrue(texts(dishes.findViewById(R.id.rv_right)).contains("Steamed rice"));
        // The copy is listed first and shows as not submitted.
        assertTrue(texts(row(menus, 0)).startsWith("Lunch menu copy | Not submitted"));
    }

    @Test
    public void deletedMenuLeavesTheList() throws Exception {
        enterVendor();
        MenuManagementActivity list = open(MenuManagementActivity.class);
        RecyclerView menus = list.findViewById(R.id.recycler_view);
        assertTrue(texts(row(menus, 1)).startsWith("Breakfast menu"));
        tap(row(menus, 1).findViewById(R.id.ivDelete));
        // Deleting asks for confirmation. Only after confirm is deleteMenu sent for 2103 and the
        // row count drops from 4 to 3.
        confirm();

        assertEquals("2103", backend.requests("menuManagement/deleteMenu").get(0).field("menuId"));
        assertEquals(3, menus.getAdapter().getItemCount());
        assertFalse(texts(menus).contains("Breakfast menu"));
    }

    @Test
    public void menuWhoseDaysWereAllRemovedStillOpensItsCategories() throws Exception {
        enterVendor();
        CreateMenuActivity create = open(CreateMenuActivity.class);
        ((EditText) create.findViewById(R.id.et_cn_name)).setText("早餐菜单");
        ((EditText) create.findViewById(R.id.et_en_name)).setText("Breakfast");
        tap(create, R.id.tv_week);
        RecyclerView days = create.findViewById(R.id.rv_time);
        // Each pass deletes the current row 1 and confirms, until only row 0 is left.
        while (days.getAdapter().getItemCount() > 1) {
            tap(row(days, 1).findViewById(R.id.iv_delte));
            confirm();
        }
        tap(create, R.id.bt_sure_eidt);

        // createMenu is still sent exactly once, and AddMenuSencondActivity opens.
        assertEquals(1, backend.requests("menuManagement/createMenu").size());
        follow(create, AddMenuSencondActivity.class);
    }

    @Test
    public void priceLeftAsALonePointIsNotSent() throws Exception {
        enterVendor();
        android.os.Bundle menu = new android.os.Bundle();
        menu.putInt("menuId", 2101);
        menu.putInt("model", 1);
        menu.putInt("type", 1);
        // The dish screen is opened directly for menu 2101 with the extras it reads. Row 0 is then
        // a dish with a price field.
        AddMenu2Activity dishes = open(AddMenu2Activity.class, menu);
        EditText price = row(dishes.findViewById(R.id.rv_right), 0).findViewById(R.id.tv_pric);
        price.requestFocus();
        price.setText("5.");
        // the user deletes the 5 again
        price.getText().delete(0, 1);
        assertEquals(".", price.getText().toString());
        price.clearFocus();
        settle();

        // A price left as "." sends no updateMenuItemPrice and does not close the screen.
        assertTrue(backend.requests("menuManagement/updateMenuItemPrice").isEmpty());
        assertFalse(dishes.isFinishing());
    }

    @Test
    public void menuNeedsItsNamesAndDatesBeforeItCanBeCreated() throws Exception {
        enterVendor();
        CreateMenuActivity create = open(CreateMenuActivity.class);
        View next = create.findViewById(R.id.bt_sure_eidt);
        tap(create, R.id.tv_week);
        // Dates alone, or dates and one name, leave the button disabled. Setting the English name
        // enables it, and emptying the Chinese name disables it again.
        assertFalse(next.isEnabled());
        ((EditText) create.findViewById(R.id.et_cn_name)).setText("早餐菜单");
        assertFalse(next.isEnabled());
        ((EditText) create.findViewById(R.id.et_en_name)).setText("Breakfast");
        assertTrue(next.isEnabled());
        ((EditText) create.findViewById(R.id.et_cn_name)).setText("");
        assertFalse(next.isEnabled());
        assertTrue(backend.requests("menuManagement/createMenu").isEmpty());
    }

    @Test
    public void categoryMadeOnThePhoneIsKeptUntilItIsSubmitted() throws Exception {
        enterVendor();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("queryType", 1);
        extras.putInt("menuId", 2103);
        extras.putInt("parentId", 0);
        extras.putInt("model", 1);
        // The category library for menu 2103 is opened directly. iv_right opens the form dialog
        // for a new category.
        AddMenuCategoryActivity library = open(AddMenuCategoryActivity.class, extras);
        tap(library, R.id.iv_right);
        android.app.Dialog form = dialog();
        // A photo is picked through add_ll before the names, then tv_submit closes the form.
        pickPhoto(library, form.findViewById(R.id.add_ll), android.graphics.Color.MAGENTA);
        ((EditText) form.findViewById(R.id.et_cn_name)).setText("下午茶");
        ((EditText) form.findViewById(R.id.et_en_name)).setText("Afternoon tea");
        tap(form.findViewById(R.id.tv_submit));
        assertFalse(form.isShowing());

        // A second open of the library lists the unsent category first. Selecting it and tapping
        // bt_sure sends it in categoryArray.
        AddMenuCategoryActivity again = open(AddMenuCategoryActivity.class, extras);
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        assertTrue(texts(row(rows, 0)).startsWith("Afternoon tea"));
        tap(row(rows, 0));
        tap(again, R.id.bt_sure);
        assertTrue(backend.requests("menuManagement/addMenuCategorys").get(0).field("categoryArray")
                .contains("\"enname\":\"Afternoon tea\""));

        // After that request the category is no longer listed.
        AddMenuCategoryActivity later = open(AddMenuCategoryActivity.class, extras);
        assertFalse(texts(later.findViewById(R.id.recycler_view)).contains("Afternoon tea"));
    }

    @Test
    public void submittedMenuOpensInThePreviewAndCanBeShared() throws Exception {
        enterVendor();
        MenuManagementActivity list = open(MenuManagementActivity.class);
        RecyclerView menus = list.findViewById(R.id.recycler_view);
        assertTrue(texts(row(menus, 2)).startsWith("Next week's lunch menu | Under review"));
        // Tapping a row's item opens the preview, whose left list shows categories and whose right
        // list shows dishes.
        tap(row(menus, 2).findViewById(R.id.item));
        com.welberix.food_knowledge_c.staff.ui.menu.MenuPreviewActivity preview =
                follow(list, com.welberix.food_knowledge_c.staff.ui.menu.MenuPreviewActivity.class);
        assertTrue(texts(preview.findViewById(R.id.rv_left)).contains("Staples"));
        assertTrue(texts(preview.findViewById(R.id.rv_right)).contains("Steamed rice"));
        snap(preview, "menu-preview");
        // layout_right opens the web screen. The loaded URL is the h5_base_url resource plus
        // "menuPreview.html?", with mid=2102.
        tap(preview.findViewById(R.id.layout_right));
        com.welberix.food_knowledge_c.web.DineKonwWebActivity page =
                follow(preview, com.welberix.food_knowledge_c.web.DineKonwWebActivity.class);
        settle();
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page.getString(R.string.h5_base_url) + "menuPreview.html?") && url.contains("mid=2102"));

        // On this under-review row, iv_edit opens the share web screen rather than the copy
        // screen. It passes the id "2102" and nextRole "1" as string extras.
        tap(row(menus, 2).findViewById(R.id.iv_edit));
        com.welberix.food_knowledge_c.web.DineKonwShareWebActivity share =
                follow(list, com.welberix.food_knowledge_c.web.DineKonwShareWebActivity.class);
        assertEquals("2102", share.getIntent().getStringExtra("id"));
        assertEquals("1", share.getIntent().getStringExtra("nextRole"));
    }

    @Test
    public void aPregnantWomansTargetGroupIsChosenAndSent() throws Exception {
        enterVendor();
        MenuManagementActivity list = open(MenuManagementActivity.class);
        tap(row(list.findViewById(R.id.recycler_view), 2).findViewById(R.id.item));
        com.welberix.food_knowledge_c.staff.ui.menu.MenuPreviewActivity preview =
                follow(list, com.welberix.food_knowledge_c.staff.ui.menu.MenuPreviewActivity.class);
        tap(preview.findViewById(R.id.iv_human_set));
        CrowdSettingActivity crowd = follow(preview, CrowdSettingActivity.class);
        // the "woman" segment, then the pregnancy check, which shows the stage row
        tap(((android.view.ViewGroup) ((android.view.ViewGroup) crowd.findViewById(R.id.tab_menu)).getChildAt(0)).getChildAt(1));
        // After the woman segment the pregnancy check shows, but the stage row tv_gestation stays
        // hidden until the check is tapped.
        assertTrue(crowd.findViewById(R.id.iv_select).isShown());
        assertFalse(crowd.findViewById(R.id.tv_gestation).isShown());
        tap(crowd, R.id.iv_select);
        assertTrue(crowd.findViewById(R.id.tv_gestation).isShown());
        tap(crowd, R.id.rl_yunqi);
        // The stage comes from the drop-down opened by rl_yunqi. The age comes from row 0 of the
        // drop-down opened by rl_age.
        tap(popup(crowd).findViewById(R.id.tv_second_trimester));
        tap(crowd, R.id.rl_age);
        tap(row(popup(crowd).findViewById(R.id.recycler), 0));
        snap(crowd, "menu-crowd-pregnant");
        tap(crowd, R.id.btn_confirm);
        java.util.List<backend.RecordedRequest> intakes = backend.requests("food/getReferenceIntake");
        // Only the newest getReferenceIntake request is read, since it is the one that holds the
        // choices made before btn_confirm.
        java.util.Map<String, String> sent = intakes.get(intakes.size() - 1).fields();
        assertEquals("2", sent.get("sex"));
        assertEquals("1", sent.get("isPregnant"));
        assertEquals("2", sent.get("pregnancy"));
    }

    /** The content of the screen's last drop-down. */
    private static View popup(CrowdSettingActivity crowd) throws Exception {
        // mCustomPopWindow is private, so it is read by reflection. It holds whichever drop-down
        // the screen opened last, so the helper must be called right after the tap that opens the
        // one wanted.
        java.lang.reflect.Field field = CrowdSettingActivity.class.getDeclaredField("mCustomPopWindow");
        field.setAccessible(true);
        return ((com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow) field.get(crowd)).getPopupWindow().getContentView();
    }

    @Test
    public void temporaryMenuIsMadeFromTheMenuInForceToday() throws Exception {
        enterVendor();
        MenuManagementActivity list = open(MenuManagementActivity.class);
        RecyclerView menus = list.findViewById(R.id.recycler_view);
        // iv_add_menu on row 3 sends addTemporaryMenu with menu 2101 as the source.
        tap(row(menus, 3).findViewById(R.id.iv_add_menu));

        assertEquals("2101", backend.requests("menuManagement/addTemporaryMenu").get(0).field("targetMenuId"));
        AddMenu2Activity dishes = follow(list, AddMenu2Activity.class);
        // The dish screen is started with type 2 here, while the tests that open it directly pass
        // type 1.
        assertEquals(2, dishes.getIntent().getIntExtra("type", 0));
        assertTrue(texts(dishes.findViewById(R.id.rv_right)).contains("Steamed rice"));
        // The list grows from 4 menus to 5.
        assertEquals(5, menus.getAdapter().getItemCount());
    }

    @Test
    public void setMealOfTwoProductsIsAddedWithTheirNumbers() throws Exception {
        enterVendor();
        android.os.Bundle category = new android.os.Bundle();
        category.putInt("menuCategoryId", 4311);
        // The picker is opened for menu category 4311, and its pager child 1 is the set-meal page,
        // settled before use.
        SingleAndPackageProductActivity picker = open(SingleAndPackageProductActivity.class, category);
        ViewPager pager = picker.findViewById(R.id.custom_view_pager);
        pager.setCurrentItem(1);
        settle();
        View sets = pager.getChildAt(1);
        RecyclerView products = sets.findViewById(R.id.recycler_view);
        tap(row(products, 0).findViewById(R.id.iv_select));
        tap(row(products, 1).findViewById(R.id.iv_select));
        // Both set rows are selected, and row 1's iv_add is tapped once more. So 3005 goes with
        // number 1 and 3004 with number 2.
        tap(row(products, 1).findViewById(R.id.iv_add));
        tap(sets.findViewById(R.id.bt_sure_eidt));

        assertEquals("[{\"baseItemId\":3005,\"number\":1},{\"baseItemId\":3004,\"number\":2}]",
                backend.requests("menuManagement/addMenuSetItem").get(0).field("items"));
        android.os.Bundle menu = new android.os.Bundle();
        menu.putInt("menuId", 2103);
        menu.putInt("model", 1);
        menu.putInt("type", 1);
        AddMenu2Activity dishes = open(AddMenu2Activity.class, menu);
        // The set's row in menu 2103 opens PackageInformationActivity. Its text lists each part,
        // with "X2" for the doubled part.
        tap(row(dishes.findViewById(R.id.rv_right), 0).findViewById(R.id.item_right));
        String parts = texts(follow(dishes, PackageInformationActivity.class).getWindow().getDecorView());
        assertTrue(parts, parts.contains("Laver and egg soup") && parts.contains("Braised chicken leg | (Sold in 30 days: 210) | X2"));
    }

    @Test
    public void rejectedMenuIsRenamedAndItsDishesReopen() throws Exception {
        enterVendor();
        MenuManagementActivity list = open(MenuManagementActivity.class);
        // Row 0 opens EditMenuActivity filled with the current English name. updateMenu then
        // carries the changed enname, and the dish screen that follows still lists the menu's
        // dishes.
        tap(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.item));
        EditMenuActivity edit = follow(list, EditMenuActivity.class);
        assertEquals("Dinner menu", ((EditText) edit.findViewById(R.id.et_en_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_en_name)).setText("Dinner menu v2");
        tap(edit, R.id.bt_sure_eidt);

        assertEquals("Dinner menu v2", backend.requests("menuManagement/updateMenu").get(0).field("enname"));
        AddMenu2Activity dishes = follow(edit, AddMenu2Activity.class);
        assertTrue(texts(dishes.findViewById(R.id.rv_right)).contains("Braised chicken leg"));
    }

    /** Picks a category from the library in AddMenuCategoryActivity and confirms it. */
    private void chooseCategory(AddMenuSencondActivity categories, int index) throws Exception {
        // The library is the screen started from categories. It must have finished after bt_sure,
        // or the next follow would look at the wrong screen.
        AddMenuCategoryActivity library = follow(categories, AddMenuCategoryActivity.class);
        tap(row(library.findViewById(R.id.recycler_view), index));
        tap(library, R.id.bt_sure);
        assertTrue(library.isFinishing());
    }
}
