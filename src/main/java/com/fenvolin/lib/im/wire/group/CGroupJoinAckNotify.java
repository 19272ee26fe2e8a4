/*
 * Immutable Wire message for a join-review result with five optional fields. The group id, acting
 * uid and requesting uid are UINT64 in Long, the result code is UINT32 in Integer, and the last
 * field is a note string. The superclass encodes via ADAPTER, while newBuilder, equals, hashCode
 * and toString each go through the five fields in tag order plus the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 入群审核结果通知
 */
public final class CGroupJoinAckNotify extends Message<CGroupJoinAckNotify, CGroupJoinAckNotifyBuilder> {
  /**
   * Every constructor path hands this to Message, which uses it for encoding.
   */
  public static final ProtoAdapter<CGroupJoinAckNotify> ADAPTER = new CGroupJoinAckNotifyAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_FROM_UID = 0L;

  public static final Long DEFAULT_JOIN_UID = 0L;

  /**
   * The constructor does not default ack_val, so an absent value stays null, and nothing here
   * limits it to particular codes.
   */
  public static final Integer DEFAULT_ACK_VAL = 0;

  public static final String DEFAULT_NOTE = "";

  /**
   * 该群的唯一id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long gid;

  /**
   * 操作者uid
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
  )
  public final Long from_uid;

  /**
   * 当前请求者uid
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 3
  )
  public final Long join_uid;

  /**
   * 审核结果
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 4
  )
  public final Integer ack_val;

  /**
   * 附言
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String note;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupJoinAckNotify(Long gid, Long from_uid, Long join_uid, Integer ack_val, String note) {
    // Delegates with ByteString.EMPTY, so the instance holds no unrecognized tag data.
    this(gid, from_uid, join_uid, ack_val, note, ByteString.EMPTY);
  }

  public CGroupJoinAckNotify(Long gid, Long from_uid, Long join_uid, Integer ack_val, String note, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.from_uid = from_uid;
    this.join_uid = join_uid;
    this.ack_val = ack_val;
    this.note = note;
  }

  @Override
  public CGroupJoinAckNotifyBuilder newBuilder() {
    CGroupJoinAckNotifyBuilder builder = new CGroupJoinAckNotifyBuilder();
    builder.gid = gid;
    builder.from_uid = from_uid;
    builder.join_uid = join_uid;
    builder.ack_val = ack_val;
    builder.note = note;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupJoinAckNotify)) return false;
    CGroupJoinAckNotify o = (CGroupJoinAckNotify) other;
    // Fields are compared null-safely after the unknown bytes, so a null note does not equal a set
    // one.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(from_uid, o.from_uid)
        && Internal.equals(join_uid, o.join_uid)
        && Internal.equals(ack_val, o.ack_val)
        && Internal.equals(note, o.note);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field hash, with null as 0. Example: unknown hash
      // u, gid hash 3, ack_val hash 1 and the rest null give (((u*37+3)*37^3)+1)*37, that is
      // u*37^5 + 3*37^4 + 37, with overflow wrapping.
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
      result = result * 37 + (join_uid != null ? join_uid.hashCode() : 0);
      result = result * 37 + (ack_val != null ? ack_val.hashCode() : 0);
      result = result * 37 + (note != null ? note.hashCode() : 0);
      // Cached in the inherited hashCode field. A computed 0 is indistinguishable from the initial
      // state, so it is recalculated on each call.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (from_uid != null) builder.append(", from_uid=").append(from_uid);
    if (join_uid != null) builder.append(", join_uid=").append(join_uid);
    if (ack_val != null) builder.append(", ack_val=").append(ack_val);
    if (note != null) builder.append(", note=").append(note);
    // replace(0, 2, ...) replaces the first ", " with the class name. If all five fields are null,
    // the empty builder still gives CGroupJoinAckNotify{}.
    return builder.replace(0, 2, "CGroupJoinAckNotify{").append('}').toString();
  }
}
