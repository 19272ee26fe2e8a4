/*
 * Immutable Wire protobuf message with four optional fields: gid, uid and msgid as UINT64 under
 * tags 1 to 3, and a nickname string under tag 4. Values are fixed at construction and copied out
 * through newBuilder. The static ADAPTER, which every constructor hands to the Message base,
 * serializes the message. Null marks a field as absent in every method here, and unknown fields
 * retained at construction count toward equality and the cached hash.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSetNicknameNotify extends Message<CGroupSetNicknameNotify, GroupSetNicknameNotifyBuilder> {
  public static final ProtoAdapter<CGroupSetNicknameNotify> ADAPTER = new GroupSetNicknameNotifyAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults of 0 and "" for reference; the constructors never substitute them, so absent fields
   * stay null.
   */
  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_UID = 0L;

  public static final Long DEFAULT_MSGID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long gid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msgid;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupSetNicknameNotify(Long gid, Long uid, Long msgid, String nickname) {
    this(gid, uid, msgid, nickname, ByteString.EMPTY);
  }

  /**
   * Assigns the fields with no validation; unknownFields goes to the base class and is the only
   * value besides the four fields that equals and hashCode read.
   */
  public CGroupSetNicknameNotify(Long gid, Long uid, Long msgid, String nickname, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.uid = uid;
    this.msgid = msgid;
    this.nickname = nickname;
  }

  @Override
  public GroupSetNicknameNotifyBuilder newBuilder() {
    GroupSetNicknameNotifyBuilder builder = new GroupSetNicknameNotifyBuilder();
    builder.gid = gid;
    builder.uid = uid;
    builder.msgid = msgid;
    builder.nickname = nickname;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // An identity shortcut first, then a type check that also rejects null, then a null-aware
    // comparison of the unknown fields and the four fields in declaration order.
    if (other == this) return true;
    if (!(other instanceof CGroupSetNicknameNotify)) return false;
    CGroupSetNicknameNotify o = (CGroupSetNicknameNotify) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(uid, o.uid)
        && Internal.equals(msgid, o.msgid)
        && Internal.equals(nickname, o.nickname);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (uid != null) builder.append(", uid=").append(uid);
    if (msgid != null) builder.append(", msgid=").append(msgid);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    // With uid 9 and nickname "x" set and the others null, the buffer ", uid=9, nickname=x" loses
    // its first two characters to the prefix, giving CGroupSetNicknameNotify{uid=9, nickname=x}.
    return builder.replace(0, 2, "CGroupSetNicknameNotify{").append('}').toString();
  }
}
