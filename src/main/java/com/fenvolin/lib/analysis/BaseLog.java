package com.fenvolin.lib.analysis;

import com.android.internal.util.Predicate;

/**
 * Base of every stored log. rowId links an in-memory record to its database row.
 */
public class BaseLog {
    
    /**
     * 对应的日志在数据库中的自增索引
     */
    public long rowId;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
