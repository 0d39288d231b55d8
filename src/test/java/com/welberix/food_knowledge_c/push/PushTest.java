/*
 * Sends pushes to the app the way the push service does, as a broadcast to its receiver, then
 * checks what the app does with them. The receiver posts a notification only when the stored
 * bcIsLogin flag is true. Tapping the notification is replayed by re-broadcasting the pending
 * intent's saved intent, and whether a task is running decides what that tap starts. An opened
 * push starts the main screen with a message type, which selects its pager tab. Every test shares
 * the EXTRAS payload, and the tests that log in use the phone listed in its ids.
 */
package com.welberix.food_knowledge_c.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMessageFragment;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Collections;

import com.welberix.food_knowledge_c.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {

    /**
     * One test derives a second payload from this one by swapping newsType 2 for 1, so the tap of
     * each notification can be matched to its own payload.
     */
    private static final String EXTRAS = "{\"apporvalType\":2,\"terminal\":1,\"schoolId\":101,\"newsType\":2,\"ids\":[\"13800000001\"]}";

    /** Delivers a push the way the push service does: a broadcast to the app's receiver. */
    private static void push(String kind, String extras) {
        // Id 7 is the default, and the tests read it back with getNotification(7).
        push(kind, extras, 7);
    }

    private static void push(String kind, String extras, int id) {
        NotificationMessage message = new NotificationMessage();
        // The notification is posted under this id, so two pushes with different ids give two
        // separate notifications.
        message.notificationId = id;
        message.notificationTitle = "Approval";
        message.notificationContent = "A menu waits for your approval";
        message.notificationExtras = extras;
        Intent intent = new Intent(JPushMessageReceiver.ACTION);
        // Limiting the broadcast to the app's package makes only the app's own receiver get it.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(JPushMessageReceiver.EXTRA_PAYLOAD, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling runs the receiver and anything it posts to the main looper, so the notification
        // or started activity exists before any assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The approval sound is a raw resource of the app; the host's media player needs to know it. */
    private static void knowTheApprovalSound(Application app) {
        // The approval sound is played when the push arrives. Registering a 300 ms duration with
        // no preparation delay for its raw-resource URI gives the shadow media player known media
        // for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.push_approval_2)),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The app's task is alive. */
    private static void appIsRunning(Application app) {
        // With this task in place, the tap starts RefactorMainActivity with the message extras;
        // without it, the tap starts the launcher entry.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, RefactorMainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushWhileLoggedInPostsANotificationWhoseTapOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver reads this flag to decide whether to post anything.
        SPUtils.putBoolean(app, "bcIsLogin", true);
        knowTheApprovalSound(app);
        push(JPushMessageReceiver.KIND_NOTIFICATION_ARRIVED, EXTRAS);

        Notification notification = shadowOf(notifications()).getNotification(7);
        assertNotNull(notification);
        assertEquals("A menu waits for your approval", shadowOf(notification).getContentText());

        // The tap is a broadcast to NotificationReceiver, which starts the app (not running here).
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        app.sendBroadcast(tap);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so each started intent is read
        // once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());
    }

    @Test
    public void anApprovalNotificationTappedWhileTheAppRunsShowsTheApprovals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logging in lets the main screen's message list load from the backend.
        loginAs("13800000001");
        SPUtils.putBoolean(app, "bcIsLogin", true);
        knowTheApprovalSound(app);
        push(JPushMessageReceiver.KIND_NOTIFICATION_ARRIVED, EXTRAS);
        // The task is faked after posting, because its state matters only when the tap is handled.
        appIsRunning(app);

        app.sendBroadcast(shadowOf(shadowOf(notifications()).getNotification(7).contentIntent).getSavedIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RefactorMainActivity main = Robolectric.buildActivity(RefactorMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = null;
        // The list stays null if no message fragment is attached, and then the title lookup below
        // fails.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RefactorMessageFragment) {
                list = tab.getView().findViewById(R.id.recycler_view);
            }
        }
        // The first row of the message list must show the approval title.
        assertEquals("补卡申请", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_title)).getText().toString());
        shot(main.getWindow().getDecorView(), "push-approval-tapped");
    }

    @Test
    public void anOlderNotificationTappedOpensItsOwnPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.putBoolean(app, "bcIsLogin", true);
        knowTheApprovalSound(app);
        push(JPushMessageReceiver.KIND_NOTIFICATION_ARRIVED, EXTRAS);
        // The second push gets id 8, so notification 7 still holds the first push's extras.
        push(JPushMessageReceiver.KIND_NOTIFICATION_ARRIVED, EXTRAS.replace("\"newsType\":2", "\"newsType\":1"), 8);
        appIsRunning(app);

        app.sendBroadcast(shadowOf(shadowOf(notifications()).getNotification(7).contentIntent).getSavedIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the older notification gives msgType 2 from its own newsType 2, not the 1 of the
        // later push.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getBundleExtra("msgType").getInt("msgType"));
    }

    @Test
    public void pushWhileLoggedOutPostsNothing() {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "bcIsLogin", false);
        push(JPushMessageReceiver.KIND_NOTIFICATION_ARRIVED, EXTRAS);
        // With the flag false, the receiver posts no notification at all.
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void openingAPushForThisPhoneRoutesTheMainScreenToApprovals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginAs("13800000001");
        // An opened push starts the main screen directly; there is no notification to tap.
        push(JPushMessageReceiver.KIND_NOTIFICATION_OPENED, EXTRAS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RefactorMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getBundleExtra("msgType").getInt("msgType"));
        // The message type is also stored under MESSAGE_APPROVE.
        assertEquals(2, SPUtils.getInt(app, "MESSAGE_APPROVE"));

        RefactorMainActivity main = Robolectric.buildActivity(RefactorMainActivity.class, started).setup().get();
        settle();
        // The message type 2 selects pager page 2 once the main screen is set up.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.custom_view_pager)).getCurrentItem());
        shot(main.getWindow().getDecorView(), "push-opened-main");
    }
}
