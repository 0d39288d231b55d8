/*
 * Drives the stock screens with Robolectric controllers directly, using the tap, frame, settle,
 * shot and enterVendor helpers of StockTestBase. A supermarket vendor creates a commodity: a
 * bar-code lookup fills its name, a supplier comes from a popup, and a category comes from a
 * separate picker activity whose result is fed back. The test then checks the save request and the
 * list reloaded on resume. The other tests check that an edit cannot reuse another commodity's bar
 * code, and that a teacher can approve a pending commodity.
 */
package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import backend.RecordedRequest;

import com.google.gson.Gson;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.stock.ui.CommodityManagementActivity;
import com.welberix.food_knowledge_c.stock.ui.CreateProductActivity;
import com.welberix.food_knowledge_c.stock.ui.SelectCategoryActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Commodities: a supermarket vendor creates a commodity, which then shows in its list; a teacher of
 * the school approves one that waits for approval.
 */
public class CommodityTest extends StockTestBase {

    @Test
    public void createdCommodityAppearsInTheList() throws Exception {
        enterVendor(SUPERMARKET);
        // The controller is kept so pause and resume can make the list reload after the save.
        ActivityController<CommodityManagementActivity> controller = Robolectric.buildActivity(CommodityManagementActivity.class).setup();
        CommodityManagementActivity activity = controller.get();
        settle();
        frame();
        shot(activity.getWindow().getDecorView(), "commodities");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Four commodities are seeded for this vendor.
        assertEquals(4, list.getAdapter().getItemCount());
        tap(activity.findViewById(R.id.iv_right));

        CreateProductActivity form = Robolectric.buildActivity(CreateProductActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        EditText barCode = form.findViewById(R.id.etProductNumbering);
        // The bar code is typed with its field focused, then focus moves to the unit field. The
        // name is expected filled from that bar code after settle.
        barCode.requestFocus();
        barCode.setText("6902538005141");
        form.findViewById(R.id.etUnit).requestFocus();
        settle();
        assertEquals("脉动维生素饮料", ((EditText) form.findViewById(R.id.etProductName)).getText().toString());
        ((EditText) form.findViewById(R.id.etUnit)).setText("瓶");
        ((EditText) form.findViewById(R.id.etMnemonicCode)).setText("MD");
        tap(form.findViewById(R.id.llSelectSupplier));
        // The supplier list opens as a popup window rather than a dialog.
        PopupWindow suppliers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView supplierList = suppliers.getContentView().findViewById(R.id.recycler);
        // The popup's list is laid out first, so the view holder at position 1 exists.
        frame();
        // The supplier at position 1 is the one sent as supplierId 3122.
        tap(supplierList.findViewHolderForAdapterPosition(1).itemView);
        tap(form.findViewById(R.id.llClassification));
        // The category picker is started for a result; its intent is kept to return the answer.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();

        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class, pick.intent).setup().get();
        frame();
        shot(categories.getWindow().getDecorView(), "commodity-category");
        RecyclerView parents = categories.findViewById(R.id.recycler_view);
        // Each parent category row holds its own list. Position 1 of the first one is sent as
        // childItemId 3113.
        RecyclerView drinks = parents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_type_select);
        tap(drinks.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(categories.isFinishing());
        // Hands the picker's result code and intent back to the form, as the system would.
        shadowOf(form).receiveResult(pick.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        frame();
        shot(form.getWindow().getDecorView(), "commodity-form");
        tap(form.findViewById(R.id.btStaffSubmit));
        settle();
        RecordedRequest saved = backend.requests("purchaseGoods/save/market").get(0);
        assertEquals("3122", saved.field("supplierId"));
        assertEquals("3113", saved.field("childItemId"));
        // After saving, the form clears its name field.
        assertEquals("", ((EditText) form.findViewById(R.id.etProductName)).getText().toString());

        // Pausing and resuming reloads the list: 4 rows become 5, with the new commodity first.
        controller.pause().resume();
        settle();
        frame();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("脉动维生素饮料", StockManagementActivityTest.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvGoodsName));
    }

    @Test
    public void editedCommodityCannotTakeTheBarCodeOfAnother() throws Exception {
        enterVendor(SUPERMARKET);
        CommodityManagementActivity activity = Robolectric.buildActivity(CommodityManagementActivity.class).setup().get();
        settle();
        frame();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping a row opens the create form in edit mode for that commodity.
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        CreateProductActivity form = Robolectric.buildActivity(CreateProductActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        frame();
        shot(form.getWindow().getDecorView(), "commodity-edit");
        assertEquals("薯片", ((EditText) form.findViewById(R.id.etProductName)).getText().toString());
        ((EditText) form.findViewById(R.id.etProductNumbering)).setText("6921168509256");
        tap(form.findViewById(R.id.btStaffSubmit));
        settle();
        // The save carries the edited commodity's id 3212. The refusal comes back in the reply,
        // and the toast names the commodity that holds the bar code.
        assertEquals("3212", backend.requests("purchaseGoods/save/market").get(0).field("id"));
        assertEquals("A commodity with this bar code exists: 矿泉水", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void teacherApprovesAPendingCommodity() throws Exception {
        // Clears the stored user info before the teacher signs in, so no earlier role's data is
        // left.
        LoginUtils.clearUserInfo();
        String token = loginAs("13800000002").getToken();
        BCUserInfo info = new Gson().fromJson(post("sysVUser/v2/getMyInfo", "token", token, "language", "en").get("data"),
                BCUserInfo.class);
        // Each roleType 2 bind entry gets the teacher status copied in and is stored. If several
        // exist, the last one stays.
        for (BCUserInfo.BCUserBindInfo bind : info.getBindlist()) {
            if (bind.getRoleType() == 2) {
                bind.setTeacherStatus(info.getTeacherStatus());
                LoginUtils.setUserBindInfo(bind);
            }
        }
        // The vendorId extra picks whose commodities the teacher reviews.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommodityManagementActivity.class).putExtra("vendorId", 3801);
        CommodityManagementActivity activity = Robolectric.buildActivity(CommodityManagementActivity.class, open).setup().get();
        settle();
        frame();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        tap(activity.findViewById(R.id.txt_right));
        frame();
        // The pending commodity sits at position 1 of the four rows.
        RecyclerView.ViewHolder pen = list.findViewHolderForAdapterPosition(1);
        assertEquals("中性笔", StockManagementActivityTest.text(pen.itemView, R.id.tvGoodsName));
        tap(pen.itemView.findViewById(R.id.ivSelect));
        frame();
        shot(activity.getWindow().getDecorView(), "commodities-review");
        tap(activity.findViewById(R.id.llAudit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        settle();
        frame();
        RecordedRequest approval = backend.requests("purchaseGoods/approval").get(0);
        // Selected ids go as an array-style string, with status 3 for the approval.
        assertEquals("[3213]", approval.field("purchaseGoodsIds"));
        assertEquals("3", approval.field("status"));
        // Once approved, the row's status label is hidden.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvStatus).getVisibility());
    }
}
