/*
 * Answers whether a collection or map has no elements, counting null the same as empty, so callers
 * can test a list from the server without checking for null first.
 */
package com.braravik.brand5.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for lists and maps.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * Same result as isNotEmpty, which both go through isEmpty.
     */
    public static boolean notEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
