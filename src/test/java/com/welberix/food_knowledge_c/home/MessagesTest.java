/*
 * Tests the messages tab. messages() taps the tab and returns the RecyclerView inside
 * RefactorMessageFragment, and the same list object shows the system list first and the approval
 * list after tv_sp is tapped. Each test taps a row or control, then checks the backend request it
 * recorded, the intent started and the counts left on the row, the tab label and the main badge.
 * The seeded parent starts with three system messages and a badge of 3.
 */
package com.welberix.food_knowledge_c.home;

import static com.welberix.food_knowledge_c.home.MainScreenTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.index.ui.FoodTabooActivity;
import com.welberix.food_knowledge_c.main.ui.ReadMessageActivity;
import com.welberix.food_knowledge_c.recharge.RefundDetailsActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorCardManagerActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMessageFragment;

import org.junit.Test;

/** The messages tab (system and approval lists), reading, deleting and routing a message. */
public class MessagesTest extends HomeTestBase {

    @Test
    public void anUnreadMessageOpensBecomesReadAndTheBadgeDrops() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        RecyclerView list = messages(main);
        // The system list starts with three messages, and row 0 is unread, shown by its red point.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("充值成功", text(row(list, 0, R.id.msg_title)));
        assertEquals(View.VISIBLE, row(list, 0, R.id.iv_red_point).getVisibility());
        shot(main.getWindow().getDecorView(), "home-messages");

        tap(row(list, 0, R.id.ll_msg_content));
        Intent next = started(main);
        assertEquals(ReadMessageActivity.class.getName(), next.getComponent().getClassName());
        // The read screen is built from the started intent, and its heading and content come from
        // the tapped message.
        ReadMessageActivity read = open(next, ReadMessageActivity.class);
        assertEquals("充值成功", text(read.findViewById(R.id.tv_heading)));
        assertEquals("李小明的账户已充值 100.00 元，当前余额 128.50 元。", text(read.findViewById(R.id.tv_content)));

        // Reading marks message 1001 as read on the server.
        assertEquals("1001", backend.requests("SysAppNews/updateNewsReadFlag").get(0).field("id"));
        // The list object fetched before the read screen is checked again; row 0 loses its red
        // point without the tab being reopened.
        assertEquals(View.GONE, row(list, 0, R.id.iv_red_point).getVisibility());
        // The tab label carries the unread count, which falls from 2 to 1.
        assertEquals("System(1)", text(tab(main, R.id.tv_system)));
        // The main badge falls from 3 to 2.
        assertEquals("2", text(main.findViewById(R.id.tv_msg_count)));
    }

    @Test
    public void aDeletedMessageIsGoneOnRefresh() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        RecyclerView list = messages(main);
        // btn_delete on row 0 deletes message 1001.
        tap(row(list, 0, R.id.btn_delete));
        assertEquals("1001", backend.requests("SysAppNews/deleteNews").get(0).field("id"));
        // The list shrinks from 3 to 2, and the former row 1 moves up to row 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("下周菜单已发布", text(row(list, 0, R.id.msg_title)));
        // The deleted message was unread, so the badge falls from 3 to 2.
        assertEquals("2", text(main.findViewById(R.id.tv_msg_count)));
    }

    @Test
    public void markingAllReadClearsTheListsUnreadMessages() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        RecyclerView list = messages(main);
        // layout_right is the control that marks all messages read. Its request carries type 1,
        // and only the system list is cleared.
        tap(tab(main, R.id.layout_right));
        assertEquals("1", backend.requests("SysAppNews/updateNewsReadFlag/all").get(0).field("type"));
        assertEquals(View.GONE, row(list, 0, R.id.iv_red_point).getVisibility());
        // Only the first two rows are checked.
        assertEquals(View.GONE, row(list, 1, R.id.iv_red_point).getVisibility());
        // Only the unread approval message is left.
        assertEquals("1", text(main.findViewById(R.id.tv_msg_count)));
    }

    @Test
    public void aRefundMessageOpensTheRefundDetails() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        RecyclerView list = messages(main);
        // tv_sp switches the same RecyclerView to the approval list, which has five rows.
        tap(tab(main, R.id.tv_sp));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("退款结果", text(row(list, 1, R.id.msg_title)));

        tap(row(list, 1, R.id.ll_msg_content));
        Intent next = started(main);
        assertEquals(RefundDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The refund screen receives the message's target id under the extra "id".
        assertEquals("301", next.getStringExtra("id"));
        RefundDetailsActivity details = open(next, RefundDetailsActivity.class);
        assertEquals("李小明", text(details.findViewById(R.id.tv_name)));
        assertEquals("TK202405020001", text(details.findViewById(R.id.tv_order_num)));
    }

    @Test
    public void cardAndTabooMessagesOpenTheirScreensForTheCertifiedParent() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        RecyclerView list = messages(main);
        tap(tab(main, R.id.tv_sp));
        // Row 0 of the approval list opens card management. Row 2 opens the food taboo screen with
        // stuId 301.
        tap(row(list, 0, R.id.ll_msg_content));
        assertEquals(RefactorCardManagerActivity.class.getName(), started(main).getComponent().getClassName());
        // tap has already idled and settled, so a second row in the same list can be tapped right
        // away. Each call to started takes one intent off the shadow's record.
        tap(row(list, 2, R.id.ll_msg_content));
        Intent taboo = started(main);
        assertEquals(FoodTabooActivity.class.getName(), taboo.getComponent().getClassName());
        assertEquals("301", taboo.getStringExtra("stuId"));
    }

    /** Opens the messages tab and returns its list. */
    private static RecyclerView messages(RefactorMainActivity main) throws Exception {
        // The list is read only after the tab is opened with a tap.
        tap(main.findViewById(R.id.ll_message));
        return tab(main, R.id.recycler_view);
    }

    /**
     * The cast is unchecked. A caller that asks for the wrong view type fails with a
     * ClassCastException at its assignment, and a missing message fragment fails inside fragment
     * with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T tab(RefactorMainActivity main, int id) {
        return (T) fragment(main, RefactorMessageFragment.class).getView().findViewById(id);
    }
}
