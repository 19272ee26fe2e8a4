/*
 * Runs on the Conversation executor thread to sync one conversation through ReplyClient. It sends
 * each unsent user reply, then fetches developer replies, passing the id of the latest known one.
 * It posts the results to LoadResultHandler, which applies them on its own thread. Message code 2
 * reports one sent reply; code 1 carries the final LoadResult.
 */
package com.fenvolin.feedback.other;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ConversationLoadTask implements Runnable {

    final Conversation conversation;
    final Handler handler;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ConversationLoadTask(Conversation conversation, Handler handler) {
        this.conversation = conversation;
        this.handler = handler;
    }

    public void run() {
        List<Reply> unsentReplies = new ArrayList<Reply>();
        List<String> requestIdList = new ArrayList<String>();
        String lastDevReplyId = "";
        Date lastDevReplyDate = null;
        for (Map.Entry<String, Reply> entry : conversation.replies.entrySet()) {
            Reply reply = entry.getValue();
            if (reply instanceof UserReply || reply instanceof NewFeedback) {
                if (reply.status == Reply.STATUS.NOT_SENT) {
                    unsentReplies.add(reply);
                }
            } else if (reply instanceof DevReply) {
                // Keeps the developer reply with the latest date; on equal dates the first one met
                // wins, and with none the id stays empty.
                if (lastDevReplyDate == null || lastDevReplyDate.compareTo(reply.getDate()) < 0) {
                    lastDevReplyDate = reply.getDate();
                    lastDevReplyId = reply.replyId;
                }
            }
        }

        requestIdList.add(conversation.conversationId);
        for (Reply currentReply : unsentReplies) {
            boolean isSend = new ReplyClient(conversation.context).send(currentReply);
            // Only successful sends are posted; the SENT status is set later on the handler
            // thread, before the final message is handled.
            if (isSend) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = currentReply;
                msg.arg1 = isSend ? 1 : 0;
                handler.sendMessage(msg);
            }
        }
        List<DevReply> devReplies = new ReplyClient(conversation.context).fetchDevReplies(requestIdList,
                lastDevReplyId, conversation.appKey);
        Message msg = Message.obtain();
        msg.what = 1;
        LoadResult result = new LoadResult();
        result.devReplies = devReplies;
        // Holds every reply that was unsent at scan time, including ones just sent.
        result.unsentReplies = unsentReplies;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
