/*
 * Base for on/off switches: dispatch records a label and routes the parameter to onEnable or
 * onDisable, which subclasses implement.
 */
package com.qualator.network.vap.util;

import com.android.internal.util.Predicate;

/**
 * 分发器
 *
 * @param <P> 参数
 */

public abstract class Dispatcher<P> {

    private CharSequence label;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    protected final void dispatch(CharSequence label, int status, P param) {
        this.label = label;
        // status 为 1 时启用，否则禁用
        if (status == 1) {
            onEnable(param);
        } else {
            // Any other value, such as 0, 2 or -1, lands here.
            onDisable(param);
        }
    }

    public abstract void onEnable(P param);

    public abstract void onDisable(P param);

}
