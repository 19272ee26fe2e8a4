/*
 * Carries one page of history messages with the server's last message id and time.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMMessage;

import java.util.List;

/**
 * 历史消息的结果
 */
public class HistoryResult {
    public List<IMMessage> messages;
    public long lastMsgId;
    public long lastMsgTime;
}
