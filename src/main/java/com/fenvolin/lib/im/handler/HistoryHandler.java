/*
 * Converts a history-message response into a HistoryResult and passes it to onHistory, an empty
 * hook. The result holds IMMessage objects plus the server's last message id and time. Each entry
 * becomes a send message when its sender equals the signed-in uid and a receive message otherwise.
 * Every message gets status 1 and chat type 0, with notifications suppressed and the history flag
 * set. A missing or empty message list returns null even though the cursor fields were read, and a
 * decode IOException also returns null.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.body.MsgBodyFactory;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.msg.CMsgGetHistoryMsgResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryHandler implements ResultHandler<HistoryResult> {
    @Override
    public void onSuccess(HistoryResult result) {
        onHistory(result);
    }

    @Override
    public HistoryResult parse(Packet packet) {
        return fromResponse(packet);
    }

    public void onHistory(HistoryResult result) {

    }

    @Override
    public void onError(int errno, String error) {

    }

    @Override
    public void onFail(int retCode) {

    }

    public final HistoryResult fromResponse(Packet packet) {
        return parseHistory(packet);
    }

    public HistoryResult parseHistory(Packet packet) {
        HistoryResult result = new HistoryResult();
        try {
            List<IMMessage> list = new ArrayList<IMMessage>();
            CMsgGetHistoryMsgResp resp = CMsgGetHistoryMsgResp.ADAPTER.decode(packet.body);
            List<CMsgPBContent> contents = resp.msgs;
            // The list is attached before it is filled, so the result holds every message added in
            // the loop below.
            result.messages = list;
            result.lastMsgId = ImHelper.toLongOrZero(resp.last_msgid);
            result.lastMsgTime = ImHelper.toLongOrZero(resp.last_msgtime);
            // Returns null rather than the partly filled result, so callers get no lastMsgId or
            // lastMsgTime for a page without messages.
            if (contents == null || contents.size() == 0) {
                return null;
            }
            for (int i = 0; i < contents.size(); i++) {
                CMsgPBContent content = contents.get(i);
                IMMessage message = null;
                if (ImHelper.toLongOrZero(content.from_uid) == IMSessionManager.getInstance().getUid()) {
                    message = IMMessage.createSendMessage(ImHelper.toIntOrZero(content.msg_media_type));
                } else {
                    message = IMMessage.createReceiveMessage(ImHelper.toIntOrZero(content.msg_media_type));
                }
                message.mFromContact = new IMContact(ImHelper.toLongOrZero(content.from_uid));
                message.mToContact = new IMContact(ImHelper.toLongOrZero(content.to_uid));
                message.mMsgStatus = 1;
                message.mMsgID = ImHelper.toLongOrZero(content.msgid);
                message.mMsgType = ImHelper.toIntOrZero(content.msg_type);
                message.mMsgShowType = ImHelper.toIntOrZero(content.msg_media_type);
                message.mChatType = 0;
                // A time that converts to zero is replaced by the local clock, so each message
                // ends up with a nonzero time.
                message.mMsgTime = ImHelper.toLongOrZero(content.time) == 0 ? System.currentTimeMillis() : content.time;
                message.mFromSourceType = ImHelper.toIntOrZero(content.from_source_type);
                // The receiver's source type is this app's own, taken from the SDK context, not a
                // value from the response.
                message.mToSourceType = ImHelper.getSourceType(ImSdk.getInstance().getContext()).getValue();
                // The body is built from the media type, the raw message data and the detail JSON
                // converted to a map.
                message.mMsgBody = MsgBodyFactory.create(ImHelper.toIntOrZero(content.msg_media_type), content.msg_data, ImHelper.jsonToMap(content.detail));
                //不显示推送通知栏
                message.mIgnoreNotifiaction = true;
                message.mIsHistoryMsg = true;
                message.mServerMsgID = ImHelper.toLongOrZero(content.serv_msgid);
                list.add(message);
            }
            LOG.debug("obtain history message size:" + list.size());
        } catch (IOException e) {
            LOG.error("parse get contact info error", e);
            return null;
        }
        return result;
    }
}
