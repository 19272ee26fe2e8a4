/*
 * A mutable box with one public ProxyError slot that one piece of code fills and another reads
 * later.
 */
package com.fenvolin.lib.analysis.net.request;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.handler.ProxyError;

public class ErrorHolder {
    public ProxyError error;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
