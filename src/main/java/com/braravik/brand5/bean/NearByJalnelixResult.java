/*
 * Holds a list of Shop entries and a hasMore flag; fastjson fills shopList from the JSON key shops
 * through the JSONField annotation.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.ArrayList;

/**
 *    附近小店
 */
public class NearByJalnelixResult implements IJsonSeriable {
    @JSONField(name = "shops")
    public ArrayList<Shop> shopList;
    public boolean hasMore;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
