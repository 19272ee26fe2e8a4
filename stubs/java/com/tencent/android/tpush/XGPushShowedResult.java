package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's notification shown result (the closed SDK, served by no registry).
 */
public class XGPushShowedResult {
    XGPushShowedResult() {
    }
}
