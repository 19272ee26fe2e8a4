package com.fenvolin.lib.im.filter;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.packet.Packet;

/**
 * 定义包过滤规则
 * 用于判定请求响应是否一致
 */
public interface PacketFilter {


    /**
     * Interface fields are implicitly static final, so initialize() runs once and the value is
     * always true.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    };

    boolean matches(Packet packet);
}
