/*
 * Immutable Wire protobuf message with three optional fields: gid and uid as UINT64 under tags 1
 * and 2, and nickname as a string under tag 3. The static ADAPTER encodes and decodes it.
 * Instances never change after construction, so newBuilder is the route to a modified copy. equals
 * and hashCode compare or hash all three fields together with the retained unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSetNicknameReq extends Message<CGroupSetNicknameReq, GroupSetNicknameReqBuilder> {
  public static final ProtoAdapter<CGroupSetNicknameReq> ADAPTER = new GroupSetNicknameReqAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_UID = 0L;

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

  /**
   * nickname may be null for absent or "" for set but blank; equals and toString tell the two
   * apart, although both add 0 to the hash.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * New messages start without unknown fields.
   */
  public CGroupSetNicknameReq(Long gid, Long uid, String nickname) {
    this(gid, uid, nickname, ByteString.EMPTY);
  }

  public CGroupSetNicknameReq(Long gid, Long uid, String nickname, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.uid = uid;
    this.nickname = nickname;
  }

  @Override
  public GroupSetNicknameReqBuilder newBuilder() {
    GroupSetNicknameReqBuilder builder = new GroupSetNicknameReqBuilder();
    builder.gid = gid;
    builder.uid = uid;
    builder.nickname = nickname;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupSetNicknameReq)) return false;
    CGroupSetNicknameReq o = (CGroupSetNicknameReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(uid, o.uid)
        && Internal.equals(nickname, o.nickname);
  }

  @Override
  public int hashCode() {
    // Zero marks the inherited cache slot as empty, so the fold below runs on the first call and
    // again on any call where its result is itself 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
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
    // If only nickname is set, the buffer is ", nickname=" plus the value, and its first two
    // characters give way to the class prefix.
    if (nickname != null) builder.append(", nickname=").append(nickname);
    return builder.replace(0, 2, "CGroupSetNicknameReq{").append('}').toString();
  }
}
