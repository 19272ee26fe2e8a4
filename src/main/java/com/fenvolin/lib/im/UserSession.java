/*
 * Holds the logged-in user's session fields and converts them to and from JSON with keys such as
 * "userID" and "isKickedOut". toJson returns "" if building the object throws. fromJson returns
 * null for empty or malformed input; absent keys become "", 0 or false.
 */
package com.fenvolin.lib.im;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆用户的信息
 */
public final class UserSession {
    public String userId;
    public String kduss;
    public long uid;
    public String userName;
    public String headUrl;
    public String imToken;
    public boolean kickedOut;

    public String toJson() {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", userId);
            jsonObject.put("kduss", kduss);
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("imToken", imToken);
            jsonObject.put("headUrl", headUrl);
            // "isKickedOut" is always written as false, so toJson followed by fromJson gives
            // kickedOut false whatever the field held.
            jsonObject.put("isKickedOut", false);
            json = jsonObject.toString();
        } catch (Exception ignore) {
        }
        return json;
    }

    /**
     * Fields are assigned on a temporary object that is returned only after every read succeeds.
     */
    public static UserSession fromJson(String json) {
        UserSession userSession = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                UserSession session = new UserSession();
                JSONObject jsonObject = new JSONObject(json);
                session.userId = jsonObject.optString("userID");
                session.kduss = jsonObject.optString("kduss");
                session.userName = jsonObject.optString("userName");
                session.imToken = jsonObject.optString("imToken");
                session.uid = jsonObject.optLong("uid");
                session.headUrl = jsonObject.optString("headUrl");
                session.kickedOut = jsonObject.optBoolean("isKickedOut");
                userSession = session;
            } catch (JSONException ignore) {
            }
        }
        return userSession;
    }

}
