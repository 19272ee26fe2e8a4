/*
 * Pairs a share flag with an encoded URL, sends the pair to the server, and converts it to and
 * from JSON. upload fires a request through ShopApi and ignores both the success and the failure
 * result, so callers get no feedback.
 */
package com.braravik.brand5.share;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareData {
    public String flag;
    public String data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void upload(Context context) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("data", data);
        paramMap.put("flag", flag);

        // "data" and "flag" are sent as request parameters exactly as held, null values included.
        ShopApi.getUrl(context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        }, paramMap);
    }

    public static ShareData fromJson(String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        ShareData data = new ShareData();
        // optString yields "" for a missing key, so a field read here is never null.
        data.data = jsonObj.optString("data");
        data.flag = jsonObj.optString("flag");
        return data;
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null field is simply
            // absent from the JSON and from toString.
            jsonObj.put("data", data);
            jsonObj.put("flag", flag);
        } catch (JSONException e) {
        }
        return jsonObj;
    }

    public String toString() {
        return toJson().toString();
    }

}
