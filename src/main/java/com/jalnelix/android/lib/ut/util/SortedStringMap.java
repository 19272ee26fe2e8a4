/*
 * TreeMap with keys in natural String order whose put stores an empty string for a null value,
 * e.g. put("imsi", null) keeps "".
 */
package com.jalnelix.android.lib.ut.util;

import com.android.internal.util.Predicate;

import java.util.TreeMap;

public class SortedStringMap extends TreeMap<String, String> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public String put(String key, String value) {
        return super.put(key, (value == null ? "" : value));
    }
}
