package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's notification click result (the closed SDK, served by no registry):
 * the action type (0 opened, 2 cleared).
 */
public class XGPushClickedResult {
    private final long actionType;

    XGPushClickedResult(long actionType) {
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
