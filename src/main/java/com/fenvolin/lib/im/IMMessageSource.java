/*
 * Describes where a message came from, as a type, an id, a time and a sender uid. It converts
 * these to and from a JSON object with the keys type, id, time and from. IMMessage obtains one by
 * passing its body's message_source detail string to parseJson. The Order and Product holders and
 * their shared base carry display fields that this JSON conversion does not read or write.
 */
package com.fenvolin.lib.im;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageSource implements Serializable {

    /**
     * mType starts as this value, but parseJson copies whatever integer the JSON holds, so values
     * outside these three constants can appear.
     */
    public static final int TYPE_UNDEFINED = 0;

    public static final int TYPE_FROM_ORDER = 1;
    public static final int TYPE_FROM_PRODUCT = 2;

    public int mType = TYPE_UNDEFINED;
    public String mID;
    public long mTimeStamp;
    public long fromUid;

    public Order mOrder;
    public Product mProduct;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public String toString() {
        // Falls back to Object's form only when toJsonString is empty, which happens when building
        // the JSON object threw.
        return TextUtils.isEmpty(toJsonString()) ? super.toString(): toJsonString();
    }

    public String toJsonString() {
        JSONObject json = toJsonObject();
        return null == json ? "" : json.toString();
    }

    public JSONObject toJsonObject() {
        JSONObject jsonDetail = null;
        try {
            // Any exception while filling the object discards it, so callers see null here and ""
            // from toJsonString.
            jsonDetail = new JSONObject();
            jsonDetail.put("type", mType);
            jsonDetail.put("id", mID);
            jsonDetail.put("time", mTimeStamp);
            jsonDetail.put("from", fromUid);
        } catch (Exception e) {
            jsonDetail = null;
        }

        return jsonDetail;
    }

    public static IMMessageSource parseJson(String strJsonString) {
        // Null or empty input gives null without parsing.
        if (TextUtils.isEmpty(strJsonString)) {
            return null;
        }

        IMMessageSource sourceObj = null;
        try {
            JSONObject sourceObject = new JSONObject(strJsonString);

            sourceObj = new IMMessageSource();

            // The opt readers fill absent keys with defaults. For example, {"type":1,"id":"a"}
            // yields mType 1 (TYPE_FROM_ORDER), mID "a", and 0 for both time and from.
            sourceObj.mType = sourceObject.optInt("type");
            sourceObj.mID = sourceObject.optString("id");
            sourceObj.mTimeStamp = sourceObject.optLong("time");
            sourceObj.fromUid = sourceObject.optLong("from");

        } catch (JSONException e) {
            // Malformed JSON is only printed, and the method returns null because sourceObj is
            // assigned after the parse succeeds.
            e.printStackTrace();
        }

        return sourceObj;
    }

    public static abstract class CommenProperty implements Serializable {
        public String mJumpUrl;
        public String mImageUrl;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }

    public static class Order extends CommenProperty {
        public String mOrderTime;
        public String mOrderStatus;
        public String mOrderRecipients;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }

    public static class Product extends CommenProperty {
        public String mProductTitle;
        public String mProductPrice;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }
}
