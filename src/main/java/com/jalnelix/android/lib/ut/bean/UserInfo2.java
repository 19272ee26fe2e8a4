/*
 * Pairs a user id with a phone number and converts it to and from a JSON object with the keys
 * userId and phone, logging JSON errors through WDUT.log.
 */
package com.jalnelix.android.lib.ut.bean;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 {
    public String userId;
    public String phone;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public UserInfo2(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public UserInfo2() {

    }

    /**
     * Returns null when the text is not valid JSON; a missing key becomes an empty string through
     * optString rather than null.
     */
    public static UserInfo2 fromJson (String json) {
        UserInfo2 userInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String userId = jsonObject.optString("userId");
            String phone = jsonObject.optString("phone");
            userInfo = new UserInfo2(userId, phone);
        } catch (JSONException e) {
            WDUT.log.error(e.getMessage(), e);
        }
        return userInfo;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so after clear() this prints {} and
            // fromJson would read back two empty strings.
            jsonObject.put("userId", userId)
                    .put("phone", phone);
        } catch (JSONException e) {
            WDUT.log.error(e.getMessage(), e);
        }
        return jsonObject.toString();
    }

    public void clear() {
        userId = null;
        phone = null;
    }
}
