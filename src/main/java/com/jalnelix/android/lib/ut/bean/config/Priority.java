/*
 * Serializable pair of event id and priority for fastjson, which reads the id from the JSON key
 * eventID, not from the field name eventid.
 */
package com.jalnelix.android.lib.ut.bean.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.io.Serializable;

public class Priority implements Serializable {
    @JSONField(name = "eventID")
    public int eventid;
    @JSONField(name = "priority")
    public int priority;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
