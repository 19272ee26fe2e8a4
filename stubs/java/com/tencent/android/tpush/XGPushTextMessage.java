package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's pass-through message (the closed SDK, served by no registry).
 */
public class XGPushTextMessage {
    private final String content;

    XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
