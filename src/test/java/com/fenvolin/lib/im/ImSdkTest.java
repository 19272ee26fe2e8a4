/*
 * Runs ImSdk end to end under Robolectric against a local IM server: the buyer logs in through the
 * SDK, while an ImPeer logs in as a second client to push and receive packets. setUp initialises
 * the SDK and drops the cached server list before each test, and tearDown logs out and closes any
 * peer. Asynchronous effects, such as stored rows, conversation counts, broadcasts and
 * notifications, are awaited with waitFor and then asserted. Two tests skip the server on the
 * message path, one feeding an offline response to its handler and one saving rows straight into
 * MessageDatabase.
 */
package com.fenvolin.lib.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.lib.im.body.TextMsgBody;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.handler.HistoryHandler;
import com.fenvolin.lib.im.handler.HistoryResult;
import com.fenvolin.lib.im.handler.OfflineMessageHandler;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.CProtocolServerResp;
import com.fenvolin.lib.im.wire.EConstPackTypes;
import com.fenvolin.lib.im.wire.msg.CMsgGetOfflineMsgResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;
import com.fenvolin.lib.im.wire.msg.CMsgPushNotify;
import com.fenvolin.lib.im.wire.msg.PBContentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okio.ByteString;

/**
 * Chats through ImSdk with the local IM server (stubs/server): the buyer 10001 is this process's
 * session, the shop s1 (uid 5001) another client of the same server.
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class ImSdkTest extends AppTestSupport {
    /**
     * The Robolectric application; its shadow records the broadcasts and its notification service
     * is checked by the tests.
     */
    private Application app;
    /**
     * Second client on the same server, set only by the tests that open one, which is why tearDown
     * checks it for null.
     */
    private ImPeer shop;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ImSdk.getInstance().init(app);
        // the IM server takes another port each start: the list an earlier test kept is stale
        ImHelper.getImInfoPrefs().remove("server_config");
    }

    @After
    public void tearDown() throws Exception {
        ImSdk.getInstance().logout();
        if (shop != null) {
            shop.close();
        }
    }

    @Test
    public void buyerAndShopChatThroughTheServer() throws Exception {
        // Starts at -1, so a value of 1 can only come from a listener call.
        final AtomicInteger unread = new AtomicInteger(-1);
        IMManager.getInstance().addUnreadListener(new UnreadListener() {
            @Override
            public void onUnreadCountChanged(int unreadCount) {
                unread.set(unreadCount);
            }
        });
        loginBuyerAndShop();

        // the buyer writes: the shop gets it pushed, the buyer's row is marked delivered
        IMMessage sent = IMMessage.createSendMessage(1);
        sent.mToContact = new IMContact(5001);
        sent.mMsgBody = new TextMsgBody("有货吗？");
        ImSdk.getInstance().sendMessage(sent, null);
        // The push is nested: protocol_content holds a CMsgPushNotify, whose msg_data holds the
        // CMsgPBContent.
        CProtocolServerResp push = shop.nextPush("push_notify");
        CMsgPBContent delivered = CMsgPBContent.ADAPTER.decode(CMsgPushNotify.ADAPTER.decode(push.protocol_content).msg_data);
        // The sender is the SDK's own session, 10001.
        assertEquals(Long.valueOf(10001), delivered.from_uid);
        assertTrue(delivered.msg_data.contains("有货吗？"));
        // Status 1 and the pushed serv_msgid on the single stored row show that the sent row was
        // updated from the server.
        waitFor(() -> {
            List<IMMessage> stored = MessageDatabase.getInstance().getMessages(5001, 0);
            return stored.size() == 1 && stored.get(0).mMsgStatus == 1 && stored.get(0).mServerMsgID == delivered.serv_msgid;
        });

        // the shop answers: the buyer's conversation takes it, stores it, counts it unread, announces it
        shop.sendText(10001, 900L, "有的");
        // Two rows now: the buyer's message and the reply.
        waitFor(() -> MessageDatabase.getInstance().getMessages(5001, 0).size() == 2);
        ConversationMessages conversation = ConversationManager.getInstance().getConversation(5001);
        waitFor(() -> conversation.getMessageCount() == 2);
        IMMessage received = conversation.getMessage(1);
        // The reply sits at index 1, after the buyer's message, and its direction is 2.
        assertEquals(2, received.mMsgDirect);
        assertEquals("有的", received.getMsgBodyData());
        // Only the reply counts as unread, not the buyer's own message.
        assertEquals(1, MessageDatabase.getInstance().getUserUnreadCount());
        waitFor(() -> unread.get() == 1);
        boolean announced = false;
        // Scans every recorded broadcast and ORs in the matches, so other broadcasts, in any
        // order, don't fail the check.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            announced |= ActionNames.newMsgAction(app).equals(intent.getAction()) && intent.getLongExtra("key_msg_from", 0) == 5001;
        }
        assertTrue(announced);
        // which the app's receiver turns into a status-bar notification
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // String.valueOf turns a null ticker into "null", so the assertion fails instead of
        // throwing.
        assertTrue(String.valueOf(shadowOf(notifications).getAllNotifications().get(0).tickerText).endsWith("有的"));

        // the history of the conversation comes back from the server
        final AtomicReference<HistoryResult> history = new AtomicReference<HistoryResult>();
        // The history reply for 5001 reaches onHistory asynchronously, hence the AtomicReference
        // and the wait.
        ImSdk.getInstance().sendRequest(PacketBuilder.buildHistoryMsgPacket(5001, 0, 0, 20, false), new HistoryHandler() {
            @Override
            public void onHistory(HistoryResult result) {
                history.set(result);
            }
        });
        waitFor(() -> history.get() != null);
        // Both messages come back, with the reply second.
        assertEquals(2, history.get().messages.size());
        assertEquals("有的", history.get().messages.get(1).getMsgBodyData());
    }

    @Test
    public void chatMessagePulledOfflineIsStored() throws Exception {
        ImPeer.loginBuyer(app);
        // Builds the offline reply by hand in layers: the chat content inside a CMsgPushNotify,
        // inside a push_notify CProtocolServerResp, inside a CMsgGetOfflineMsgResp, with the same
        // inner nesting a live push uses.
        CMsgPBContent content = new PBContentBuilder().setFromUid(5001L).setToUid(10001L).setMsgid(904L).setMsgType(1)
                .setMsgMediaType(1).setMsgData("到货了").setServMsgid(77L).build();
        ByteString notify = ByteString.of(CMsgPushNotify.ADAPTER.encode(new CMsgPushNotify(5001L, 10001L, 904L, 0L, 1, ByteString.of(content.encode()))));
        Packet reply = new Packet();
        reply.body = ByteString.of(CMsgGetOfflineMsgResp.ADAPTER.encode(new CMsgGetOfflineMsgResp(Collections.singletonList(
                ByteString.of(new CProtocolServerResp("msg", "push_notify", "1.0.0", 10001L, 0, EConstPackTypes.PACK_TYPE_NOTIFY, 200000, notify, null,
                        Collections.<ByteString>emptyList()).encode())), 0, 77L, 0L)));

        // The handler is fed directly, with no server round trip, while the buyer is logged in.
        new OfflineMessageHandler().fromResponse(reply);
        waitFor(() -> MessageDatabase.getInstance().getMessages(5001, 0).size() == 1);
        assertEquals("到货了", MessageDatabase.getInstance().getMessages(5001, 0).get(0).getMsgBodyData());
        // and announced, as a pushed one is
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(String.valueOf(shadowOf(notifications).getAllNotifications().get(0).tickerText).endsWith("到货了"));
    }

    @Test
    public void storedChatsAreListedLessTheExcludedOnes() throws Exception {
        loginBuyerAndShop();
        shop.sendText(10001, 900L, "有的");
        waitFor(() -> MessageDatabase.getInstance().getMessages(5001, 0).size() == 1);

        // Excluding 5002 leaves the only participant, 5001; excluding 5001 leaves an empty list.
        assertEquals(Arrays.asList(5001L), MessageDatabase.getInstance().getParticipantIds(Collections.singleton(5002L)));
        assertEquals(Collections.emptyList(), MessageDatabase.getInstance().getParticipantIds(Collections.singleton(5001L)));
    }

    @Test
    public void htmlEscapedTextArrivesUnescaped() throws Exception {
        loginBuyerAndShop();
        // Entities are decoded on arrival: &lt; becomes < and &amp; becomes &.
        shop.sendText(10001, 900L, "3 &lt; 5 &amp; 6");
        waitFor(() -> ConversationManager.getInstance().getConversation(5001) != null
                && ConversationManager.getInstance().getConversation(5001).getMessageCount() == 1);
        assertEquals("3 < 5 & 6", ConversationManager.getInstance().getConversation(5001).getMessage(0).getMsgBodyData());
    }

    @Test
    public void storedGroupsAreListedLessTheExcludedOnes() throws Exception {
        ImPeer.loginBuyer(app);
        // a group below 100000000 is listed only when every group counts
        List<IMMessage> inGroups = new ArrayList<>();
        // One group above 100000000 and one below it; message ids 700 and 701 come from the list
        // size.
        for (long gid : new long[] {100000001L, 5002L}) {
            IMMessage inGroup = IMMessage.createReceiveMessage(1);
            inGroup.mChatType = 1;
            inGroup.mMsgID = 700L + inGroups.size();
            inGroup.mFromContact = new IMContact(5001);
            inGroup.mToContact = new IMContact(gid);
            inGroup.mMsgBody = new TextMsgBody("大家好");
            inGroups.add(inGroup);
        }
        // saveMessages returns the number of rows saved, here both.
        assertEquals(2, MessageDatabase.getInstance().saveMessages(inGroups));

        // a group the server still lists is no stale local group
        assertEquals(Collections.emptyList(), MessageDatabase.getInstance().getChatIds(Collections.singleton(100000001L), 1));
        // Excluding an unrelated 5 still leaves out 5002, so only 100000001 is listed.
        assertEquals(Arrays.asList(100000001L), MessageDatabase.getInstance().getRecentGroupIds(Collections.singleton(5L)));
    }

    @Test
    public void wrongTokenIsRefusedAndASecondLoginKicksTheSessionOut() throws Exception {
        // The SDK tries the wrong token first; waitFor then returns the server config once it is
        // available.
        ImSdk.getInstance().login(app, IMConstants.LoginUserType.USER_TYPE_BUYERS, "10001", "kd-wrong", false);
        ServerEntry entry = waitFor(() -> ServerConfigManager.getServerConfig(app));
        shop = new ImPeer(entry.ip, entry.port);
        // The peer's own login with the same wrong token gets 400001, showing that the server
        // refuses that token.
        assertEquals(400001, shop.login("10001", "kd-wrong"));
        // a good login takes well under this
        Thread.sleep(2000);
        assertFalse(IMSessionManager.getInstance().isLoggedIn());

        ImSdk.getInstance().logout();
        ImPeer.loginBuyer(app);
        // the same buyer signs in elsewhere
        assertEquals(200000, shop.login("10001", "kd-10001"));
        // The second login for 10001 drops the SDK session, which is awaited, and a kicked-out
        // broadcast must have been sent.
        waitFor(() -> !IMSessionManager.getInstance().isLoggedIn());
        boolean told = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            told |= ActionNames.kickedOutAction(app).equals(intent.getAction());
        }
        assertTrue(told);
    }

    /** The buyer 10001 signs in, and the shop s1 (uid 5001) as another client of the same server. */
    private void loginBuyerAndShop() throws Exception {
        // Unlike the wrong-token test, the config is read without waiting, right after loginBuyer
        // returns.
        ImPeer.loginBuyer(app);
        ServerEntry entry = ServerConfigManager.getServerConfig(app);
        shop = new ImPeer(entry.ip, entry.port);
        // 200000 is the code a successful login returns, the same one the kick-out test expects.
        assertEquals(200000, shop.login("s1", "kd-s1"));
    }
}
