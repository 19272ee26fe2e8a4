/*
 * Plain holder for a response's status object: a numeric code plus description and detail message.
 */
package com.braravik.brand5.net.proxy;

import com.android.internal.util.Predicate;

public class ApiStatus {

    public int code;

    public String description;

    public String detailMessage;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
