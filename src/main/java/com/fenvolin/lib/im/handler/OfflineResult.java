/*
 * Holds the last message id and time reported by an offline-message page, returned after the ack
 * for that page has been sent.
 */
package com.fenvolin.lib.im.handler;

public final class OfflineResult {
    public long lastMsgId;
    public long lastMsgTime;

    public OfflineResult(long lastMsgId, long lastMsgTime) {
        this.lastMsgId = lastMsgId;
        this.lastMsgTime = lastMsgTime;
    }
}
