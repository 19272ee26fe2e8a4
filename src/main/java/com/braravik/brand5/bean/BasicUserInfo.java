/*
 * Plain holder that the JSON reply fills through its public fields, nested as status.code and the
 * user fields under result. The getters return the fields as they are, null or 0 where the reply
 * left a value out.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

/**
 * The whole getBasicUserInfo reply: its status (code -2: the login expired) and the user.
 */
public class BasicUserInfo implements IJsonSeriable {
    /**
     * Null when the reply has no status object; getStatus does not guard against that.
     */
    public StatusEntity status;
    /**
     * Null when the reply has no result object.
     */
    public ResultEntity result;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public StatusEntity getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class StatusEntity implements IJsonSeriable {
        public int code;

        public int getCode() {
            return code;
        }
    }

    public static class ResultEntity implements IJsonSeriable {
        public String userID;
        public String wduss;
        public String kduss;
        public String headurl;
        /**
         * Kept as the raw number from the reply; no meaning is given to it here.
         */
        public int gender;
        public String name;
        public String phone;
        public String qualatorID;

        public String getUserID() {
            return userID;
        }

        public String getWduss() {
            return wduss;
        }

        public String getKduss() {
            return kduss;
        }

        public String getHeadurl() {
            return headurl;
        }

        public int getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getQualatorID() {
            return qualatorID;
        }
    }
}
