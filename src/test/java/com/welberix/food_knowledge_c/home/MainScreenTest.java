/*
 * Checks the main screen after sign-in: its four-page pager and tab labels, the unread badge, the
 * mine tab, opening straight to a tab from a push bundle, and the restart on a language event.
 * text() is reused by the other home tests through a static import.
 */
package com.welberix.food_knowledge_c.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welberix.common.event.MessageEvent;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen with its four tabs, the unread badge and the mine tab. */
public class MainScreenTest extends HomeTestBase {

    @Test
    public void afterLoginTheFourTabsShowAndTheMineTabShowsTheUser() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        ViewPager pager = main.findViewById(R.id.custom_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Home", text(main.findViewById(R.id.tv_home)));
        assertEquals("Consumption", text(main.findViewById(R.id.tv_consumption)));
        assertEquals("Messages", text(main.findViewById(R.id.tv_message)));
        assertEquals("Mine", text(main.findViewById(R.id.tv_mine)));
        // Two unread system messages and one unread approval message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_msg_red).getVisibility());
        // The badge shows the two unread counts added together: 2 + 1 = 3.
        assertEquals("3", text(main.findViewById(R.id.tv_msg_count)));

        tap(main.findViewById(R.id.ll_mine));
        // ll_mine selects the last page, index 3 of pages 0 to 3.
        assertEquals(3, pager.getCurrentItem());
        // fragment searches the support fragment manager for the mine fragment and throws an
        // AssertionError if none is attached.
        View mine = fragment(main, RefactorMineFragment.class).getView();
        assertEquals("李华", text(mine.findViewById(R.id.tv_name)));
        assertEquals("13800000001", text(mine.findViewById(R.id.tv_phone)));
        shot(main.getWindow().getDecorView(), "home-mine-tab");
    }

    @Test
    public void aPushOpensTheMessagesTabAndALanguageChangeRestarts() throws Exception {
        // The session is set up with loginAs alone, because this activity must be built with a
        // custom intent rather than through openMain.
        loginAs("13800000001");
        Bundle push = new Bundle();
        push.putInt("msgType", 2);
        // The push data is a Bundle nested under the msgType extra. Its msgType of 2 selects page
        // index 2, the messages tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefactorMainActivity.class)
                .putExtra("msgType", push);
        RefactorMainActivity main = Robolectric.buildActivity(RefactorMainActivity.class, intent).setup().get();
        settle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.custom_view_pager)).getCurrentItem());

        EventBus.getDefault().post(new MessageEvent("changeLanguage"));
        // started is read right after post, with no idling in between, so the restart has to be
        // started during the post itself.
        Intent restart = started(main);
        assertEquals(RefactorMainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with the flag ignores any other flags set on the restart intent.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    static String text(View view) {
        // The cast fails for a view that is not a TextView. The text is returned as a plain
        // String, so it can be compared with equals.
        return ((TextView) view).getText().toString();
    }
}
