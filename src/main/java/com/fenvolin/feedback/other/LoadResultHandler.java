/*
 * Applies ConversationLoadTask's messages on the thread whose Looper it was created on. Code 2
 * marks one reply as sent; code 1 merges fetched developer replies into the conversation, saves it
 * and notifies the listener.
 */
package com.fenvolin.feedback.other;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

import java.util.Iterator;
import java.util.List;

class LoadResultHandler extends Handler {
    final Conversation conversation;
    private ConversationListener listener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LoadResultHandler(Conversation conversation, ConversationListener listener) {
        this.conversation = conversation;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            Reply currentReply = (Reply) msg.obj;
            boolean isSend = (msg.arg1 == 1);
            if (isSend) {
                currentReply.status = Reply.STATUS.SENT;
            }
        } else if (msg.what == 1) {
            LoadResult result = (LoadResult) msg.obj;
            List<DevReply> devReplies = result.devReplies;
            List<Reply> unsentReplies = result.unsentReplies;
            // Replies already in the map are removed from the fetched list, so the map keeps its
            // existing copy and the listener sees only new developer replies.
            if (devReplies != null) {
                for (Iterator<DevReply> it = devReplies.iterator(); it.hasNext();) {
                    Reply reply = it.next();
                    if (conversation.replies.containsKey(reply.replyId)) {
                        it.remove();
                    } else {
                        conversation.replies.put(reply.replyId, reply);
                    }
                }
            }

            conversation.save();
            // A null fetch result is passed on as null; developer replies are reported before
            // unsent ones.
            if (listener != null) {
                listener.onDevReplies(devReplies);
                listener.onUnsentReplies(unsentReplies);
            }
        }
    }

}
