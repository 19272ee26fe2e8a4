/*
 * Immutable Wire protobuf message with three optional fields: gid and uid as UINT64 under tags 1
 * and 2, and time as UINT32 under tag 3. Fields are fixed at construction, and newBuilder gives a
 * builder copy. The static ADAPTER serializes the message, and null stands for an absent field
 * throughout.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSetSilencedReq extends Message<CGroupSetSilencedReq, GroupSetSilencedReqBuilder> {
  public static final ProtoAdapter<CGroupSetSilencedReq> ADAPTER = new GroupSetSilencedReqAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_UID = 0L;

  public static final Integer DEFAULT_TIME = 0;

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
   * A UINT32 held in an Integer, so a wire value above Integer.MAX_VALUE reads back negative in
   * Java.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer time;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupSetSilencedReq(Long gid, Long uid, Integer time) {
    this(gid, uid, time, ByteString.EMPTY);
  }

  /**
   * Keeps the arguments exactly as given; a null time stays null and is not replaced by
   * DEFAULT_TIME.
   */
  public CGroupSetSilencedReq(Long gid, Long uid, Integer time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.uid = uid;
    this.time = time;
  }

  @Override
  public GroupSetSilencedReqBuilder newBuilder() {
    GroupSetSilencedReqBuilder builder = new GroupSetSilencedReqBuilder();
    builder.gid = gid;
    builder.uid = uid;
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupSetSilencedReq)) return false;
    CGroupSetSilencedReq o = (CGroupSetSilencedReq) other;
    // All three fields and the unknown fields must match, so a message with time null is not equal
    // to one with time 0.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(uid, o.uid)
        && Internal.equals(time, o.time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (uid != null) builder.append(", uid=").append(uid);
    // For gid 4 and time 60 with uid null, the text is CGroupSetSilencedReq{gid=4, time=60}.
    if (time != null) builder.append(", time=").append(time);
    return builder.replace(0, 2, "CGroupSetSilencedReq{").append('}').toString();
  }
}
