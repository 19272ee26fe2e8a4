/*
 * Holds the cart total from a JSON response, kept as a string.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

public class GetCartItemsResult implements IJsonSeriable {

    public String total;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
