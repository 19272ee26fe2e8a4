/*
 * Carries an integer status and a reason string, with no Parcelable support.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

public class QrCodeOrderStatus implements IJsonSeriable {

    public int status;
    public String reason;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
