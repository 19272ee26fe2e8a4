/*
 * Holds a JSON result pairing visitor UserInfo with a UserConfig; it has no Parcel support.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

public class GetVisitorInfoResult implements IJsonSeriable {
    public UserInfo visitorInfo;
    public UserConfig userConfig;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
