/*
 * Holds the fields of one feedback message. A reply is either built fresh for the user (new id,
 * NOT_SENT, current time) or read from JSON. toJson writes it back with the same keys, so a stored
 * reply reads back unchanged. compareTo orders replies by datetime, then by replyId.
 */
package com.fenvolin.feedback.other;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a feedback conversation: the user's first feedback, a later user reply or a
 * developer's reply. Replies sort by time.
 */
public abstract class Reply implements Comparable<Reply> {

    public enum TYPE {
        NEW_FEEDBACK, USER_REPLY, DEV_REPLY
    }

    public enum STATUS {
        NOT_SENT, SENT
    }

    public String replyId;
    public TYPE type;
    public STATUS status;
    public String content;
    public String appKey;
    public String userId;
    public String feedbackId;
    public long datetime;

    /**
     * A new reply of the user, not sent yet.
     */
    Reply(String content, String appKey, String userId, String feedbackId, TYPE type) {
        // The id is "R" followed by the UUID's 32 hex digits without dashes.
        this.replyId = "R" + UUID.randomUUID().toString().replace("-", "");
        this.type = type;
        this.status = STATUS.NOT_SENT;
        this.content = content;
        this.appKey = appKey;
        this.userId = userId;
        this.feedbackId = feedbackId;
        this.datetime = System.currentTimeMillis();
    }

    /**
     * A reply as toJson wrote it, or as the feedback server sends it. A reply without a status
     * is taken as sent.
     */
    Reply(JSONObject json) throws JSONException {
        // reply_id and type are required, and a missing one throws JSONException; the other fields
        // fall back to empty strings or 0.
        this.replyId = json.getString("reply_id");
        try {
            this.type = TYPE.valueOf(json.getString("type"));
            this.status = STATUS.valueOf(json.optString("status", STATUS.SENT.name()));
        } catch (IllegalArgumentException e) {
            // Unknown enum names become a JSONException, so callers handle one exception type for
            // any bad reply.
            throw new JSONException(e.getMessage());
        }
        this.content = json.optString("content");
        this.appKey = json.optString("appkey");
        this.userId = json.optString("user_id");
        this.feedbackId = json.optString("feedback_id");
        this.datetime = json.optLong("datetime");
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // These keys must match the ones the JSON constructor reads.
            json.put("reply_id", replyId);
            json.put("type", type.name());
            json.put("status", status.name());
            json.put("content", content);
            json.put("appkey", appKey);
            json.put("user_id", userId);
            json.put("feedback_id", feedbackId);
            json.put("datetime", datetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public Date getDate() {
        return new Date(datetime);
    }

    @Override
    public int compareTo(Reply other) {
        // Ties on time fall to replyId, so two replies in the same millisecond keep a fixed order
        // and only equal ids compare as 0.
        return datetime < other.datetime ? -1 : (datetime == other.datetime ? replyId.compareTo(other.replyId) : 1);
    }
}
