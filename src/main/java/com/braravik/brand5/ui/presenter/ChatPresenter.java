/*
 * Reads the chat target, chat type and title from the launching Intent and builds a ChatFragment
 * whose arguments carry those values plus any extras of that Intent. The presenter registers
 * itself as the fragment's status listener, so status text reported by the chat becomes the
 * attached TitleView's title.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.view.TitleView;
import com.fenvolin.lib.im.ui.ChatFragment;
import com.fenvolin.lib.im.ui.StatusListener;

/**
 * 聊天页的Presenter
 */
public class ChatPresenter extends BasePresenter<TitleView> implements StatusListener {

    private long toUserId;
    private int chatType;
    private String title;
    private Intent intent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ChatPresenter(Intent intent) {
        this.intent = intent;
        // Missing extras fall back to 0 for the user id and chat type, and to null for the title.
        this.toUserId = intent.getLongExtra("key_to_userid", 0l);
        this.chatType = intent.getIntExtra("key_chat_type", 0);
        this.title = intent.getStringExtra("key_title");
        // The title is pushed only when it is non-empty and a view is already attached.
        if (!TextUtils.isEmpty(this.title)) {
            TitleView view = getView();
            if (null != view) {
                view.setViewTitle(title);
            }
        }
    }

    public ChatFragment createChatFragment() {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_to_userid", this.toUserId);
        bundle.putInt("key_chat_type", chatType);
        Bundle extras = intent.getExtras();
        // putAll runs after the two explicit puts, so an Intent extra with the same key replaces
        // the value set above.
        if (extras != null) {
            bundle.putAll(extras);
        }
        chatFragment.setArguments(bundle);
        chatFragment.setChatListener(this);
        return chatFragment;
    }

    @Override
    public void onStatusChanged(String status, boolean updateTitle) {
        TitleView view = getView();
        if (null != view) {
            view.setViewTitle(status);
        }
    }
}
