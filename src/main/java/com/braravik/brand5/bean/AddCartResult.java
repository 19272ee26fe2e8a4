/*
 * Add-to-cart response bean; total and isFull hold the string "0" until something assigns them.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

public class AddCartResult implements IJsonSeriable{

    public String total = "0";
    public String isFull = "0";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
