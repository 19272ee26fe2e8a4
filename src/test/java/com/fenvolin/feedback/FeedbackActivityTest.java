/*
 * Drives FeedbackActivity by typing into its input and clicking send, then reads the reply list
 * through its ListAdapter. A stub server answers each message with a fixed acknowledgement that
 * quotes it. The second test stops the server so the reply cannot arrive, starts a new one and
 * pauses and resumes the screen to get the message sent again. The third builds a FeedbackManager
 * directly and checks that a sync posts a notification.
 */
package com.fenvolin.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braravik.brand5.AppTestSupport;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends AppTestSupport {

    @After
    public void tearDown() {
        if (server != null) {
            }
    }

    @Test
    public void aSentFeedbackIsAnsweredByTheServer() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        send(activity, "页面加载太慢");

        ListAdapter list = waitForReplies(activity, 2);
        // List items are strings prefixed by the speaker: the user's own message first, then the
        // answer.
        assertEquals("我：页面加载太慢", list.getItem(0));
        assertEquals("客服：感谢您的反馈，我们已收到：页面加载太慢", list.getItem(1));
    }

    @Test
    public void aReplyTheServerMissedIsSentOnTheNextVisit() throws Exception {
        // The server is stopped before the activity is built, so the first send cannot reach it.
        server.stop();
        server = null;
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        send(controller.get(), "无法下单");
        // With no server, only the user's own message may appear, so the count is 1.
        waitForReplies(controller.get(), 1);

        server = StubServer.start();
        // The pause and resume are what trigger the resend on the "next visit".
        controller.pause().resume();
        ListAdapter list = waitForReplies(controller.get(), 2);
        assertEquals("客服：感谢您的反馈，我们已收到：无法下单", list.getItem(1));
    }

    @Test
    public void settingsSyncNotifiesANewDeveloperReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackManager manager = new FeedbackManager(app);
        // The reply is added to the default conversation locally, before any sync.
        manager.getDefaultConversation().addReply("希望增加夜间模式");

        manager.loadConversationAndNotify();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted from the background sync, so the test waits for the first one
        // before reading it.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("感谢您的反馈，我们已收到：希望增加夜间模式",
                shadowOf(notification).getContentText().toString());
    }

    private static void send(FeedbackActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.feedback_input)).setText(text);
        // performClick returns true only if a click listener ran, so this also checks that the
        // send button is wired.
        assertTrue(activity.findViewById(R.id.feedback_send).performClick());
    }

    /** Waits for the conversation's background sync to bring the list to count replies. */
    private static ListAdapter waitForReplies(FeedbackActivity activity, int count) throws Exception {
        ListAdapter list = ((ListView) activity.findViewById(R.id.feedback_list)).getAdapter();
        // The wait uses >= so it ends as soon as enough items exist, and the exact check follows.
        waitFor(() -> list.getCount() >= count);
        // The sleep lets the background sync post any extra items, and idling the looper applies
        // them. The exact count check then catches duplicate replies.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getCount());
        return list;
    }
}
