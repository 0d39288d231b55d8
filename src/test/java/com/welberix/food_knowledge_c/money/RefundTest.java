/*
 * Walks the refund flow against the fake backend. It picks the child's card from the refund card
 * list, fills and sends the application form, then withdraws it, and checks the form's validation
 * messages in their order. The same form is also reached from the H5 recharge page's menu. The
 * application must then show as examining in that page's refund bills, in the status screen and in
 * the details screen opened with the form's extras. A rejected refund is rendered straight from a
 * serialized model.
 */
package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.RecordedRequest;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefundDetailsModel;
import com.welberix.food_knowledge_c.recharge.ApplyRefundActivity;
import com.welberix.food_knowledge_c.recharge.RefundDetailsActivity;
import com.welberix.food_knowledge_c.recharge.RefundDetailsStatusActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorDetailsActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorTKActivity;
import com.welberix.food_knowledge_c.web.RechargeWebActivity;

import org.junit.Test;

/** Refunds: apply for the child's card and withdraw; the checks of the form; a refund's status. */
public class RefundTest extends MoneyTestBase {

    /**
     * The logged-in parent has exactly one refundable card, and tapping its row opens the
     * application form the tests then drive.
     */
    private ApplyRefundActivity refundFormOfTheChild() throws Exception {
        loginAs("13800000001");
        RefactorTKActivity cards = open(RefactorTKActivity.class, null);
        assertEquals(1, rows(cards));
        row(cards, 0);
        shot(cards.getWindow().getDecorView(), "money-refund-cards");
        tap(row(cards, 0).findViewById(R.id.ll_layout));
        return follow(cards, ApplyRefundActivity.class);
    }

    private static void fill(ApplyRefundActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void refundAppliedThenWithdrawn() throws Exception {
        ApplyRefundActivity form = refundFormOfTheChild();
        // No application is pending yet, so the input section is shown, with a maximum that
        // includes the account's 128.50.
        assertEquals(View.VISIBLE, form.findViewById(R.id.cl_input).getVisibility());
        assertTrue(text(form, R.id.tv_max_refund).contains("128.50"));
        fill(form, R.id.et_refund_amount, "20");
        // img_2 selects the second way of collecting the money, sent as collectionType 2, which
        // requires a WeChat account.
        tap(form, R.id.img_2);
        fill(form, R.id.et_wechat_num, "lihua_wx");
        fill(form, R.id.et_refund_reason, "转学");
        shot(form.getWindow().getDecorView(), "money-refund-form");
        tap(form, R.id.btn_refund);

        // The form posts the chosen card's walletId and the typed WeChat account; then the same
        // screen switches to its pending view with the amount shown as ¥20.00.
        RecordedRequest apply = backend.requests("refund/apply").get(0);
        assertEquals("501", apply.field("walletId"));
        assertEquals("2", apply.field("collectionType"));
        assertEquals("lihua_wx", apply.field("wxAccount"));
        assertEquals(form.getString(R.string.examining), text(form, R.id.tv_status_tips));
        assertEquals("¥20.00", text(form, R.id.tv_refund_amount));
        shot(form.getWindow().getDecorView(), "money-refund-pending");

        // Withdrawing asks for confirmation in a dialog, and its confirm button sends
        // canceledApply and closes the form.
        tap(form, R.id.refund_cancel);
        tapInDialog(R.id.tv_confirm);
        assertEquals(1, backend.requests("refund/canceledApply").size());
        assertTrue(form.isFinishing());
        // A new form opened with a copy of the same extras shows the input section again, so the
        // withdrawn application no longer blocks a new one.
        Bundle again = new Bundle(form.getIntent().getExtras());
        assertEquals(View.VISIBLE, open(ApplyRefundActivity.class, again).findViewById(R.id.cl_input).getVisibility());
    }

    @Test
    public void aRefundForTheChildShowsInTheRechargePagesBills() throws Exception {
        loginAs("13800000001");
        Bundle extras = new Bundle();
        extras.putString("id", "301");
        extras.putString("schoolId", "101");
        extras.putString("userType", "1");
        extras.putString("applyTerminal", "1");
        // The refund card list is reached here through the recharge page's menu, and the page is
        // kept so its refund-details entry can be used afterwards.
        RechargeWebActivity page = open(RechargeWebActivity.class, extras);
        tap(page, R.id.layout_right);
        tap(latestPopup().findViewById(R.id.tv_refund));
        RefactorTKActivity cards = follow(page, RefactorTKActivity.class);
        tap(row(cards, 0).findViewById(R.id.ll_layout));
        ApplyRefundActivity form = follow(cards, ApplyRefundActivity.class);
        fill(form, R.id.et_refund_amount, "20");
        tap(form, R.id.img_2);
        fill(form, R.id.et_wechat_num, "lihua_wx");
        fill(form, R.id.et_refund_reason, "转学");
        tap(form, R.id.btn_refund);

        // The recharge page is still open, so its menu is used again for the refund bills, whose
        // first row is the application just sent.
        tap(page, R.id.layout_right);
        tap(latestPopup().findViewById(R.id.tv_refund_details));
        RefactorDetailsActivity bills = follow(page, RefactorDetailsActivity.class);
        assertEquals(bills.getString(R.string.examining), ((TextView) row(bills, 0).findViewById(R.id.tv_status)).getText().toString());
        tap(row(bills, 0));
        RefundDetailsStatusActivity details = follow(bills, RefundDetailsStatusActivity.class);
        assertEquals(bills.getString(R.string.examining), text(details, R.id.tv_status_tips));
        // its message opens the details with the applicant's extras (applyTerminal 4 for the child)
        RefundDetailsActivity message = open(RefundDetailsActivity.class, form.getIntent().getExtras());
        // Both screens must show the same order number, tying the message route to the same
        // application.
        assertEquals(text(details, R.id.tv_order_num), text(message, R.id.tv_order_num));
    }

    @Test
    public void incompleteApplicationsAreRefused() throws Exception {
        ApplyRefundActivity form = refundFormOfTheChild();
        // 200 is above the 128.50 maximum, so it is refused first; then the missing WeChat account
        // and then the missing reason each get their own toast, and none of the attempts is
        // posted.
        fill(form, R.id.et_refund_amount, "200");
        tap(form, R.id.btn_refund);
        assertEquals("大于余额", toast());
        fill(form, R.id.et_refund_amount, "20");
        tap(form, R.id.img_2);
        tap(form, R.id.btn_refund);
        assertEquals(form.getString(R.string.fill_in_the_account_wechat_id), toast());
        fill(form, R.id.et_wechat_num, "lihua_wx");
        tap(form, R.id.btn_refund);
        assertEquals(form.getString(R.string.enter_the_reason_refund), toast());
        assertTrue(backend.requests("refund/apply").isEmpty());
    }

    @Test
    public void anAmountPastedWithALeadingDotLosesTheDot() throws Exception {
        ApplyRefundActivity form = refundFormOfTheChild();
        // The whole text is set at once, as a paste does; the dot of .125 is removed rather than
        // read as 0.125, leaving 125.
        fill(form, R.id.et_refund_amount, ".125");
        assertEquals("125", text(form, R.id.et_refund_amount));
    }

    @Test
    public void aRejectedRefundShowsTheReasonAndTimes() throws Exception {
        RefundDetailsModel refund = new RefundDetailsModel();
        // Status 2 is the rejected state, which shows the turn-down reason and the rejection time.
        refund.setStatus(2);
        refund.setAmount(20);
        refund.setOrderId("TK202405040002");
        refund.setReason("多充值了");
        refund.setTurnDownReason("余额已用于本月餐费");
        refund.setApplicationTime("2024-05-04 10:00:00");
        refund.setCreateTime("2024-05-04 16:20:00");
        Bundle extras = new Bundle();
        extras.putSerializable("model", refund);
        RefundDetailsStatusActivity details = open(RefundDetailsStatusActivity.class, extras);
        assertEquals(details.getString(R.string.rejected_refund), text(details, R.id.tv_status_tips));
        assertEquals("余额已用于本月餐费", text(details, R.id.tv_turndown_reason));
        // Times are shown to the minute with the seconds cut off, and createTime fills the
        // rejection time.
        assertEquals("2024-05-04 16:20", text(details, R.id.tv_reject_time));
        assertEquals("2024-05-04 10:00", text(details, R.id.tv_application_time));
        shot(details.getWindow().getDecorView(), "money-refund-status");
    }
}
