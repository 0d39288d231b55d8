/*
 * Walks the invoicing flow: invoiceForTwoOrders logs in, taps the first card, picks the first of
 * two vendors and selects two of its three orders before following into InvoiceActivity, which the
 * form tests fill in and submit. The record tests open InvoiceRecordActivity directly with the
 * card that recordsOfTheChild builds. The withdraw test first posts an application through backend
 * so that there is one to withdraw. Every check on sent data reads the request recorded by backend
 * after the tap that sent it.
 */
package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.RecordedRequest;

import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.index.ui.InvoiceActivity;
import com.welberix.food_knowledge_c.index.ui.InvoiceDetailsActivity;
import com.welberix.food_knowledge_c.index.ui.InvoiceMoreActivity;
import com.welberix.food_knowledge_c.index.ui.InvoiceOrderActivity;
import com.welberix.food_knowledge_c.index.ui.InvoiceRecordActivity;
import com.welberix.food_knowledge_c.index.ui.InvoiceSuccessActivity;
import com.welberix.food_knowledge_c.index.ui.InvoicingMerchantActivity;
import com.welberix.food_knowledge_c.index.ui.InvoicingOrderListActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorKFPActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Invoicing: an invoice for two orders, a company title needs its tax number, withdrawing. */
public class InvoiceTest extends MoneyTestBase {

    /** Invoicing for the child's card: the vendor 晨光餐饮, its first two orders of this month. */
    private InvoiceActivity invoiceForTwoOrders() throws Exception {
        loginAs("13800000001");
        RefactorKFPActivity cards = open(RefactorKFPActivity.class, null);
        // Tapping the first card starts the vendor list for that card.
        tap(row(cards, 0).findViewById(R.id.ll_layout));
        InvoicingMerchantActivity vendors = follow(cards, InvoicingMerchantActivity.class);
        assertEquals(2, rows(vendors));
        // Row 1 is fetched only so that the list is laid out with both vendors in the screenshot.
        row(vendors, 1);
        shot(vendors.getWindow().getDecorView(), "money-invoice-vendors");
        tap(row(vendors, 0).findViewById(R.id.ll_layout));
        InvoicingOrderListActivity orders = follow(vendors, InvoicingOrderListActivity.class);
        assertEquals(3, rows(orders));
        tap(row(orders, 0).findViewById(R.id.ll_layout));
        tap(row(orders, 1).findViewById(R.id.ll_layout));
        // The two selected orders total 21.00, which the order screen shows together with the
        // count.
        assertEquals("2", text(orders, R.id.tv_order_num));
        assertEquals("21.00", text(orders, R.id.tv_order_amount));
        shot(orders.getWindow().getDecorView(), "money-invoice-orders");
        tap(orders, R.id.btn_confirm);
        return follow(orders, InvoiceActivity.class);
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void invoiceForTwoOrdersShowsInTheRecordsWithItsOrders() throws Exception {
        InvoiceActivity invoice = invoiceForTwoOrders();
        // The receiver name is already filled in from the account.
        assertEquals("李华", text(invoice, R.id.et_name));
        fill(invoice, R.id.et_company_name, "晨光科技有限公司");
        // A company title needs a tax number; the refusal test below leaves it out.
        fill(invoice, R.id.et_taxpaye_num, "91310000MA1K4AB12X");
        tap(invoice, R.id.ll_more);
        InvoiceMoreActivity more = follow(invoice, InvoiceMoreActivity.class);
        fill(more, R.id.et_company_address, "上海市晨光路 1 号");
        tap(more, R.id.btn_confirm);
        // Robolectric does not pass a finished screen's result back, so the result code and intent
        // of the more screen are handed to the invoice screen by hand. Without this step, the
        // company address would be missing from the request.
        shadowOf(invoice).receiveResult(shadowOf(invoice).getNextStartedActivityForResult().intent,
                shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        shot(invoice.getWindow().getDecorView(), "money-invoice-form");
        tap(invoice, R.id.btn_confirm);

        RecordedRequest apply = backend.requests("invoice/applicationInvoice").get(0);
        // orderIds carries both selected orders, separated by commas.
        assertEquals(2, apply.field("orderIds").split(",").length);
        // type is 1 for this application, which has a company title filled in.
        assertEquals("1", apply.field("type"));
        assertEquals("上海市晨光路 1 号", apply.field("companyAddress"));
        InvoiceSuccessActivity success = follow(invoice, InvoiceSuccessActivity.class);
        tap(success, R.id.btn_confirm);
        InvoiceRecordActivity records = follow(success, InvoiceRecordActivity.class);
        // Three records are listed, and the new one comes first with the under-review status.
        assertEquals(3, rows(records));
        assertEquals(records.getString(R.string.examin), ((TextView) row(records, 0).findViewById(R.id.tv_invoice_status)).getText().toString());
        shot(records.getWindow().getDecorView(), "money-invoice-records");

        tap(row(records, 0).findViewById(R.id.ll_layout));
        InvoiceDetailsActivity details = follow(records, InvoiceDetailsActivity.class);
        shot(details.getWindow().getDecorView(), "money-invoice-details");
        tap(details, R.id.ll_examine);
        // The details of the new invoice list its two orders.
        assertEquals(2, rows(follow(details, InvoiceOrderActivity.class)));
    }

    @Test
    public void theTappedChildsCardIsTheOneBound() throws Exception {
        String token = loginAs("13800000001").getToken();
        // Binding a second student makes the card list show two cards.
        post("sysVUser/parentBindStudent", "token", token, "schoolSign", "CGSY202301");
        RefactorKFPActivity cards = open(RefactorKFPActivity.class, null);
        assertEquals(2, rows(cards));
        tap(row(cards, 1).findViewById(R.id.ll_layout));

        RefactorCardsBean.CardModel second = (RefactorCardsBean.CardModel)
                ((RecyclerAdapter) ((RecyclerView) cards.findViewById(R.id.recycler_view)).getAdapter()).getItem(1);
        assertEquals(String.valueOf(second.id), backend.requests("sysVUser/enterBinding").get(0).field("bindId"));
    }

    @Test
    public void aCompanyTitleWithoutTaxNumberIsRefused() throws Exception {
        InvoiceActivity invoice = invoiceForTwoOrders();
        fill(invoice, R.id.et_company_name, "晨光科技有限公司");
        tap(invoice, R.id.btn_confirm);
        // A company name without a tax number is refused with a toast, and nothing is sent.
        assertEquals(invoice.getString(R.string.Please_enter_taxpayer_identification_number), toast());
        assertTrue(backend.requests("invoice/applicationInvoice").isEmpty());
    }

    private static InvoiceRecordActivity recordsOfTheChild() throws Exception {
        // The records screen reads its card from the indexModel extra, and only the school id and
        // wallet 501 are set on that card.
        IndexModel card = new IndexModel();
        card.setSchoolId("101");
        card.setWalletId(501);
        Bundle extras = new Bundle();
        extras.putSerializable("indexModel", card);
        return open(InvoiceRecordActivity.class, extras);
    }

    @Test
    public void anApplicationIsWithdrawnAndShowsAsCanceled() throws Exception {
        BCLoginModel login = loginAs("13800000001");
        // An application for wallet 501 is posted straight to the backend so that the records list
        // has one to withdraw.
        post("invoice/applicationInvoice", "token", login.getToken(), "walletId", "501", "vendorId", "801",
                "orderIds", "[\"XF900000000101\"]", "type", "2", "amount", "12.5", "receiveName", "李华",
                "receivePhone", "13800000001", "receiveAddress", "晨光路 8 号", "receiveEmail", "lihua@example.com");
        InvoiceRecordActivity records = recordsOfTheChild();
        tap(row(records, 0).findViewById(R.id.ll_layout));
        InvoiceDetailsActivity details = follow(records, InvoiceDetailsActivity.class);
        // Withdrawing sends one request and closes the details screen.
        tap(details, R.id.btn_confirm);
        assertEquals(1, backend.requests("invoice/withdrawApplication").size());
        assertTrue(details.isFinishing());

        // A fresh records screen loads the list again, and its first entry now reads canceled.
        InvoiceRecordActivity again = recordsOfTheChild();
        assertEquals(again.getString(R.string.canceled), ((TextView) row(again, 0).findViewById(R.id.tv_invoice_status)).getText().toString());
    }

    @Test
    public void aRefusedApplicationShowsItsReason() throws Exception {
        loginAs("13800000001");
        // Without a new application, the first record for wallet 501 is a refused one.
        InvoiceRecordActivity records = recordsOfTheChild();
        tap(row(records, 0).findViewById(R.id.ll_layout));
        InvoiceDetailsActivity details = follow(records, InvoiceDetailsActivity.class);
        assertEquals(details.getString(R.string.no_pass), text(details, R.id.tv_status));
        // Tapping the voucher block shows the reason for the refusal in a dialog.
        tap(details, R.id.ll_invoice_voucher);
        assertEquals("抬头与税号不一致，请核对后重新申请",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
    }
}
