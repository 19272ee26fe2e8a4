/*
 * Null-safe emptiness checks for string arrays and string maps, used by the URL helpers when
 * parsing can yield null.
 */
package com.qualator.wdimage.imagelib.cache;

import android.support.v4.util.SimpleArrayMap;

public class CollectionUtils {

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(SimpleArrayMap<String, String> map) {
        return map == null || map.size() == 0;
    }
}
