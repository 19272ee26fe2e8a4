/*
 * Drives push delivery end to end under Robolectric. Each test clears the library's static state,
 * registers the Getui and Xiaomi channels with a recording listener, then sends the broadcasts
 * each push service would send. It then checks which messages the listener was shown and which it
 * was told were repeats. Every send is followed by a settle, so the receivers' work on the task
 * thread and the main looper has finished before any assertion reads the listener.
 */
package com.fenvolin.lib.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.fenvolin.lib.gtpush.GetuiPushService;
import com.fenvolin.lib.mipush.XiaomiChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Push messages as each push service delivers them, by broadcast to the receivers the manifest
 * declares (Getui, MiPush, XG), reaching the listener the app registered with.
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class PushMessageTest {
    private Application app;
    private PushTestSupport.Listener listener;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset has to come before register. Otherwise the singletons would still hold an earlier
        // test's application, channels and state, and a message from that test could make this one
        // look like a repeat.
        PushTestSupport.reset();
        listener = new PushTestSupport.Listener();
    }

    private void register() throws Exception {
        List<PushChannel> channels = new ArrayList<PushChannel>();
        channels.add(new GetuiPushService());
        channels.add(new XiaomiChannel());
        PushManager2.getInstance(app).register(channels, listener);
        // Register can leave work on the task thread and the main looper, so settle runs both
        // until idle before the first broadcast is sent.
        PushTestSupport.settle();
    }

    private void sendGetui(String message) throws Exception {
        // The Getui message goes out as action 10001 with the text as a UTF-8 byte array under
        // payload. setPackage keeps the broadcast inside the app's own receivers.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", message.getBytes(StandardCharsets.UTF_8)));
        PushTestSupport.settle();
    }

    private void sendXiaomi(String message) throws Exception {
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("content", message).putExtra("notified", true));
        PushTestSupport.settle();
    }

    private void sendXg(String message) throws Exception {
        // the XG service's broadcast reaches the app's XG receiver (com.braravik.brand5.receiver.MessageReceiver)
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("content", message));
        PushTestSupport.settle();
    }

    @Test
    public void aMessageReachesTheListenerOnceWhicheverChannelsBringIt() throws Exception {
        register();
        // This message nests its fields under info, while the second one below has PushId at the
        // top level. The test expects both shapes to be read.
        String first = "{\"info\":{\"PushId\":\"m_1765700000000_1\",\"ch\":7,\"title\":\"sale\"}}";
        sendGetui(first);
        assertEquals(1, listener.shown.size());
        // Each entry is [push name, content], and the content must come through byte for byte as
        // it was sent.
        assertEquals("GETUI", listener.shown.get(0)[0]);
        assertEquals(first, listener.shown.get(0)[1]);

        // the same message again through XG is a repeat: told as such, not shown
        sendXg(first);
        // A second delivery of the same PushId adds nothing to shown and one entry to repeats,
        // named after the channel that brought the copy.
        assertEquals(1, listener.shown.size());
        assertEquals(1, listener.repeats.size());
        assertEquals("XINGE", listener.repeats.get(0)[0]);

        // This is a new PushId, so it is shown even though it arrives on yet another channel.
        String second = "{\"PushId\":\"m_1765700000000_2\",\"title\":\"new\"}";
        sendXiaomi(second);
        assertEquals(2, listener.shown.size());
        assertEquals("XIAOMI", listener.shown.get(1)[0]);
        assertEquals(second, listener.shown.get(1)[1]);
    }

    @Test
    public void withXiaomiOnOtherChannelsKeepOnlyMessagesTheirBitAllows() throws Exception {
        // The Xiaomi service package is made present before register, so it is already installed
        // when the channels are set up.
        PushTestSupport.installXiaomiService(app);
        register();
        assertEquals(true, PushManager3.isChannelEnabled(app, PushConstants.PushType.XIAOMI));

        // ch 4: Xiaomi only, so Getui's copy is dropped
        sendGetui("{\"PushId\":\"m_1765700000000_3\",\"ch\":4}");
        // A message whose ch bit excludes its channel is dropped silently: it reaches neither
        // shown nor repeats.
        assertEquals(0, listener.shown.size());
        assertEquals(0, listener.repeats.size());
        // ch 5: Getui (1) and Xiaomi (4)
        sendGetui("{\"PushId\":\"m_1765700000000_4\",\"ch\":5}");
        // Here 5 has the Getui bit (1) set as well as Xiaomi's (4), so Getui's copy is kept and
        // shown.
        assertEquals(1, listener.shown.size());
    }
}
