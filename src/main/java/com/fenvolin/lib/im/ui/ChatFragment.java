/*
 * Runs one chat page over a conversation taken from ConversationManager. onCreate picks the
 * conversation from the arguments and may add a temporary product card. onViewCreated builds the
 * list and input controls, installs the audio player, becomes the conversation's listener, loads
 * history and registers an ordered-broadcast receiver; onDestroyView undoes those steps. onResume
 * and onPause mark visibility, clear unread, stop playback and keep the draft. Every send goes
 * through sendMessage, whose callbacks refresh the list through the main-thread handler. A
 * recording runs from startRecording to stopRecording or cancelRecording, and both end in
 * endRecording.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.im.audio.AudioCacheManager;
import com.fenvolin.im.audio.AudioPlayer;
import com.fenvolin.im.audio.CancelListener;
import com.fenvolin.im.audio.IMAudioRecorder;
import com.fenvolin.im.audio.PlayStateListener;
import com.fenvolin.im.audio.RecordTipView;
import com.fenvolin.im.audio.RecorderListener;
import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.MessageListener;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.AbsMsgBody;
import com.fenvolin.lib.im.body.AudioMsgBody;
import com.fenvolin.lib.im.body.ImageMsgBody;
import com.fenvolin.lib.im.body.ProductLinkBody;
import com.fenvolin.lib.im.body.SendProductLinkBody;
import com.fenvolin.lib.im.body.TextMsgBody;
import com.fenvolin.lib.im.emoji.EmojiItem;
import com.fenvolin.lib.im.emoji.EmojiManager;
import com.fenvolin.lib.im.emoji.EmojiSelectView;
import com.fenvolin.lib.im.emoji.OnEmojiSelectListener;
import com.fenvolin.lib.im.handler.PassThroughHandler;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.report.ProductInfo;
import com.fenvolin.lib.im.ui.chatrow.ChatAdapter;
import com.fenvolin.lib.im.ui.shortcut.ShortCutMessageListActivity;
import com.fenvolin.lib.log.Logger2;

import java.io.File;
import java.util.Collections;

/**
 * 聊天页：消息列表（文字、图片、语音、商品链接），输入框、表情、按住说话、发图片、快捷回复；
 * 下拉到顶加载更早的消息，新消息通过 ChatFragmentReceiver 和会话的 MessageListener 刷新。
 */
public class ChatFragment extends IMFragment implements View.OnClickListener, MessageListener,
        OnEmojiSelectListener {

    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_SHORTCUT = 2;
    /**
     * Static, so the last click time is shared by every chat page in the process.
     */
    private static long lastClickTime;

    Logger2 logger = ImHelper.getLogger();
    IMContact contact;
    ConversationMessages conversation;
    int chatType;
    ChatAdapter messageAdapter;
    ListView messageList;
    View listHeader;
    AudioPlayer audioPlayer;
    IMAudioRecorder audioRecorder;
    RecordTipView recordTipView;
    TextView recordingHint;
    TextView pressToSpeakText;
    boolean recording;
    /**
     * Receives message 0 when recording starts; endRecording removes any that are still pending.
     */
    final Handler recordingHandler = new ChatMessageHandler(this);
    /**
     * While true, refreshMessages keeps the no-message hint hidden even when there are zero items.
     */
    boolean scrollPending;
    boolean historyAvailable = true;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private StatusListener chatListener;
    private ChatFragmentReceiver receiver;
    private EditText inputView;
    private View speakButton;
    private View voiceModeButton;
    private View keyboardModeButton;
    private View moreContainer;
    private EmojiSelectView emojiView;
    /**
     * Set in onResume and cleared in onPause; read through isChatVisible.
     */
    private boolean chatVisible;

    /**
     * 两次点击间隔小于 800ms 视为连击
     */
    public static boolean isFastDoubleClick() {
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // Updated on every call, even one reported as a double click: clicks at 10,000, 10,500 and
        // 11,400 ms give intervals of 500 (true) and then 900 (false).
        lastClickTime = now;
        return interval >= 0 && interval < 800;
    }

    public void setChatListener(StatusListener listener) {
        this.chatListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing id gives 0 and a missing chat type gives 0; getArguments must not be null.
        long participantId = args.getLong("key_to_userid", 0L);
        chatType = args.getInt("key_chat_type", 0);
        conversation = ConversationManager.getInstance().getOrCreateConversation(participantId, chatType);
        // contact is taken from the conversation, so the title and every sent message use the same
        // object.
        contact = conversation.contact;
        // opened from a product page: a card at the end of the list offers to send its link
        if (args.containsKey("productID")) {
            ProductInfo product = new ProductInfo();
            product.productId = args.getString("productID");
            product.productName = args.getString("productName", "");
            product.url = args.getString("productLink", "");
            // 106 is both the send message's show type and the card body's type.
            IMMessage card = IMMessage.createSendMessage(106);
            card.mMsgBody = new SendProductLinkBody(106, product);
            card.mToContact = contact;
            card.mChatType = chatType;
            // Temporary, so removeTempMessages in onDestroyView takes the card out again.
            card.mIsTempMsg = true;
            card.mMsgTime = System.currentTimeMillis();
            conversation.addMessages(Collections.singletonList(card));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_im_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageList = (ListView) view.findViewById(R.id.list);
        // Inflated against the list for its layout params but not attached; addHeaderView then
        // adds it as a non-selectable row at position 0.
        ViewGroup header = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.lib_im_chat_listview_header, messageList, false);
        listHeader = header.findViewById(R.id.im_listview_header);
        messageList.addHeaderView(header, null, false);
        messageAdapter = new ChatAdapter(getActivity(), conversation, this);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new ChatScrollListener(this));

        inputView = (EditText) view.findViewById(R.id.et_sendmessage);
        // Restores the draft that onPause stored on the conversation.
        if (!TextUtils.isEmpty(conversation.draft)) {
            inputView.setText(conversation.draft);
        }
        speakButton = view.findViewById(R.id.btn_press_to_speak);
        pressToSpeakText = (TextView) view.findViewById(R.id.tv_press_to_speak);
        voiceModeButton = view.findViewById(R.id.btn_set_mode_voice);
        keyboardModeButton = view.findViewById(R.id.btn_set_mode_keyboard);
        moreContainer = view.findViewById(R.id.rly_more_container);
        emojiView = (EmojiSelectView) view.findViewById(R.id.ll_face_container);
        emojiView.setListener(this);
        recordTipView = (RecordTipView) view.findViewById(R.id.recording_container);
        recordingHint = (TextView) recordTipView.findViewById(R.id.recording_hint);
        recordTipView.setCancelListener(new CancelListener() {
            @Override
            public void onCancel() {
                // 60 秒到：结束并发送
                stopRecording(getActivity());
                // Resets the push-to-talk label after the forced stop.
                pressToSpeakText.setText(R.string.button_pushtotalk);
            }
        });
        speakButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        // All these buttons share onClick, which branches on the view id.
        for (int id : new int[]{R.id.btn_send, R.id.btn_set_mode_voice, R.id.btn_set_mode_keyboard,
                R.id.iv_emoticons_normal, R.id.btn_more, R.id.btn_picture, R.id.btn_take_picture,
                R.id.btn_shortcut_message}) {
            view.findViewById(id).setOnClickListener(this);
        }

        // Playback state changes refresh the list so rows redraw their play state; isPlayable
        // always allows play.
        audioPlayer = AudioPlayer.create(getActivity(), conversation, chatType, new PlayStateListener() {
            @Override
            public void onStateChanged() {
                refreshMessages();
            }

            @Override
            public boolean isPlayable() {
                return true;
            }
        });
        // Installed as the shared current player here and again on every onResume; onDestroyView
        // clears it.
        AudioPlayer.setInstance(audioPlayer);
        // From here until onDestroyView, conversation changes arrive in onDataChanged and
        // onContactChanged.
        conversation.setListener(this);
        new ChatLoader(this).loadData();
        // The member count is 0 here, so the title is the plain name.
        updateTitle(contact.getName(), 0);
        // With the header at position 0, n messages occupy positions 1 to n, so selecting n shows
        // the last message: with 5 messages, position 5 is selected.
        messageList.setSelection(messageAdapter.getCount());

        // 有序广播：本页可见时拦下当前会话的新消息通知
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionNames.newMsgAction(getActivity()));
        filter.addAction(ActionNames.kickedOutGroupAction(getActivity()));
        // SYSTEM_HIGH_PRIORITY is 1000, so this is 999, and this receiver runs before
        // lower-priority receivers of the ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        receiver = new ChatFragmentReceiver(this);
        // Registered on the activity and unregistered in onDestroyView, which nulls the field so a
        // second teardown does not unregister twice.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        chatVisible = true;
        // Asks the session to connect in the background whenever the page is shown.
        IMSessionManager.getInstance().connectInBackground(true);
        AudioPlayer.setInstance(audioPlayer);
        // Everything in the conversation counts as read once the page is shown again.
        conversation.clearUnread();
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        chatVisible = false;
        // A recording in progress is cancelled, not sent, when the page is left.
        if (recording) {
            cancelRecording(getActivity());
        }
        audioPlayer.stopPlay();
        // Kept on the conversation and restored in onViewCreated.
        conversation.draft = inputView.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        conversation.setListener(null);
        // Drops temporary messages, such as the product card added in onCreate.
        conversation.removeTempMessages();
        recordTipView.stop();
        AudioPlayer.clearInstance();
    }

    boolean isChatVisible() {
        return chatVisible;
    }

    /**
     * 标题：名字，群聊时加人数
     */
    void updateTitle(String name, int memberCount) {
        // Nothing is sent without a listener or a name. A count of 12 for "Team" shows "Team(12)";
        // a count of 0 shows just "Team".
        if (chatListener != null && !TextUtils.isEmpty(name)) {
            chatListener.onStatusChanged(memberCount > 0 ? name + "(" + memberCount + ")" : name, true);
        }
    }

    void postTask(Runnable task) {
        // uiHandler is bound to the main looper, so posted tasks run on the UI thread whichever
        // thread posts them.
        uiHandler.post(task);
    }

    void postRefresh() {
        postTask(new Runnable() {
            @Override
            public void run() {
                refreshMessages();
            }
        });
    }

    void refreshMessages() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
            // The hint shows only for an empty list with no scroll pending. getView is null once
            // the view is gone, and the hint is then skipped.
            boolean empty = messageAdapter.getCount() == 0 && !scrollPending;
            View hint = getView() == null ? null : getView().findViewById(R.id.im_chat_no_message_container);
            if (hint != null) {
                hint.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onContactChanged() {
        updateTitle(contact.getName(), 0);
    }

    @Override
    public void onDataChanged() {
        refreshMessages();
        // Jumps to the last message after every change, as in onViewCreated.
        messageList.setSelection(messageAdapter.getCount());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            String text = inputView.getText().toString();
            // Whitespace-only text is not sent; other text is sent untrimmed and the box is
            // cleared.
            if (!TextUtils.isEmpty(text.trim())) {
                sendMessage(new TextMsgBody(text));
                inputView.setText("");
            }
        } else if (id == R.id.btn_set_mode_voice || id == R.id.btn_set_mode_keyboard) {
            // The voice and keyboard buttons swap the talk button with the text box, and close
            // both panels.
            boolean voice = id == R.id.btn_set_mode_voice;
            speakButton.setVisibility(voice ? View.VISIBLE : View.GONE);
            inputView.setVisibility(voice ? View.GONE : View.VISIBLE);
            voiceModeButton.setVisibility(voice ? View.GONE : View.VISIBLE);
            keyboardModeButton.setVisibility(voice ? View.VISIBLE : View.GONE);
            emojiView.setVisibility(View.GONE);
            moreContainer.setVisibility(View.GONE);
        } else if (id == R.id.iv_emoticons_normal) {
            // The emoji and more panels each toggle and never stay open together.
            emojiView.setVisibility(emojiView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            moreContainer.setVisibility(View.GONE);
        } else if (id == R.id.btn_more) {
            moreContainer.setVisibility(moreContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            emojiView.setVisibility(View.GONE);
        } else if (id == R.id.btn_picture || id == R.id.btn_take_picture) {
            Intent intent = new Intent(getActivity(), ChooseImageActivity.class);
            // Up to 9 images; mode 1 for the picture button, 0 for the camera button.
            intent.putExtra("max_count", 9);
            intent.putExtra("mode", id == R.id.btn_picture ? 1 : 0);
            startActivityForResult(intent, REQUEST_IMAGE);
        } else if (id == R.id.btn_shortcut_message) {
            Intent intent = new Intent(getActivity(), ShortCutMessageListActivity.class);
            intent.putExtra("chat_type", chatType);
            startActivityForResult(intent, REQUEST_SHORTCUT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            String[] images = data.getStringArrayExtra("images");
            if (images != null) {
                // Each chosen path becomes its own image message, sent in array order.
                for (String path : images) {
                    ImageMsgBody body = new ImageMsgBody();
                    body.setLocalImgPath(path);
                    sendMessage(body);
                }
            }
        } else if (requestCode == REQUEST_SHORTCUT) {
            String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                sendMessage(new TextMsgBody(content));
            }
        }
    }

    @Override
    public void onEmojiSelected(EmojiItem emoji) {
        // getSelectionStart is -1 when there is no cursor, so the emoji then goes at the start.
        int start = Math.max(inputView.getSelectionStart(), 0);
        Editable text = inputView.getText();
        text.insert(start, EmojiManager.getInstance().buildEmojiSpannable(getActivity(), emoji.resId, emoji.text));
    }

    @Override
    public void onDeleteClicked() {
        int end = inputView.getSelectionStart();
        // Removes one character before the cursor; at position 0 nothing happens.
        if (end > 0) {
            inputView.getText().delete(end - 1, end);
        }
    }

    /**
     * 发送商品链接
     */
    public void sendProductLinks(ProductInfo[] products) {
        for (ProductInfo product : products) {
            // Each product is sent as its own message with body type 1000.
            sendMessage(new ProductLinkBody(1000, product));
        }
    }

    private void sendMessage(AbsMsgBody body) {
        // The message type comes from the body, so one path serves text, images, audio and product
        // links.
        IMMessage message = IMMessage.createSendMessage(body.getShowType());
        message.mMsgBody = body;
        message.mToContact = contact;
        message.mChatType = chatType;
        // Every outcome posts a refresh through the main-thread handler, so the callback's thread
        // does not matter.
        ImSdk.getInstance().sendMessage(message, new PassThroughHandler() {
            @Override
            public void onSuccess(Packet result) {
                postRefresh();
            }

            @Override
            public void onError(int code, String error) {
                postRefresh();
            }

            @Override
            public void onFail(int code) {
                postRefresh();
            }
        });
        // The list is also refreshed at once and scrolled to the end, so the new message shows
        // before any reply.
        refreshMessages();
        messageList.setSelection(messageAdapter.getCount());
    }

    void startRecording(Context context) throws Exception {
        // The result of mkdirs is ignored; the folder may already exist.
        File dir = AudioCacheManager.getCacheDir(context);
        dir.mkdirs();
        // Any playing message stops first, so playback and recording don't run together.
        audioPlayer.stopPlay();
        audioRecorder = new IMAudioRecorder(context, new RecorderListener() {
            @Override
            public void onStart() {
                // recording turns true only when the recorder reports a start, not when start is
                // called.
                recording = true;
                recordTipView.start();
                recordingHandler.sendEmptyMessage(0);
            }

            @Override
            public void onRecordFinished(File audioFile, int duration) {
                // Recordings under 1000 ms are deleted with a toast. Longer ones are rounded to
                // whole seconds: 2,600 ms gives 3 and 1,400 ms gives 1.
                if (duration < 1000) {
                    audioFile.delete();
                    Toast.makeText(getActivity(), R.string.im_record_too_short, Toast.LENGTH_SHORT).show();
                    return;
                }
                AudioMsgBody body = new AudioMsgBody();
                body.setLocalAudioPath(audioFile.getPath());
                body.setAudioTimeLength(Math.round(duration / 1000f));
                body.audioFile = audioFile;
                body.mMsgPlayStatus = 3;
                sendMessage(body);
            }

            @Override
            public void onProgress(int seconds, int dB) {
            }

            @Override
            public void onError(String reason) {
                logger.error("record audio error:" + reason);
                // An error resets the flag and hides the tip view.
                recording = false;
                recordTipView.stop();
                recordTipView.setVisibility(View.GONE);
            }
        });
        // Each recording gets a new file named by the current milliseconds.
        audioRecorder.start(new File(dir, System.currentTimeMillis() + ".amr"));
    }

    void stopRecording(Context context) {
        // The UI resets first. audioRecorder is null until startRecording has run once, hence the
        // check.
        endRecording();
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
    }

    void cancelRecording(Context context) {
        // Same UI reset as stopRecording, but the recorder is cancelled instead of stopped.
        endRecording();
        if (audioRecorder != null) {
            audioRecorder.cancel();
        }
    }

    /**
     * Shared by stop and cancel: it clears the flag, removes pending message 0 from
     * recordingHandler, and hides the tip view in state 0.
     */
    private void endRecording() {
        recording = false;
        recordingHandler.removeMessages(0);
        recordTipView.stop();
        recordTipView.setState(0);
        recordTipView.setVisibility(View.GONE);
    }
}
