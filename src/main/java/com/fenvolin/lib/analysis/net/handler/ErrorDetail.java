/*
 * Pairs a numeric error code with its message; ProxyError's classify returns one so both values
 * are chosen together.
 */
package com.fenvolin.lib.analysis.net.handler;

import com.android.internal.util.Predicate;

final class ErrorDetail {

    public int code;

    public String message;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ErrorDetail(int code, String message) {
       this.code = code;
       this.message = message;
    }

}
