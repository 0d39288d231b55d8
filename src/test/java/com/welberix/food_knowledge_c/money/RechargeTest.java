/*
 * Covers native balance recharge. Each test logs in, starts a recharge from the balance screen and
 * then hands a WeChat Pay result to the app's pay entry activity as an intent. The outcome depends
 * on the result code and on whether the backend order was marked paid first. The checks are the
 * report sent to pay/payNotify, whether the recharge screen closes, and the balance a newly opened
 * balance screen shows. A last test checks that out-of-range amounts never reach the backend.
 */
package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import backend.RechargeRoutes;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bill.ui.BCBillDetailsActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorBalanceActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorRechargeActivity;
import com.welberix.food_knowledge_c.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Native recharge with WeChat Pay: unpaid stays pending, a paid order raises the balance. */
public class RechargeTest extends MoneyTestBase {

    /**
     * Shared setup: the balance screen starts at 35.00 for this account, and the confirmed amount
     * must reach pay/thirdPartyRecharge as the first recorded request.
     */
    private RefactorRechargeActivity rechargeFromBalance(String amount) throws Exception {
        loginAs("13800000001");
        RefactorBalanceActivity balance = open(RefactorBalanceActivity.class, null);
        assertEquals("35.00", text(balance, R.id.tv_amount));
        shot(balance.getWindow().getDecorView(), "money-balance");
        tap(balance, R.id.btn_recharge);
        RefactorRechargeActivity recharge = follow(balance, RefactorRechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_amount)).setText(amount);
        tap(recharge, R.id.btn_confirm);
        // String.valueOf(Double.parseDouble("20")) is "20.0" and for "25.50" it is "25.5", so this
        // checks that the screen sends the parsed double, not the typed text.
        assertEquals(String.valueOf(Double.parseDouble(amount)), backend.requests("pay/thirdPartyRecharge").get(0).field("amount"));
        return recharge;
    }

    @Test
    public void withoutWeChatTheRechargeStaysUnpaid() throws Exception {
        RefactorRechargeActivity recharge = rechargeFromBalance("20");
        shot(recharge.getWindow().getDecorView(), "money-recharge");
        // A cancel for an order the backend never marked paid: the app still reports it to
        // payNotify once and leaves the recharge screen open.
        deliverWeChatResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(1, backend.requests("pay/payNotify").size());
        assertFalse(recharge.isFinishing());
        // A new balance screen is opened so the amount comes from a fresh instance rather than
        // from the one shown before the recharge.
        assertEquals("35.00", text(open(RefactorBalanceActivity.class, null), R.id.tv_amount));
    }

    @Test
    public void aPaidOrderRaisesTheBalance() throws Exception {
        RefactorRechargeActivity recharge = rechargeFromBalance("20");
        // The backend marks the latest order paid before the result arrives, so ERR_OK meets a
        // settled order, and the returned id must be the one the notify carries.
        String orderId = RechargeRoutes.payLatestOrder(backend);
        deliverWeChatResult(BaseResp.ErrCode.ERR_OK);
        assertEquals(orderId, backend.requests("pay/payNotify").get(0).field("orderId"));
        assertTrue(recharge.isFinishing());
        // The starting 35.00 plus the 20 recharged gives 55.00.
        assertEquals("55.00", text(open(RefactorBalanceActivity.class, null), R.id.tv_amount));
    }

    @Test
    public void anUnpaidRechargeIsPendingInTheBalanceBillsAndPaysAgain() throws Exception {
        // The recharge screen from this call stays open underneath, which is why two payNotify
        // reports arrive below.
        rechargeFromBalance("25.50");
        RefactorBalanceActivity balance = open(RefactorBalanceActivity.class, null);
        tap(balance, R.id.ll_balance);
        BCBillDetailsActivity bills = follow(balance, BCBillDetailsActivity.class);
        assertEquals(bills.getString(R.string.unpaid), ((TextView) row(bills, 0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("+25.50", ((TextView) row(bills, 0).findViewById(R.id.tv_amount)).getText().toString());
        tap(row(bills, 0).findViewById(R.id.cl_bill_details));
        // Request 1 is the second thirdPartyRecharge: tapping the unpaid bill starts a new
        // payment, and here the amount is sent as "25.50", not as the "25.5" the recharge screen
        // sent.
        String orderId = backend.requests("pay/thirdPartyRecharge").get(1).field("orderId");
        assertEquals("25.50", backend.requests("pay/thirdPartyRecharge").get(1).field("amount"));
        deliverWeChatResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        // the recharge screen, still open below, and the bills screen each report the order
        assertEquals(2, backend.requests("pay/payNotify").size());
        assertEquals(orderId, backend.requests("pay/payNotify").get(1).field("orderId"));
        // Only cancels were delivered, so the balance stays at the starting 35.00.
        assertEquals("35.00", text(open(RefactorBalanceActivity.class, null), R.id.tv_amount));
    }

    @Test
    public void amountsOutsideTheRangeAreRefused() throws Exception {
        loginAs("13800000001");
        RefactorRechargeActivity recharge = open(RefactorRechargeActivity.class, null);
        EditText amount = recharge.findViewById(R.id.et_amount);
        // Each pair is the typed text and the key of the expected toast; the empty field is
        // refused with the minimum message, the same as 0.5.
        String[][] cases = {{"", "min_amount"}, {"0.5", "min_amount"}, {"100000.01", "max_amount"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            tap(recharge, R.id.btn_confirm);
            int id = c[1].equals("min_amount") ? R.string.min_amount : R.string.max_amount;
            assertEquals(recharge.getString(id), toast());
        }
        // None of the refused amounts may reach the backend, so the recharge request list must
        // stay empty.
        assertTrue(backend.requests("pay/thirdPartyRecharge").isEmpty());
    }

    /** What WeChat does after a payment: opens the app's WXPayEntryActivity with its PayResp. */
    private static void deliverWeChatResult(int errCode) throws Exception {
        // The SDK's own toBundle writes the PayResp into the extras, so the entry activity can
        // rebuild it from the intent.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        String wechat = "com.tencent.mm";
        // Besides the response the intent carries the token key, empty content, the SDK version,
        // the WeChat package name and a value computed from those three under the checksum key, so
        // it looks like an intent sent by WeChat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wechat));
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, intent);
        // The entry activity must finish at once after handling the result; callers check its
        // effects through the requests and screens left behind.
        assertTrue(entry.isFinishing());
    }
}
