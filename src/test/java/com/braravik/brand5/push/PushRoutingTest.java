/*
 * Delivers pushes to PushDispatcher, local alarms and IM broadcasts, and follows each to the
 * notification or screen it produces. New-format pushes route through PushRouteHandleActivity to a
 * WebViewActivity. Legacy pushes and fired alarms post notifications whose click starts
 * PushJumpActivity with a JumpInfo, which then runs the jump. The shared notifications shadow is
 * read after the main looper idles. Started activities are popped from the application shadow one
 * at a time.
 */
package com.braravik.brand5.push;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.ui.activity.ImChatActivity;
import com.braravik.brand5.ui.activity.ImRecentContactActivity;
import com.braravik.brand5.ui.activity.PushJumpActivity;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.fenvolin.lib.push.PushConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes as the push library hands them to PushDispatcher (the new {p, wt, ...} format and the
 * legacy {t, id, param1..} one), local alarm pushes, and the IM receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class PushRoutingTest extends AppTestSupport {

    /**
     * p is the page to open and becomes webview_url; title and description become the
     * notification's title and text; wt travels in PushData.
     */
    private static final String NEW_FORMAT =
            "{\"info\":{\"p\":\"http://h5.example/sale\",\"wt\":\"w1\",\"title\":\"Sale\",\"description\":\"Half price\"}}";

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the route handler from the intent it was given and expects it to start
     * WebViewActivity with the page from p and then finish.
     */
    private void assertOpensTheWebPage(Intent route) {
        assertEquals(PushRouteHandleActivity.class.getName(), route.getComponent().getClassName());
        PushRouteHandleActivity handler = Robolectric.buildActivity(PushRouteHandleActivity.class, route)
                .create().get();
        Intent page = shadowOf(handler).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/sale", page.getStringExtra("webview_url"));
        assertTrue(handler.isFinishing());
    }

    @Test
    public void newFormatPushOpensItsPageAtOnceWhenShownDirectly() throws Exception {
        // The third argument true means shown directly: no notification is posted, and the route
        // activity starts at once carrying PushData with wt w1.
        PushDispatcher.handleReceivedPush(app, NEW_FORMAT, true, PushConstants.PushType.GETUI);
        idle();
        assertEquals(0, notifications.size());
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals("w1", ((PushData) route.getSerializableExtra(PushRouter.EXTRA_PUSH_DATA)).getWt());
        assertOpensTheWebPage(route);
    }

    @Test
    public void newFormatPushPostsANotificationWhoseClickOpensThePage() throws Exception {
        // With false, nothing starts. One notification is posted, and its content intent is the
        // same route.
        PushDispatcher.handleReceivedPush(app, NEW_FORMAT, false, PushConstants.PushType.GETUI);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Sale", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertOpensTheWebPage(shadowOf(posted.contentIntent).getSavedIntent());
    }

    @Test
    public void legacyPushPostsANotificationThatJumpsToItsTarget() throws Exception {
        // Legacy format: t 11 is expected to map to JUMP_TYPE_STORE_DETAIL with param1 as the shop
        // id. The notification also gets a delete intent to PushDeleteReceiver.
        String legacy = "{\"t\":\"11\",\"param1\":\"s1\",\"title\":\"Shop\",\"description\":\"New arrivals\"}";
        PushDispatcher.handleReceivedPush(app, legacy, false, PushConstants.PushType.XIAOMI);
        idle();
        Notification posted = notifications.getAllNotifications().get(0);
        Intent click = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PushJumpActivity.class.getName(), click.getComponent().getClassName());
        JumpInfo jump = click.getParcelableExtra("push_data");
        assertEquals(JumpExecutorFactory.JUMP_TYPE_STORE_DETAIL, jump.type);
        assertEquals(PushDeleteReceiver.class.getName(),
                shadowOf(posted.deleteIntent).getSavedIntent().getComponent().getClassName());

        // Creating PushJumpActivity from the click intent runs the jump and starts the shop
        // screen.
        Robolectric.buildActivity(PushJumpActivity.class, click).create();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s1", shop.getStringExtra("jump_key_shop_id"));
    }

    @Test
    public void oneGetuiMessageFromTheHostPostsOneNotification() throws Exception {
        // Registers the receivers, then sends the provider's broadcast with action 10001 and the
        // legacy payload as UTF-8 bytes. The wait ends on a notification whose click goes to
        // PushJumpActivity. The final count of 1 shows the message was not posted twice.
        PushDispatcher.registerPushProviders(app); // as the splash screen does
        String legacy = "{\"t\":\"5\",\"param1\":\"https://h5.shop.example/summer\",\"title\":\"Sale\",\"description\":\"Half price\"}";
        app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", legacy.getBytes("UTF-8")));
        waitFor(() -> notifications.getAllNotifications().stream().anyMatch(n -> PushJumpActivity.class.getName()
                .equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName())));
        assertEquals(1, notifications.size());
    }

    @Test
    public void scheduledLocalPushFiresItsNotification() {
        JumpInfo info = new JumpInfo();
        // fire is in seconds and is passed to buildAlarmId in milliseconds, together with the
        // prefix and the theme id t1. The nested url decides the jump the notification will make.
        info.fire = System.currentTimeMillis() / 1000 + 60;
        info.id = LocalPushScheduler2.buildAlarmId("alarm_id_prefix_theme_seckill", info.fire * 1000, "t1");
        info.type = JumpExecutorFactory.JUMP_TYPE_PUSH;
        info.title = "Seckill";
        info.content = "Starts now";
        info.scene = "0";
        info.url = "jinribanjia://?type=9&id=s2";
        assertTrue(LocalPushScheduler2.scheduleLocalPush(app, info));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Fires the alarm by broadcasting the intent saved in its PendingIntent, rather than
        // advancing time.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        idle();

        // The notification is posted with info.id as its tag and info.type as its id, and its
        // JumpInfo comes from the nested link: shop s2.
        Notification posted = notifications.getNotification(info.id, info.type);
        assertNotNull(posted);
        assertEquals("Starts now", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        JumpInfo jump = shadowOf(posted.contentIntent).getSavedIntent().getParcelableExtra("push_data");
        assertEquals(JumpExecutorFactory.JUMP_TYPE_STORE_DETAIL, jump.type);
        assertEquals("s2", jump.id);
    }

    @Test
    public void imReceiverOpensTheChatAndTheChatList() {
        // The IM actions end with the app's package name; uid is passed through to the chat
        // screen, and the list action needs no extras.
        app.sendBroadcast(new Intent("com.fenvolin.startchat.package." + app.getPackageName())
                .putExtra("uid", "5001"));
        idle();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5001", chat.getStringExtra("uid"));

        app.sendBroadcast(new Intent("com.fenvolin.startchatlist.package." + app.getPackageName()));
        idle();
        assertEquals(ImRecentContactActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imWebLinkOpensTheWebView() {
        // The url extra becomes webview_url of the started WebViewActivity.
        app.sendBroadcast(new Intent("com.fenvolin.weblink.package.com.braravik.brand5")
                .putExtra("url", Uri.parse("http://h5.example/im").toString()));
        idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/im", page.getStringExtra("webview_url"));
    }
}
