/*
 * Holds a push's content and notified flag as constructed.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the MiPush SDK's message (the closed SDK, served by no registry): the content of a
 * push and whether the system already showed it as a notification.
 */
public class MiPushMessage implements Serializable {
    private final String content;
    private final boolean notified;

    MiPushMessage(String content, boolean notified) {
        this.content = content;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }
}
