/*
 * Single-method contract for running a string through loadUrl; both bridge interfaces in this
 * package extend it.
 */
package com.qualator.lib.jsbridge.callback;

import com.android.internal.util.Predicate;

public interface UrlLoader {
    boolean begin$ = begin$();

    static boolean begin$() {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void loadUrl(String jsCode);
}
