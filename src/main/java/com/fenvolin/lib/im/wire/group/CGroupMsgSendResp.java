/*
 * Immutable Wire protobuf message carrying a message id and a message time, both unsigned 64-bit
 * values held in Long under tags 1 and 2. It is made through the constructors or a
 * GroupMsgSendRespBuilder from newBuilder, and the shared ADAPTER is passed to the base Message
 * for encoding and decoding. Bytes for unrecognised tags stay in unknownFields, and equals,
 * hashCode and newBuilder include them.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupMsgSendResp extends Message<CGroupMsgSendResp, GroupMsgSendRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CGroupMsgSendResp> ADAPTER = new GroupMsgSendRespAdapter();

  /**
   * Zero defaults for the two fields; the constructors do not apply them, so a missing value stays
   * whatever was passed, possibly null.
   */
  public static final Long DEFAULT_MSGID = 0L;

  public static final Long DEFAULT_MSG_TIME = 0L;

  /**
   * 消息id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long msgid;

  /**
   * 消息发送时间
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
  )
  public final Long msg_time;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Delegates with ByteString.EMPTY, giving a message without unknown fields.
   */
  public CGroupMsgSendResp(Long msgid, Long msg_time) {
    this(msgid, msg_time, ByteString.EMPTY);
  }

  public CGroupMsgSendResp(Long msgid, Long msg_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msgid = msgid;
    this.msg_time = msg_time;
  }

  @Override
  public GroupMsgSendRespBuilder newBuilder() {
    GroupMsgSendRespBuilder builder = new GroupMsgSendRespBuilder();
    builder.msgid = msgid;
    // The wire field msg_time maps to the builder's msgTime; unknownFields are copied along as
    // well.
    builder.msgTime = msg_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupMsgSendResp)) return false;
    CGroupMsgSendResp o = (CGroupMsgSendResp) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msgid, o.msgid)
        && Internal.equals(msg_time, o.msg_time);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed. With msgid=3, msg_time
    // null and unknown hash h, the result is (h*37+3)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
      result = result * 37 + (msg_time != null ? msg_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msgid != null) builder.append(", msgid=").append(msgid);
    if (msg_time != null) builder.append(", msg_time=").append(msg_time);
    // With only msg_time=9, the builder holds ", msg_time=9", and replacing its first two
    // characters gives "CGroupMsgSendResp{msg_time=9}". With both fields null, it gives
    // "CGroupMsgSendResp{}".
    return builder.replace(0, 2, "CGroupMsgSendResp{").append('}').toString();
  }
}
