/*
 * The reply type for each message the user adds after the first. The constructors make an unsent
 * one with a fresh id and the current time, or read one back from JSON.
 */
package com.fenvolin.feedback.other;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A later message of the user in a conversation.
 */
public class UserReply extends Reply {

    public UserReply(String content, String appKey, String userId, String feedbackId) {
        super(content, appKey, userId, feedbackId, TYPE.USER_REPLY);
    }

    public UserReply(JSONObject json) throws JSONException {
        super(json);
    }
}
