/*
 * Carries one push's fields. fastjson can fill them through the no-argument constructor and the
 * setters, or PushData(String) can read them from a raw payload. Only the string constructor keeps
 * the parsed JSON, and getNotifyInfo and send need that JSON: without it they give null and false.
 * send posts the kept JSON, so the setters don't change what it sends.
 */
package com.braravik.brand5.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.utils.AppUtil;

import java.io.Serializable;

/**
 * A push in the new format: p (the page to open: an http(s) URL or a path of the app's scheme),
 * wt (the tracking value of the UT events), sound and viberate (above 0: the notification plays
 * them), title and description. PushRouter reads it from the push JSON with fastjson and hands it
 * to PushRouteHandleActivity in the "pushData" extra.
 * <p>
 * The activity family's GetuiPushReceiver reads a raw payload through PushData(String), checks
 * getNotifyInfo() and posts it with send().
 */
public class PushData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String p;

    private String wt;

    private int sound;

    private int viberate;

    private String title;

    private String description;

    /** The payload read by PushData(String), with a nested "info" object taken out. */
    private transient JSONObject payload;

    /**
     * Leaves payload null, and so does deserialization, since payload is transient. Such an
     * object's getNotifyInfo gives null and its send gives false.
     */
    public PushData() {
    }

    /**
     * Reads a raw push payload; a nested "info" object stands for the whole, as in
     * PushDispatcher.handleReceivedPush. Malformed JSON throws fastjson's JSONException.
     */
    public PushData(String json) {
        payload = JSON.parseObject(json);
        // A wrapped push {"info":{...}} is read from its inner object, and both the fields below
        // and send use that inner object.
        if (payload != null && payload.containsKey("info")) {
            payload = payload.getJSONObject("info");
        }
        if (payload != null) {
            p = payload.getString("p");
            wt = payload.getString("wt");
            // getIntValue gives 0 for a missing key, so a push without sound or viberate plays
            // neither.
            sound = payload.getIntValue("sound");
            viberate = payload.getIntValue("viberate");
            title = payload.getString("title");
            description = payload.getString("description");
        }
    }

    /**
     * The notification this push shows (title, content = description); null when the payload held
     * no JSON object.
     */
    public JumpInfo getNotifyInfo() {
        if (payload == null) {
            return null;
        }
        // Only title and content are filled, and a payload without them leaves them null.
        JumpInfo info = new JumpInfo();
        info.title = title;
        info.content = description;
        return info;
    }

    /**
     * Posts the push as a notification, the way PushDispatcher handles a push that is not shown at
     * once: the new format through PushRouter, else the legacy format through PushNotifier.
     */
    public boolean send() {
        if (payload == null) {
            return false;
        }
        // The || short-circuits, so PushNotifier sees the push only when PushRouter returns false.
        // It then receives the JSON serialized again, not the original string.
        return PushRouter.routePushData(AppUtil.getAppContext(), false, payload)
                || PushNotifier.handleIncomingPush(payload.toString(), false);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getViberate() {
        return viberate;
    }

    public void setViberate(int viberate) {
        this.viberate = viberate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
