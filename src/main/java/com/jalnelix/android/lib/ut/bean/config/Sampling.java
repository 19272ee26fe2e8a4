/*
 * Per-event sampling entry read by fastjson, with the id taken from the JSON key eventID; both
 * rates keep their initial 100 when the source leaves them out.
 */
package com.jalnelix.android.lib.ut.bean.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.io.Serializable;

public class Sampling implements Serializable {
    @JSONField(name = "eventID")
    public int eventid;
    public int rateOfSuccess = 100;
    //采样率：1到100，百分之一到百分之百，不设或者0表示不采样，1表示1%，100表示100%
    public int rateOfFailed = 100;  //采样率：1到100，百分之一到百分之百，不设或者0表示不采样，1表示1%，100表示100%

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
