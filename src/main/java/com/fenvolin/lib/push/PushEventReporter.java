package com.fenvolin.lib.push;

import com.fenvolin.lib.push.PushConstants.PushType;

public interface PushEventReporter {
    /**
     * 上报push事件
     * @param pushType push类型
     * @param event 事件名字
     */
    void reportEvent(PushType pushType, String event);
    /**
     * Variant of reportEvent that also carries an isBackground flag.
     */
    void reportEventWithFlag(PushType type, String event, boolean isBackground);
}
