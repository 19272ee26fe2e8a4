/*
 * Holds one feedback thread as a map from reply id to reply, either started with a generated id or
 * rebuilt from a JSON array. Changes are written through ConversationStore. loadReplies runs
 * ConversationLoadTask on a background executor to send unsent replies and fetch developer
 * replies. LoadResultHandler then merges the results into the same concurrent map on the calling
 * thread.
 */
package com.fenvolin.feedback.other;

import android.content.Context;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {

    String conversationId;
    Context context;
    String appKey;
    private String deviceIdMd5;
    Map<String, Reply> replies;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Conversation(Context context) {
        this.context = context;
        this.appKey = DeviceInfo.getAppKey(this.context);
        this.conversationId = DeviceInfo.generateRequestId(this.context);
        this.deviceIdMd5 = DeviceInfo.getDeviceIdMd5(this.context);
        replies = new ConcurrentHashMap<String, Reply>();
    }

    public Conversation(String conversationId, JSONArray jsonArray, Context context) throws JSONException {
        this.context = context;
        this.appKey = DeviceInfo.getAppKey(this.context);
        this.conversationId = conversationId;
        this.deviceIdMd5 = DeviceInfo.getDeviceIdMd5(this.context);
        replies = new ConcurrentHashMap<String, Reply>();
        // An empty or null array yields an empty conversation and skips the save below.
        if (jsonArray == null || jsonArray.length() < 1) {
            return;
        }

        // build the replies, failing on an unknown reply type
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            Reply reply = null;
            String replyType = json.getString("type");
            if (Reply.TYPE.NEW_FEEDBACK.toString().equals(replyType)) {
                reply = new NewFeedback(json);
            } else if (Reply.TYPE.USER_REPLY.toString().equals(replyType)) {
                reply = new UserReply(json);
            } else if (Reply.TYPE.DEV_REPLY.toString().equals(replyType)) {
                reply = new DevReply(json);
            }

            // Any element whose type string matches none of the three reply types aborts the whole
            // construction.
            if (reply == null) {
                throw new JSONException(
                        "Failed to create Conversation using given JSONArray: " + jsonArray
                                + " at element " + i + ": " + json);
            }

            // On a duplicate id the first reply read is kept.
            if (!replies.containsKey(reply.replyId)) {
                replies.put(reply.replyId, reply);
            }
        }

        save();
    }

    public void addReply(String content) {
        Reply reply = null;
        // The first reply of a conversation is a NewFeedback; every later one is a UserReply.
        if (replies.size() < 1) {
            reply = new NewFeedback(content, this.appKey, deviceIdMd5, this.conversationId);
        } else {
            reply = new UserReply(content, this.appKey, deviceIdMd5, this.conversationId);
        }

        if (!replies.containsKey(reply.replyId)) {
            replies.put(reply.replyId, reply);
        }

        save();
    }

    /**
     * Returns a fresh list, so callers may change it freely; the order comes from Reply's own
     * comparison.
     */
    public synchronized List<Reply> getReplies() {
        List<Reply> rl = new ArrayList<Reply>();
        rl.addAll(replies.values());
        Collections.sort(rl);
        return rl;
    }

    public JSONArray toJsonArray() {
        JSONArray entries = new JSONArray();
        // Iteration order of the concurrent map is not defined, so the array is not sorted.
        for (Map.Entry<String, Reply> entry : replies.entrySet()) {
            entries.put(entry.getValue().toJson());
        }
        return entries;
    }

    /**
     * One thread is shared by every conversation, so loads run one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public void loadReplies(final ConversationListener listener) {
        // The handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; results are delivered there.
        LoadResultHandler handler = new LoadResultHandler(this, listener);
        ConversationLoadTask run = new ConversationLoadTask(this, handler);
        executor.execute(run);
    }

    final void save() {
        ConversationStore.getInstance(context).saveConversation(this);
    }

    public String getConversationId() {
        return conversationId;
    }
}
