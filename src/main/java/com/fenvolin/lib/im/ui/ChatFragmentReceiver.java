/*
 * Routes chat broadcasts for one ChatFragment. A new-message broadcast is either consumed, when
 * the open chat already shows the message, or forwarded to MessageNotifier; a removed-from-group
 * broadcast closes the chat with a toast.
 */
package com.fenvolin.lib.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.MessageNotifier;
import com.fenvolin.lib.im.report.ActionNames;

class ChatFragmentReceiver extends BroadcastReceiver{

    final ChatFragment fragment;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ChatFragmentReceiver(ChatFragment fragment){
        super();
        this.fragment = fragment;
    };
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ActionNames.newMsgAction(context).equals(action)) {
            this.onMessageReceived(intent);
        } else if (ActionNames.kickedOutGroupAction(context).equals(action)) {
            this.onRemovedFromGroup();
        }
    }
    
    private void onMessageReceived(Intent intent) {
        long from = intent.getLongExtra("key_msg_from", 0);

        // A message from the current contact or from the signed-in user, while the chat is
        // visible, needs no notification, so the broadcast is aborted and nothing is dispatched.
        // For example, a message whose from equals contact.mId while the chat is hidden still goes
        // to dispatchMessage.
        if ((from == fragment.contact.mId || from == IMSessionManager.getInstance().getUid()) && fragment.isChatVisible()) {
            this.abortBroadcast();
            return;
        }

        int chatType = intent.getIntExtra("key_chat_type", 0);
        this.dispatchMessage(from, chatType);
    }
    
    private void onRemovedFromGroup(){
        // Skips the toast and the finish when the activity is gone or already closing, or when
        // there is no contact to name.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.contact == null) {
            return;
        }

        Toast.makeText(fragment.getActivity(), "你已经被移出了群" + fragment.contact.getName(), Toast.LENGTH_SHORT).show();
        fragment.getActivity().finish();
    }
    
    private void dispatchMessage(long from, int chatType){
        MessageNotifier.getInstance().notifyMessage(from,chatType);
    }
}
