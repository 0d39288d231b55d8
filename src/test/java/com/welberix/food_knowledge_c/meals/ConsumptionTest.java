/*
 * Robolectric tests of the parent's consumption screens. They cover the consumption tab with its
 * card and price filter, record details, evaluations written and deleted, monthly bills and
 * expense records for a picked month, per-card bills and refund entries. Every test logs in first
 * and reads results from views and from the requests the test backend recorded. consumptionTab
 * hosts the tab fragment alone and waits for its first record load. child builds the student tile
 * the bill and record screens expect. last returns the latest request recorded on a path.
 */
package com.welberix.food_knowledge_c.meals;

import static com.welberix.food_knowledge_c.meals.Screens.list;
import static com.welberix.food_knowledge_c.meals.Screens.next;
import static com.welberix.food_knowledge_c.meals.Screens.tap;
import static com.welberix.food_knowledge_c.meals.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.RefundDetailsModel;
import com.welberix.food_knowledge_c.bill.ui.BCBillConsumptionActivity;
import com.welberix.food_knowledge_c.bill.ui.BCBillDetailsActivity;
import com.welberix.food_knowledge_c.bill.ui.BCBillRechargeActivity;
import com.welberix.food_knowledge_c.bill.ui.BCEvaluateActivity;
import com.welberix.food_knowledge_c.bill.ui.BillDetailsActivity;
import com.welberix.food_knowledge_c.index.ui.ExpensesDetailsActivity;
import com.welberix.food_knowledge_c.index.ui.ExpensesEvaluationActivity;
import com.welberix.food_knowledge_c.index.ui.ExpensesRecordActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorDetailsActivity;
import com.welberix.food_knowledge_c.recharge.RefundDetailsStatusActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorConsumptionFragment;

import backend.RecordedRequest;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Consumption records, their details and evaluations, and the monthly bills. */
public class ConsumptionTest extends AppTestBase {

    /**
     * The consumption tab as the parent sees it: the main screen's tab fragment, shown alone (the
     * other tabs belong to other screens).
     */
    private static AppCompatActivity consumptionTab() throws Exception {
        // The fragment is added to a bare AppCompatActivity, so the main screen's other tabs are
        // never created. The wait below expects at least one consumption-record request once the
        // tab is marked visible.
        loginAs("13800000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RefactorConsumptionFragment tab = new RefactorConsumptionFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the visible
        // hint is set and the list is searched.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        waitFor(() -> backend.requests("protector/consumptionRecord").size() > 0);
        settle();
        return host;
    }

    /**
     * A card is picked in the filter popup and the price bounds 13 and 20 are entered. The list
     * shrinks from 3 records to 2, and its first row, at 17.50, lies within the bounds.
     */
    @Test
    public void consumptionListFilteredByCardOpensTheDetails() throws Exception {
        AppCompatActivity main = consumptionTab();
        shot(main.getWindow().getDecorView(), "meals-consumption-tab");
        assertEquals(3, list(main.findViewById(R.id.ll_recyler), R.id.recycler_view).getAdapter().getItemCount());

        tap(main.findViewById(R.id.ll_filter));
        // The filter is a popup window, not a dialog. It is reached through the application's
        // latest popup, and its content view is searched.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(list(filter, R.id.recycler).getChildAt(0).findViewById(R.id.pop_layout));
        ((EditText) filter.findViewById(R.id.et_lowPrice)).setText("13");
        ((EditText) filter.findViewById(R.id.et_highPrice)).setText("20");
        shot(filter, "meals-consumption-filter");
        tap(filter.findViewById(R.id.tv_confirm));
        settle();
        RecordedRequest sent = last("protector/consumptionRecord");
        // The params field carries only the user, school and role ids, 301, 101 and 4. The card
        // and price bounds are not part of this field.
        assertEquals("[{\"userId\":301,\"schoolId\":101,\"roleType\":4}]", sent.field("params"));
        RecyclerView rv = list(main.findViewById(R.id.ll_recyler), R.id.recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("¥17.50", text(rv.getChildAt(0), R.id.tv_amount));

        tap(rv.getChildAt(0).findViewById(R.id.ll_show_commodity));
        ExpensesDetailsActivity details = next(main, ExpensesDetailsActivity.class);
        shot(details.getWindow().getDecorView(), "meals-consumption-details");
        assertEquals("Chenguang Catering", text(details.getWindow().getDecorView(), R.id.tv_vendor_name));
        // The details screen shows the coupon as a negative amount.
        assertEquals("-¥3.00", text(details.getWindow().getDecorView(), R.id.tvCouponAmount));
    }

    /**
     * A merchant satisfaction choice, a comment and two dish stars are sent. The record then reads
     * as rated and reopens read-only. Afterwards a comment is deleted and a new star rating is
     * sent from the bill's evaluation screen.
     */
    @Test
    public void evaluationIsSavedListedAndDeleted() throws Exception {
        AppCompatActivity main = consumptionTab();
        RecyclerView records = list(main.findViewById(R.id.ll_recyler), R.id.recycler_view);
        tap(records.getChildAt(1).findViewById(R.id.btn_evaluation));
        ExpensesEvaluationActivity rate = next(main, ExpensesEvaluationActivity.class);
        RecyclerView rows = list(rate.getWindow().getDecorView(), R.id.recycler_view);
        // Row 0 is the merchant row, where satisfaction and the comment are set. Rows 1 and 2 are
        // dishes rated four and three stars.
        tap(rows.getChildAt(0).findViewById(R.id.ll_satisfaction));
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_comment)).setText("Warm and tasty");
        tap(rows.getChildAt(1).findViewById(R.id.iv_star4));
        tap(rows.getChildAt(2).findViewById(R.id.iv_star3));
        shot(rate.getWindow().getDecorView(), "meals-evaluation");
        tap(rate.findViewById(R.id.btn_confirm));
        settle();
        RecordedRequest sent = last("protector/consumerComment");
        // The overall score is sent as the string 5 from the satisfaction choice. The dish stars
        // travel in itemComments, checked only for containing score 4 and score 3.
        assertEquals("5", sent.field("score"));
        assertTrue(sent.field("itemComments"), sent.field("itemComments").contains("\"score\":4") && sent.field("itemComments").contains("\"score\":3"));
        assertTrue(rate.isFinishing());
        // The list is looked up again because the tab rebinds its rows after the evaluation screen
        // finishes. A reference held from before would show stale text.
        records = list(main.findViewById(R.id.ll_recyler), R.id.recycler_view);
        assertEquals("Rated", text(records.getChildAt(1), R.id.btn_evaluation));

        tap(records.getChildAt(1).findViewById(R.id.btn_evaluation));
        ExpensesEvaluationActivity rated = next(main, ExpensesEvaluationActivity.class);
        assertEquals("Warm and tasty", text(list(rated.getWindow().getDecorView(), R.id.recycler_view).getChildAt(0), R.id.tv_content));
        // Reopening a rated record shows the saved comment and hides the confirm button, so it
        // cannot be sent twice.
        assertEquals(View.GONE, rated.findViewById(R.id.btn_confirm).getVisibility());

        // The bill's evaluation screen, with the extras BCBillConsumptionActivity hands it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCEvaluateActivity.class);
        intent.putExtra("orderId", "XF202405060001");
        intent.putExtra("schoolId", "101");
        intent.putExtra("userId", "301");
        BCEvaluateActivity bill = Robolectric.buildActivity(BCEvaluateActivity.class, intent).setup().get();
        settle();
        shot(bill.getWindow().getDecorView(), "meals-bill-evaluation");
        tap(list(bill.getWindow().getDecorView(), R.id.recycler_view).getChildAt(0).findViewById(R.id.btn_delete));
        // The wait is for the fourth getCommentList request recorded in the test. Exactly one
        // deletion must have been sent by then.
        waitFor(() -> backend.requests("protector/getCommentList").size() == 4);
        settle();
        assertEquals(1, backend.requests("protector/delOrderComment").size());
        RecyclerView billRows = list(bill.getWindow().getDecorView(), R.id.recycler_view);
        tap(billRows.getChildAt(0).findViewById(R.id.img_star_3));
        // the row is bound again (scrolled away and back) before it is sent
        billRows.getAdapter().notifyItemChanged(0);
        settle();
        View order = list(bill.getWindow().getDecorView(), R.id.recycler_view).getChildAt(0);
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_evaluate).getVisibility());
        tap(order.findViewById(R.id.btn_evaluate));
        settle();
        // The score field carries the three stars tapped before the row was rebound, so the rating
        // survives the rebinding.
        assertEquals("3", last("protector/orderComment").field("score"));
    }

    /**
     * Pressing confirm with nothing rated shows the merchant prompt. Once the merchant is rated,
     * the dish prompt appears instead. No comment request is sent in either case.
     */
    @Test
    public void anUnratedMerchantOrDishIsNotSent() throws Exception {
        AppCompatActivity main = consumptionTab();
        tap(list(main.findViewById(R.id.ll_recyler), R.id.recycler_view).getChildAt(1).findViewById(R.id.btn_evaluation));
        ExpensesEvaluationActivity rate = next(main, ExpensesEvaluationActivity.class);
        tap(rate.findViewById(R.id.btn_confirm));
        assertEquals("Please rate the merchant", ShadowToast.getTextOfLatestToast());
        tap(list(rate.getWindow().getDecorView(), R.id.recycler_view).getChildAt(0).findViewById(R.id.ll_bad));
        tap(rate.findViewById(R.id.btn_confirm));
        assertEquals("Please rate each dish", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, backend.requests("protector/consumerComment").size());
    }

    /** The child tile the home screen hands to the bill and record screens (NewChildFragment). */
    private static IndexModel child() {
        IndexModel child = new IndexModel();
        child.setSchoolId("101");
        child.setStuId("301");
        child.setRealname("李小明");
        child.setSchoolChname("晨光实验小学");
        child.setSchoolEnname("Chenguang Experimental Primary School");
        return child;
    }

    /**
     * The bills screen opens on the current month and reloads when a month is picked from the date
     * picker.
     */
    @Test
    public void monthlyBillsOfAnotherMonth() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class);
        intent.putExtra("student", child());
        intent.putExtra("stuId", "301");
        intent.putExtra("INDEX_MODEL", 1);
        BillDetailsActivity bills = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        settle();
        // YearMonth.toString gives a four-digit year, a hyphen and a two-digit month, so the date
        // label must use that same form.
        assertEquals(java.time.YearMonth.now().toString(), text(bills.getWindow().getDecorView(), R.id.tv_date));
        shot(bills.getWindow().getDecorView(), "meals-bills");
        tap(bills.findViewById(R.id.tv_date));
        // Screens.pick answers the date picker opened by the tap. The request's date field then
        // carries the picked year and month in the same year-month form.
        Screens.pick(2024, 4);
        assertEquals("2024-04", last("protector/getBillList").field("date"));
        RecyclerView rv = list(bills.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("2024-04-15 12:10:00", text(rv.getChildAt(0), R.id.tv_time));
        // Bill amounts show a minus sign and two decimals with no currency sign, unlike the
        // consumption list.
        assertEquals("-13.00", text(rv.getChildAt(0), R.id.tv_amount));
    }

    @Test
    public void expenseRecordsFollowThePickedMonth() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpensesRecordActivity.class);
        intent.putExtra("model", child());
        intent.putExtra("userType", 1);
        ExpensesRecordActivity records = Robolectric.buildActivity(ExpensesRecordActivity.class, intent).setup().get();
        settle();
        // The current month lists 3 records and the picked month lists 1. The list is searched
        // again after the pick because its adapter content changes.
        assertEquals(3, list(records.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
        tap(records.findViewById(R.id.ll_date));
        Screens.pick(2024, 4);
        assertEquals("2024-04", last("protector/getExpense").field("date"));
        assertEquals(1, list(records.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    /**
     * Row 1 of the bill opens the consumption screen and row 2 opens the recharge screen, so the
     * row's kind chooses the target activity.
     */
    @Test
    public void billOfEveryCardOpensTheConsumptionAndTheRecharge() throws Exception {
        loginAs("13800000001");
        BCUserInfo info = new BCUserInfo();
        info.setName("李华");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCBillDetailsActivity.class);
        intent.putExtra("userInfo", info);
        BCBillDetailsActivity bills = Robolectric.buildActivity(BCBillDetailsActivity.class, intent).setup().get();
        settle();
        RecyclerView rv = list(bills.getWindow().getDecorView(), R.id.recycler_view);
        tap(rv.getChildAt(1).findViewById(R.id.cl_bill_details));
        BCBillConsumptionActivity consumption = next(bills, BCBillConsumptionActivity.class);
        shot(consumption.getWindow().getDecorView(), "meals-bc-consumption");
        assertEquals("Chenguang Catering", text(consumption.getWindow().getDecorView(), R.id.tv_pos_name));
        // The paid amount is read within the parent of tv_amount_to, which scopes the lookup to
        // that row of the consumption screen.
        View paid = (View) consumption.findViewById(R.id.tv_amount_to).getParent();
        assertEquals("¥ 17.50", text(paid, R.id.tv_amount));

        tap(rv.getChildAt(2).findViewById(R.id.cl_bill_details));
        BCBillRechargeActivity recharge = next(bills, BCBillRechargeActivity.class);
        assertEquals("¥ 100.00", text(list(recharge.getWindow().getDecorView(), R.id.recycler_view).getChildAt(0), R.id.tv_amount));
    }

    /**
     * Refund entries are listed with their status. A further page that comes back empty keeps the
     * list, and tapping an entry opens its status screen.
     */
    @Test
    public void refundEntryOpensItsStatus() throws Exception {
        loginAs("13800000001");
        RefactorDetailsActivity entries = Robolectric.buildActivity(RefactorDetailsActivity.class).setup().get();
        settle();
        RecyclerView rv = list(entries.getWindow().getDecorView(), R.id.recycler_view);
        shot(entries.getWindow().getDecorView(), "meals-refund-entries");
        assertEquals("Refund successful", text(rv.getChildAt(1), R.id.tv_status));
        // pulling up past the last entry loads an empty page, which leaves the entries shown
        int shown = rv.getAdapter().getItemCount();
        entries.onLoadMore(null);
        settle();
        assertEquals(shown, rv.getAdapter().getItemCount());
        tap(rv.getChildAt(1));
        Intent status = shadowOf(entries).getNextStartedActivity();
        assertEquals(RefundDetailsStatusActivity.class.getName(), status.getComponent().getClassName());
        // The status screen receives the whole entry as a serializable model extra, and its order
        // id identifies the tapped row.
        assertEquals("TK202405020001", ((RefundDetailsModel) status.getSerializableExtra("model")).getOrderId());
    }

    /**
     * This returns the newest request recorded for the path. For example, with three recorded it
     * returns index 2. With none recorded, get(-1) throws IndexOutOfBoundsException.
     */
    static RecordedRequest last(String path) {
        List<RecordedRequest> sent = backend.requests(path);
        return sent.get(sent.size() - 1);
    }
}
