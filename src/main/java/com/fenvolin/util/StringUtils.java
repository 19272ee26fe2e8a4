/*
 * Null-safe emptiness test for String arrays: null and zero length both count as empty.
 */
package com.fenvolin.util;

public class StringUtils {
    /**
     * 判断数组是否为空
     *
     * @return true 为空
     */
    public static boolean isEmpty(String[] arr) {
        if (arr == null || arr.length == 0) {
            return true;
        }

        return false;
    }
}
