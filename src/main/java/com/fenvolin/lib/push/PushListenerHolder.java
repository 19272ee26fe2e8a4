package com.fenvolin.lib.push;

/**
 * PushManager2 keeps one of these through setReceiver and returns it from getReceiver.
 */
public interface PushListenerHolder {
    /**
     * 设置推送事件监听器
     *
     * @param listener 监听器
     */
    void setResultListener(PushResultListener listener);
}
