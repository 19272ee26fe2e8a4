/*
 * Immutable Wire protobuf message pairing a group id with the id of the group message being
 * acknowledged, both UINT64 fields under tags 1 and 2, held in Long. Values above Long.MAX_VALUE
 * therefore appear negative in Java. It is made through the constructors or a
 * GroupNotifyAckReqBuilder from newBuilder, and unrecognised tags stay in unknownFields, which
 * equality and hashing include.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupNotifyAckReq extends Message<CGroupNotifyAckReq, GroupNotifyAckReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CGroupNotifyAckReq> ADAPTER = new GroupNotifyAckReqAdapter();

  /**
   * Zero defaults that the constructors never substitute; a null argument stays null in the field.
   */
  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_ACK_MSGID = 0L;

  /**
   * 组id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long gid;

  /**
   * 回复的群消息id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
  )
  public final Long ack_msgid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Delegates with ByteString.EMPTY, for a request without unknown fields.
   */
  public CGroupNotifyAckReq(Long gid, Long ack_msgid) {
    this(gid, ack_msgid, ByteString.EMPTY);
  }

  public CGroupNotifyAckReq(Long gid, Long ack_msgid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.ack_msgid = ack_msgid;
  }

  @Override
  public GroupNotifyAckReqBuilder newBuilder() {
    GroupNotifyAckReqBuilder builder = new GroupNotifyAckReqBuilder();
    builder.gid = gid;
    // ack_msgid becomes the builder's ackMsgid; unknownFields travel along so a rebuilt copy keeps
    // them.
    builder.ackMsgid = ack_msgid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupNotifyAckReq)) return false;
    CGroupNotifyAckReq o = (CGroupNotifyAckReq) other;
    // Equal only when the unknown bytes, gid and ack_msgid all match.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(ack_msgid, o.ack_msgid);
  }

  @Override
  public int hashCode() {
    // Cached after the first nonzero result. With gid=4, ack_msgid=6 and unknown hash h, the
    // result is (h*37+4)*37+6.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (ack_msgid != null ? ack_msgid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (ack_msgid != null) builder.append(", ack_msgid=").append(ack_msgid);
    // With gid=4 only, ", gid=4" becomes "CGroupNotifyAckReq{gid=4}".
    return builder.replace(0, 2, "CGroupNotifyAckReq{").append('}').toString();
  }
}
