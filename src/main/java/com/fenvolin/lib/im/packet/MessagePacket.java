/*
 * Wraps an outgoing chat message as a command-2 packet. The constructor picks module and action
 * from the chat type: 0 is a one-to-one "msg"/"send", and any other value is a group "msg_send".
 * encode builds the body only when called, so message fields are read at send time. One-to-one
 * messages go through PBContentBuilder and group messages through GroupMsgContentBuilder.
 * Packet.encode then wraps the body in a client request, encrypts it and adds the header.
 */
package com.fenvolin.lib.im.packet;

import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.GroupMsgContentBuilder;
import com.fenvolin.lib.im.wire.msg.EConstMsgTypes;
import com.fenvolin.lib.im.wire.msg.PBContentBuilder;

import okio.ByteString;

public class MessagePacket extends Packet {

  private IMMessage message;

  /** 使用IM传递的消息对象构建一条消息 */
  public MessagePacket(IMMessage msg) {
    this.message = msg;
    this.cmd = 2;
    this.connectStatus = 2;
    // Mirrors the media type so that Packet.isMsgType and toString can show the message id for
    // types 1 to 3.
    this.msgType = message.getMediaType();
    if (message.mChatType == 0) {
      this.module = "msg";
      this.action = "send";
    } else {
      this.module = "group";
      this.action = "msg_send";
    }
  }

  @Override
  public byte[] encode() {
    if (message.mChatType == 0) {
      // The body is rebuilt on every encode, so a resend picks up the message's current data.
      this.body = buildPayload();
    } else {
      this.body = buildRequest();
    }
    return super.encode();
  }

  private ByteString buildPayload() {
    PBContentBuilder pbBuilder = new PBContentBuilder();
    pbBuilder.setFromUid(message.mFromContact.mId);
    long time = 0;
    // A zero message time is replaced with the current time when the payload is built, and the
    // message itself is not updated.
    if (message.mMsgTime == 0) {
      time = System.currentTimeMillis();
    } else {
      time = this.message.mMsgTime;
    }
    pbBuilder.setTime(time);
    pbBuilder.setMsgid(message.mMsgID);
    pbBuilder.setMsgData(message.getSendMsgBodyData());
    pbBuilder.setDetail(message.getSendMsgDetailData());
    pbBuilder.setToUid(message.mToContact.mId);
    pbBuilder.setMsgType(EConstMsgTypes.MSG_TYPE_NORMAL.getValue());
    pbBuilder.setMsgMediaType(message.getMediaType());
    pbBuilder.setFromSourceType(ImHelper.getSourceType(ImSdk.getInstance().getContext()).getValue());
    // The recipient source type is always sent as 0.
    pbBuilder.setToSourceType(0);
    return ByteString.of(pbBuilder.buildContent().encode());
  }

  private ByteString buildRequest() {
    GroupMsgContentBuilder groupReqBuilder = new GroupMsgContentBuilder();
    groupReqBuilder.setFromUid(message.mFromContact.mId);
    groupReqBuilder.setGid(message.mToContact.mId);
    // The group payload passes mMsgTime through unchanged, including 0.
    groupReqBuilder.setTime(message.mMsgTime);
    groupReqBuilder.setMsgMediaType(message.getMediaType());
    groupReqBuilder.setMsgData(message.getSendMsgBodyData());
    groupReqBuilder.setDetail(message.getSendMsgDetailData());
    return ByteString.of(groupReqBuilder.build().encode());
  }

  public IMMessage getMessage() {
    return message;
  }
}
