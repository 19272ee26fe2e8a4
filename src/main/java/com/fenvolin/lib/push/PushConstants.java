/*
 * Holds the push provider enum, where each provider carries a numeric type code and a display
 * name.
 */
package com.fenvolin.lib.push;

import com.android.internal.util.Predicate;

public class PushConstants {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The codes 1, 2, 4 and 8 each take one bit, but values() and ordinal() follow declaration
     * order, not the codes. toString returns the name, so concatenating a value shows text such as
     * HW.
     */
    public enum PushType {
        GETUI(1, "GETUI"),
        XIAOMI(4, "XIAOMI"),
        HW(8, "HW"),
        XINGE(2, "XINGE");

        private int mPushType;
        private String mPushChannelName;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        PushType(int type, String name){
            mPushType = type;
            mPushChannelName = name;
        }

        public int getPushType(){
            return mPushType;
        }

        public String getPushName(){
            return mPushChannelName;
        }

        @Override
        public String toString(){
            return getPushName();
        }
    }
}
