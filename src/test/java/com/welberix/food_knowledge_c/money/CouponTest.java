/*
 * Logs in, opens the coupon list and checks the counts per issuer, then filters the list and
 * follows to the expired list, reading the coupon/list/app requests in the order they were sent.
 */
package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertEquals;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.refactor.ui.RefactorCouponActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorExpiredCouponActivity;

import org.junit.Test;

/** Coupons: usable ones with totals by issuer, filtered by use time, and the expired list. */
public class CouponTest extends MoneyTestBase {

    @Test
    public void couponsWithTotalsAndTheExpiredList() throws Exception {
        loginAs("13800000001");
        RefactorCouponActivity coupons = open(RefactorCouponActivity.class, null);
        // All four coupons split into three under tv_school_num and one under tv_pt_num.
        assertEquals("(4)", text(coupons, R.id.tv_all_num));
        assertEquals("(3)", text(coupons, R.id.tv_school_num));
        assertEquals("(1)", text(coupons, R.id.tv_pt_num));
        assertEquals(4, rows(coupons));
        // row is called only to lay the list out before the screenshot.
        row(coupons, 0);
        shot(coupons.getWindow().getDecorView(), "money-coupons");

        tap(coupons, R.id.tv_school);
        tap(coupons, R.id.tv_today);
        // The school tab followed by today makes the third request, which asks with issue 1 and
        // gets two coupons back.
        assertEquals("1", backend.requests("coupon/list/app").get(2).field("issue"));
        assertEquals(2, rows(coupons));

        tap(coupons, R.id.layout_right);
        RefactorExpiredCouponActivity expired = follow(coupons, RefactorExpiredCouponActivity.class);
        // The expired screen loads with couponStatus 2, as the fourth request.
        assertEquals("2", backend.requests("coupon/list/app").get(3).field("couponStatus"));
        assertEquals(2, rows(expired));
        row(expired, 0);
        shot(expired.getWindow().getDecorView(), "money-coupons-expired");
    }
}
