/*
 * A Reply parsed from JSON whose constructor, after the base class has read the fields, rejects
 * any type other than DEV_REPLY with a JSONException.
 */
package com.fenvolin.feedback.other;

import com.android.internal.util.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

public class DevReply extends Reply {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DevReply(JSONObject json) throws JSONException {
        super(json);
        if (this.type != Reply.TYPE.DEV_REPLY) {
            throw new JSONException(DevReply.class.getName() + ".type must be " + Reply.TYPE.DEV_REPLY);
        }
    }

}
