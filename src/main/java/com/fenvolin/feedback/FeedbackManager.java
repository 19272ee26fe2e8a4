/*
 * Gives the app its way into user feedback. getDefaultConversation picks, among the conversations
 * ConversationStore holds, the one whose last reply is newest. startFeedbackActivity opens
 * FeedbackActivity. loadConversationAndNotify syncs that same conversation and, when developer
 * replies arrive, posts one notification that opens the feedback screen. The context passed to the
 * constructor is used for the store, the intents and the notifications.
 */
package com.fenvolin.feedback;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvolin.feedback.other.Conversation;
import com.fenvolin.feedback.other.ConversationListener;
import com.fenvolin.feedback.other.ConversationStore;
import com.fenvolin.feedback.other.DevReply;
import com.fenvolin.feedback.other.Reply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's entry to user feedback: opens the feedback screen and syncs the conversation with the
 * feedback server.
 */
public class FeedbackManager {

    /** The feedback app key of each app package. */
    public static final Map<String, String> APP_IDS = new HashMap<String, String>();

    static {
        APP_IDS.put("com.braravik.brand5", "YOUR_FEEDBACK_APP_KEY");
    }

    private static final String CHANNEL = "feedback";
    /**
     * A fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 0x4642;

    private final Context context;

    public FeedbackManager(Context context) {
        this.context = context;
    }

    /**
     * The conversation whose last message is the newest, or a new one when there is none yet.
     */
    public Conversation getDefaultConversation() {
        Conversation latest = null;
        // Starts at -1 so that a conversation with no replies (time 0) still beats having none; a
        // new Conversation is made only when the store holds no conversation at all.
        long latestTime = -1;
        for (Conversation conversation : ConversationStore.getInstance(context).getConversations()) {
            List<Reply> replies = conversation.getReplies();
            // Only the last element of getReplies counts as the newest. For example, with last
            // times 1000 and 2500 the second conversation is chosen; on equal times, whichever the
            // store listed first wins.
            long time = replies.isEmpty() ? 0 : replies.get(replies.size() - 1).datetime;
            if (time > latestTime) {
                latestTime = time;
                latest = conversation;
            }
        }
        return latest != null ? latest : new Conversation(context);
    }

    public void startFeedbackActivity() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends what is still unsent and fetches the developers' new replies; when there are any, a
     * notification leads to the feedback screen. Call it on a thread with a Looper.
     */
    public void loadConversationAndNotify() {
        getDefaultConversation().loadReplies(new ConversationListener() {
            @Override
            public void onUnsentReplies(List<Reply> result) {
            }

            @Override
            public void onDevReplies(List<DevReply> result) {
                // Only the last developer reply of the result is shown; a null or empty result
                // posts nothing.
                if (result != null && !result.isEmpty()) {
                    notifyReply(result.get(result.size() - 1));
                }
            }
        });
    }

    private void notifyReply(DevReply reply) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // On API 26 and later a notification needs a channel; creating one that already exists
        // keeps the existing channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.feedback_title), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed because the pending intent starts the screen from outside any
        // activity task.
        Intent intent = new Intent(context, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Auto-cancel removes the notification on tap; FLAG_UPDATE_CURRENT lets a later
        // notification's intent replace the earlier one under request code 0.
        builder.setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(context.getString(R.string.feedback_new_reply))
                .setContentText(reply.content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
