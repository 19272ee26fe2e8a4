/*
 * Holds a push's title, description and jump target, as filled by PushNotifier.parsePushMessage
 * for display or a direct jump.
 */
package com.braravik.brand5.push;

import com.android.internal.util.Predicate;
import com.braravik.brand5.jump.JumpInfo;

public class PushMessage {

    public String title;

    public String description;

    public JumpInfo jumpInfo;

    // 从不执行，仅保留对 Predicate 的类引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
