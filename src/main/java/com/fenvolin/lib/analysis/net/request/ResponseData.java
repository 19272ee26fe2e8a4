/*
 * Holds the parsed result in data and the response's path header in path, which stays null when
 * that header is absent or empty; JsonCallback fills both.
 */
package com.fenvolin.lib.analysis.net.request;

import com.android.internal.util.Predicate;

public class ResponseData<ResponseType> {

    public ResponseType data;

    public String path;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
