/*
 * Singleton hub for one-to-one chat. It hooks the push handler into a connection, forwards sends
 * to MessageSender, and passes the unread total to listeners on the main thread. p2pEnabled is
 * read only when a connection is hooked, so it must be set before that call to take effect.
 */
package com.fenvolin.lib.im;

import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.filter.SubCmdFilter;
import com.fenvolin.lib.im.handler.PushNotifyHandler;
import com.fenvolin.lib.im.handler.ResultHandler;
import com.fenvolin.lib.im.net.ConnectionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1:1 chats: sending, the messages the server pushes, and the unread total the app shows.
 */
public class IMManager {

    private static IMManager instance;

    /**
     * Copy-on-write, so listeners can be added or removed while a posted notification is iterating
     * over them.
     */
    private final List<UnreadListener> unreadListeners = new CopyOnWriteArrayList<UnreadListener>();
    private boolean p2pEnabled = true;

    private IMManager() {
    }

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public void setP2pEnabled(boolean enabled) {
        this.p2pEnabled = enabled;
    }

    public void addUnreadListener(UnreadListener listener) {
        // Null and duplicate registrations are ignored, so a listener hears each change once.
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    public void removeUnreadListener(UnreadListener listener) {
        unreadListeners.remove(listener);
    }

    /**
     * Once the connection is set up, the 1:1 messages it pushes reach their conversations and the
     * unread counts. Nothing is taken while 1:1 chat is off.
     */
    public void addUnreadListener(ConnectionManager connection) {
        if (p2pEnabled) {
            connection.addSendListener(new PushNotifyHandler(), new SubCmdFilter("push_notify"));
        }
    }

    /**
     * The listeners hear the total of the conversations (muted ones left out) on the main thread.
     */
    public void notifyUnreadListeners() {
        // The total is computed on the calling thread and only the delivery is posted, so every
        // listener gets the same value.
        final int count = ConversationManager.getInstance().getTotalUnreadCount();
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                for (UnreadListener listener : unreadListeners) {
                    listener.onUnreadCountChanged(count);
                }
            }
        });
    }

    protected void sendMessage(IMMessage message, ResultHandler handler) {
        MessageSender.getInstance().sendMessage(message, handler);
    }
}
