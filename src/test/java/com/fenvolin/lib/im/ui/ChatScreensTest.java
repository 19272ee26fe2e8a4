/*
 * Drives the IM chat screens under Robolectric against the local IM server, with the buyer 10001
 * logged in during setUp and ImPeer sockets acting as shops. Each test shows a ChatFragment or
 * RecentContactFragment inside a fresh IMActivity, then works it through clicks, touches and
 * activity results. It checks the pushes the shop receives and what the adapters and views show.
 * Robolectric does not run activities that are started for a result, so the tests start them from
 * the recorded intents and pass their results back with receiveResult. Every peer opened through
 * peer() is listed so that tearDown can close it after logging the buyer out.
 */
package com.fenvolin.lib.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.android.lib.FrescoLoaderUtil;
import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.ImPeer;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.ServerConfigManager;
import com.fenvolin.lib.im.ServerEntry;
import com.fenvolin.lib.im.body.AudioMsgBody;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.ui.shortcut.ShortCutMessage;
import com.fenvolin.lib.im.ui.shortcut.ShortCutMessageEditActivity;
import com.fenvolin.lib.im.ui.shortcut.ShortCutMessageListActivity;
import com.fenvolin.lib.im.wire.CProtocolServerResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;
import com.fenvolin.lib.im.wire.msg.CMsgPushNotify;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;

import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.wdimage.imagelib.ImageComponent;
import com.qualator.wdimage.imagelib.view.ReusingBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IM screens (chat with text, emoji, pictures, quick replies, voice and product links; the
 * conversation list) against the local IM server: the buyer 10001 is this process's session, the
 * shops s1 (uid 5001) and s2 (uid 5002) other clients of the same server.
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class ChatScreensTest extends AppTestSupport {
    /**
     * Filled only by peer(), and tearDown closes every entry.
     */
    private Application app;
    private final List<ImPeer> peers = new ArrayList<ImPeer>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as Brand5Application sets up images (Fresco, whose native libraries sit with the stand-ins) and IM
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path").split(File.pathSeparator)[0];
        // Images are initialised first, then the IM SDK, and the buyer logs in last, so every test
        // starts logged in with images ready.
        HttpDnsManager.getInstance().init(app);
        ImageComponent.getInstance().initWithDefaults(app);
        FrescoLoaderUtil.init(app.getPackageName(), app);
        ImSdk.getInstance().init(app);
        // The cached server list is dropped so the login fetches the current address of the IM
        // server.
        ImHelper.getImInfoPrefs().remove("server_config");
        ImPeer.loginBuyer(app);
    }

    @After
    public void tearDown() throws Exception {
        // Logging out comes before closing the peers, in the same order ImSdkTest uses.
        ImSdk.getInstance().logout();
        for (ImPeer peer : peers) {
            peer.close();
        }
    }

    @Test
    public void chatSendsTheTypedTextAndShowsTheAnswer() throws Exception {
        // The shop logs in before the chat opens, so it is connected to receive the push.
        ImPeer shop = peer("s1");
        ChatFragment chat = chatWith(5001);
        View view = chat.getView();

        // a smiley from the emoji panel, then the typed words
        view.findViewById(R.id.iv_emoticons_normal).performClick();
        // Idling runs the posted work that shows the emoji panel, so its grid can be found and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView smileys = (GridView) view.findViewById(R.id.ll_face_container).findViewById(R.id.gridview);
        // Position 0 is the first smiley, whose code the sent text must start with.
        smileys.performItemClick(null, 0, 0);
        ((EditText) view.findViewById(R.id.et_sendmessage)).append("有货吗？");
        view.findViewById(R.id.btn_send).performClick();
        // The send is posted to the main looper; idling runs it before the test blocks on the
        // shop's socket.
        shadowOf(Looper.getMainLooper()).idle();
        CProtocolServerResp push = shop.nextPush("push_notify");
        CMsgPBContent delivered = CMsgPBContent.ADAPTER.decode(CMsgPushNotify.ADAPTER.decode(push.protocol_content).msg_data);
        assertEquals(Long.valueOf(10001), delivered.from_uid);
        assertTrue(delivered.msg_data, delivered.msg_data.contains("[微笑]有货吗？"));
        // The input box must be emptied after sending.
        assertEquals("", ((EditText) view.findViewById(R.id.et_sendmessage)).getText().toString());

        shop.sendText(10001, 900L, "有的");
        // The adapter has two rows once the answer arrives: the sent text first, then the answer.
        waitFor(() -> chat.messageAdapter.getCount() == 2);
        ListView list = (ListView) view.findViewById(R.id.list);
        assertEquals("[微笑]有货吗？", rowText(chat, list, 0));
        assertEquals("有的", rowText(chat, list, 1));
    }

    @Test
    public void conversationListShowsBothChatsWithUnreadCountsAndOpensOne() throws Exception {
        // Each receive waits for the status-bar notice, so the three messages reach the app in
        // this order.
        receive(peer("s1"), 901L, "新品到了");
        ImPeer sports = peer("s2");
        receive(sports, 902L, "在吗");
        receive(sports, 903L, "今天包邮");
        // The list is built only after both conversations exist and s2 has two unread messages, so
        // its first load shows the final state.
        waitFor(() -> ConversationManager.getInstance().getConversation(5002) != null
                && ConversationManager.getInstance().getConversation(5002).getUnreadCount() == 2
                && ConversationManager.getInstance().getConversation(5001) != null);

        RecentContactFragment recent = new RecentContactFragment();
        View view = show(recent);
        waitFor(() -> recent.adapter.getCount() == 2);
        ListView list = (ListView) view.findViewById(R.id.listview);
        // newest first: s2's second message came last
        View first = recent.adapter.getView(0, null, list);
        View second = recent.adapter.getView(1, null, list);
        assertEquals("今天包邮", ((TextView) first.findViewById(R.id.contentTV)).getText().toString());
        // The unread badge shows 2 for s2's two messages and 1 for s1.
        assertEquals("2", ((TextView) first.findViewById(R.id.unreadCountTV)).getText().toString());
        assertEquals("新品到了", ((TextView) second.findViewById(R.id.contentTV)).getText().toString());
        assertEquals("1", ((TextView) second.findViewById(R.id.unreadCountTV)).getText().toString());

        // The clicked position is offset by the list's header count, as a real tap on the first
        // row would be.
        recent.onItemClick(list, first, list.getHeaderViewsCount(), 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionNames.startChatAction(app), started.getAction());
        // The chat is started through the start-chat action, carrying s2's uid 5002.
        assertEquals(5002, started.getLongExtra("key_to_userid", 0));
    }

    @Test
    public void openingAChatKeepsItsStoredMessages() throws Exception {
        receive(peer("s1"), 901L, "新品到了");
        waitFor(() -> MessageDatabase.getInstance().getMessages(5001, 0).size() == 1);

        // opening the chat clears its unread count, and only that
        ChatFragment chat = chatWith(5001);
        // The stored message is in the adapter as soon as the fragment is shown.
        assertEquals(1, chat.messageAdapter.getCount());
        waitFor(() -> chat.conversation.getUnreadCount() == 0);
        // The pause gives background work time to change the stored rows before the database is
        // checked again for exactly one.
        Thread.sleep(500);
        assertEquals(1, MessageDatabase.getInstance().getMessages(5001, 0).size());
    }

    @Test
    public void quickReplyIsAddedListedAndSent() throws Exception {
        ImPeer shop = peer("s1");
        ChatFragment chat = chatWith(5001);
        View view = chat.getView();
        ShadowActivity chatScreen = shadowOf(chat.getActivity());

        // the chat's quick-reply button opens the list, which shows the server's replies
        view.findViewById(R.id.btn_shortcut_message).performClick();
        // The chat starts the list for a result; the test starts it with the recorded intent.
        Intent listIntent = chatScreen.getNextStartedActivityForResult().intent;
        ShortCutMessageListActivity list = start(ShortCutMessageListActivity.class, listIntent);
        ListView replies = (ListView) list.findViewById(R.id.im_shortcut_message_listview);
        // The ListView wraps its adapter for the header and footer, so the rows are counted on the
        // inner adapter.
        ListAdapter shown = ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter();
        // Two replies are loaded from the server.
        waitFor(() -> shown.getCount() == 2);

        // its footer adds one through the edit screen
        list.findViewById(R.id.im_rly_shortcut_message_bottom).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The footer opens the edit screen with type 1.
        assertEquals(1, editIntent.getIntExtra("type", -1));
        ShortCutMessageEditActivity edit = start(ShortCutMessageEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.im_edit_shortcut_message_change_content)).setText("明天发货");
        edit.findViewById(R.id.finish).performClick();
        // The edit screen finishes after the save, so the test waits for that before reading its
        // result.
        waitFor(() -> edit.isFinishing());
        ShadowActivity shadowEdit = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadowEdit.getResultCode());
        // The edit result is passed to the list, which must then show three replies with the new
        // one last.
        shadowOf(list).receiveResult(editIntent, shadowEdit.getResultCode(), shadowEdit.getResultIntent());
        waitFor(() -> shown.getCount() == 3);
        assertEquals("明天发货", ((ShortCutMessage) shown.getItem(2)).content);

        // tapping it hands it back to the chat, which sends it
        replies.performItemClick(null, replies.getHeaderViewsCount() + 2, 0);
        assertTrue(list.isFinishing());
        // Passing the list's result to the chat screen and idling makes the chat send the reply to
        // the shop.
        chatScreen.receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        CProtocolServerResp push = shop.nextPush("push_notify");
        assertTrue(CMsgPBContent.ADAPTER.decode(CMsgPushNotify.ADAPTER.decode(push.protocol_content).msg_data)
                .msg_data.contains("明天发货"));
    }

    @Test
    public void voiceMessageIsRecordedSentAndPlayed() throws Exception {
        ImPeer shop = peer("s1");
        // the phone: microphone allowed, sd card in, and a 440 Hz tone at the microphone, in real time
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Fills 16-bit little-endian samples of a 440 Hz sine at 8000 samples a second
                // with amplitude 8000; a trailing odd byte is left untouched.
                for (int i = 0; i + 1 < size; i += 2) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 8000.0));
                    data[offset + i] = (byte) value;
                    data[offset + i + 1] = (byte) (value >> 8);
                }
                try {
                    // At 8000 samples of 2 bytes a second, 16 bytes last 1 ms, so a 320-byte read
                    // sleeps 20 ms and the source runs in real time.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 bytes.
                    return 0;
                }
                return size;
            }
        });
        final AtomicInteger played = new AtomicInteger();
        // Adds up every byte written to an AudioTrack, to check later how much of the clip was
        // played.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));

        ChatFragment chat = chatWith(5001);
        View view = chat.getView();
        // The voice mode button shows the press-to-speak button.
        view.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = view.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());

        // press and hold for a second and a half, then let go: recorded, sent (the phone has been on a while:
        // a press within 800 ms of boot counts as a double tap)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A press starts recording right away and shows the recording tip.
        assertTrue(chat.recording);
        assertEquals(View.VISIBLE, chat.recordTipView.getVisibility());
        File file = chat.audioRecorder.getAudioFile();
        // For 1.5 s of real time the main looper is idled every 20 ms, so the recorder's posted
        // work runs while the source delivers audio.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The up event is 1500 ms after the down; letting go hides the tip and sends the voice
        // message, whose status then reaches 1.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, chat.recordTipView.getVisibility());
        waitFor(() -> chat.messageAdapter.getCount() == 1 && chat.conversation.getMessage(0).mMsgStatus == 1);

        // the file: an AMR header, then 32-byte frames of 20 ms
        byte[] amr = Files.readAllBytes(file.toPath());
        assertEquals("#!AMR\n", new String(amr, 0, 6, "US-ASCII"));
        // 1.5 s at 20 ms a frame is 75 frames; the bounds of 50 to 100 allow for timing slack.
        assertEquals(0, (amr.length - 6) % 32);
        int frames = (amr.length - 6) / 32;
        assertTrue(String.valueOf(frames), frames >= 50 && frames <= 100);
        AudioMsgBody body = (AudioMsgBody) chat.conversation.getMessage(0).mMsgBody;
        // The body must record a length of at least 1 second.
        assertTrue(body.getAudioTimeLength() >= 1);

        // the shop gets a voice message pointing at the uploaded file
        CMsgPBContent voice = CMsgPBContent.ADAPTER.decode(CMsgPushNotify.ADAPTER.decode(
                shop.nextPush("push_notify").protocol_content).msg_data);
        // Media type 3 is the voice message, and its detail JSON carries the upload URL.
        assertEquals(Integer.valueOf(3), voice.msg_media_type);
        assertTrue(voice.detail, new JSONObject(voice.detail).getString("url").startsWith("http://upload.example/files/"));

        // tapping the row plays it: decoded and written to the speaker, then back to stopped
        ListView list = (ListView) view.findViewById(R.id.list);
        View row = chat.messageAdapter.getView(0, null, list);
        row.findViewById(R.id.im_id_msg_audio).performClick();
        // The click sets play status 4 at once; 3, stopped, comes when playback ends.
        assertEquals(4, body.mMsgPlayStatus);
        waitFor(() -> body.mMsgPlayStatus == 3);
        // Each 20 ms frame decodes to 160 samples of 2 bytes, 320 bytes; for example 75 frames
        // need 21600 of 24000 bytes, 90 percent, written to the speaker.
        assertTrue(String.valueOf(played.get()), played.get() >= frames * 320 * 9 / 10);
    }

    @Test
    public void pickedImageIsSent() throws Exception {
        ImPeer shop = peer("s1");
        // the phone's gallery holds one photo
        Gallery.photos.clear();
        File photo = Gallery.add(new File(app.getExternalFilesDir(null), "DCIM/shoes.png"));
        // Registering Gallery under the MediaStore authority lets the picker's queries reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        ChatFragment chat = chatWith(5001);
        chat.getView().findViewById(R.id.btn_picture).performClick();
        Intent pickIntent = shadowOf(chat.getActivity()).getNextStartedActivityForResult().intent;
        ChooseImageActivity picker = start(ChooseImageActivity.class, pickIntent);
        GridView grid = (GridView) picker.findViewById(R.id.images);
        // the camera tile, then the photo
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Position 1 is the photo, after the camera tile at 0; tapping its status box ticks it.
        View tile = grid.getAdapter().getView(1, null, grid);
        tile.findViewById(R.id.im_choose_status_container).performClick();
        // the ticked photo can be looked at before sending
        picker.findViewById(R.id.preview).performClick();
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        IMPreviewActivity preview = start(IMPreviewActivity.class, previewIntent);
        // The preview title shows 1/1 for the single ticked photo.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        preview.finish();
        picker.findViewById(R.id.complete).performClick();
        assertTrue(picker.isFinishing());
        // The picker returns the ticked paths in its images array, with the photo first.
        assertEquals(photo.getPath(), shadowOf(picker).getResultIntent().getStringArrayExtra("images")[0]);

        // Passing the picker's result to the chat screen sends the picture; status 1 marks it
        // sent.
        shadowOf(chat.getActivity()).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> chat.messageAdapter.getCount() == 1 && chat.conversation.getMessage(0).mMsgStatus == 1);
        CMsgPBContent image = CMsgPBContent.ADAPTER.decode(CMsgPushNotify.ADAPTER.decode(
                shop.nextPush("push_notify").protocol_content).msg_data);
        assertEquals(Integer.valueOf(2), image.msg_media_type);
        // The two fields are checked together, so the upload address may be in either one.
        assertTrue(image.msg_data + image.detail, (image.msg_data + image.detail).contains("upload.example"));

        // a tap on the picture opens it full screen
        ListView list = (ListView) chat.getView().findViewById(R.id.list);
        View row = chat.messageAdapter.getView(0, null, list);
        ((ViewGroup) row.findViewById(R.id.im_id_picture)).getChildAt(0).performClick();
        Intent full = shadowOf(chat.getActivity()).getNextStartedActivity();
        assertEquals(IMImgMsgPreviewActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen viewer must stay open after it starts.
        assertFalse(start(IMImgMsgPreviewActivity.class, full).isFinishing());
    }

    @Test
    @Config(shadows = {ReusingBitmapFactory.class, CopyingBitmaps.class},
            instrumentedPackages = "com.facebook.imagepipeline.nativecode")
    public void receivedPicturesShowOnceTheirThumbnailsLoad() throws Exception {
        ImPeer shop = peer("s1");
        ChatFragment chat = chatWith(5001);
        // one address without the picture's size (as the upload server gives them), one with it
        shop.send(10001, 904L, 2, "http://static.example/img/bag.png");
        waitFor(() -> chat.messageAdapter.getCount() == 1);
        shop.send(10001, 905L, 2, "http://static.example/img/shoes.png?w=400&h=300");
        ListView list = (ListView) chat.getView().findViewById(R.id.list);
        // The list's children start after its headers, so the first message row is at this index.
        int first = list.getHeaderViewsCount();
        // Both rows must be laid out and have their progress views hidden, which happens once each
        // thumbnail has loaded.
        waitFor(() -> list.getChildCount() == first + 2
                && list.getChildAt(first).findViewById(R.id.im_id_progress).getVisibility() == View.GONE
                && list.getChildAt(first + 1).findViewById(R.id.im_id_progress).getVisibility() == View.GONE);
        View sized = ((ViewGroup) list.getChildAt(first + 1).findViewById(R.id.im_id_picture)).getChildAt(0);
        // The second address gives a 400 by 300 size, so the view keeps that 4:3 shape, for
        // example a width of 200 gives a height of 150.
        assertEquals(sized.getLayoutParams().width * 3 / 4, sized.getLayoutParams().height);
    }

    @Test
    public void chatOpenedFromAProductSendsItsLink() throws Exception {
        ImPeer shop = peer("s1");
        // the extras the product page's ImChatActivity intent carries, handed on by ChatPresenter
        Bundle args = new Bundle();
        args.putLong("key_to_userid", 5001);
        args.putInt("key_chat_type", 0);
        args.putString("productID", "1001");
        args.putString("productName", "春季新款帆布鞋");
        args.putString("productLink", "https://h5.shop.example/item/1001");
        ChatFragment chat = new ChatFragment();
        chat.setArguments(args);
        show(chat);
        ListView list = (ListView) chat.getView().findViewById(R.id.list);
        // With product arguments the chat shows a product card as its only row before anything is
        // sent.
        assertEquals(1, chat.messageAdapter.getCount());
        View card = chat.messageAdapter.getView(0, null, list);
        assertEquals("春季新款帆布鞋", ((TextView) card.findViewById(R.id.im_id_productName)).getText().toString());

        // The card's send button sends the link; idling runs the send before the test reads the
        // shop's socket.
        card.findViewById(R.id.im_id_sendProduct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CMsgPBContent link = CMsgPBContent.ADAPTER.decode(CMsgPushNotify.ADAPTER.decode(
                shop.nextPush("push_notify").protocol_content).msg_data);
        assertTrue(link.msg_data, link.msg_data.contains("https://h5.shop.example/item/1001"));
        // The link is in msg_data and the product id in detail.
        assertTrue(link.detail, link.detail.contains("1001"));
    }

    /** Fresco's native bitmap copy (which the loader's postprocessor calls), as a phone's libimagepipeline does it. */
    @Implements(className = "com.facebook.imagepipeline.nativecode.Bitmaps", isInAndroidSdk = false)
    public static class CopyingBitmaps {
        @Implementation
        protected static void copyBitmap(Bitmap dest, Bitmap src) {
            // Copies every pixel of src through an int array into dest at the same positions, so
            // dest needs at least src's size.
            int[] pixels = new int[src.getWidth() * src.getHeight()];
            src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
            dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        }
    }

    /** The chat screen as the app's ChatPresenter hands it its arguments. */
    private ChatFragment chatWith(long uid) throws Exception {
        // Chat type 0 with the shop's uid, the same arguments chatOpenedFromAProductSendsItsLink
        // gives without the product fields.
        Bundle args = new Bundle();
        args.putLong("key_to_userid", uid);
        args.putInt("key_chat_type", 0);
        ChatFragment chat = new ChatFragment();
        chat.setArguments(args);
        show(chat);
        return chat;
    }

    /** The peer writes to the buyer; waits until the app has announced it in the status bar. */
    private void receive(ImPeer peer, long msgId, String text) throws Exception {
        // Any notification whose ticker ends with the text counts, so older notifications do not
        // stop the wait from ending.
        peer.sendText(10001, msgId, text);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> {
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                if (String.valueOf(notification.tickerText).endsWith(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    private String rowText(ChatFragment chat, ListView list, int position) {
        // Builds a new row view through the adapter with no view to reuse, rather than reading the
        // one on screen.
        View row = chat.messageAdapter.getView(position, null, list);
        return ((TextView) row.findViewById(R.id.im_id_msg_content)).getText().toString();
    }

    private View show(Fragment fragment) throws Exception {
        // Each call sets up a new IMActivity; commitNow adds the fragment at once, and idling runs
        // what it posts before the view is returned.
        IMActivity activity = Robolectric.buildActivity(IMActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private ImPeer peer(String shopId) throws Exception {
        ServerEntry entry = ServerConfigManager.getServerConfig(app);
        ImPeer peer = new ImPeer(entry.ip, entry.port);
        // The peer is listed before its login is checked, so tearDown still closes it if the
        // assertion fails.
        peers.add(peer);
        // Each shop logs in with the token made of "kd-" plus its id, and the server must accept
        // it with 200000.
        assertEquals(200000, peer.login(shopId, "kd-" + shopId));
        return peer;
    }

}
