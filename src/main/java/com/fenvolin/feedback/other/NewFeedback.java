/*
 * The reply type that opens a conversation. The first constructor makes an unsent one with a fresh
 * id and the current time; the second reads one back from JSON.
 */
package com.fenvolin.feedback.other;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first message of a conversation.
 */
public class NewFeedback extends Reply {

    public NewFeedback(String content, String appKey, String userId, String feedbackId) {
        super(content, appKey, userId, feedbackId, TYPE.NEW_FEEDBACK);
    }

    public NewFeedback(JSONObject json) throws JSONException {
        super(json);
    }
}
