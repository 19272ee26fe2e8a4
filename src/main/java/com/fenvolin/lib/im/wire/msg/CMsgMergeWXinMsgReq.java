/*
 * Holds a two-field protobuf request: from_uid at tag 1 and to_uid at tag 2, both unsigned 64-bit
 * values kept in Long, plus any unknown-field bytes. The constructors store the values unchanged,
 * nulls included. newBuilder copies them out, equals and hashCode combine all three, and toString
 * prints only the non-null fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgMergeWXinMsgReq extends Message<CMsgMergeWXinMsgReq, CMsgMergeWXinMsgReqBuilder> {
  public static final ProtoAdapter<CMsgMergeWXinMsgReq> ADAPTER = new CMsgMergeWXinMsgReqAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_FROM_UID = 0L;

  public static final Long DEFAULT_TO_UID = 0L;

  /**
   * 用户ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long from_uid;

  /**
   * The UINT64 adapter carries the full unsigned range in a signed Long, so a wire value above
   * Long.MAX_VALUE reads back as a negative number.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long to_uid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgMergeWXinMsgReq(Long from_uid, Long to_uid) {
    this(from_uid, to_uid, ByteString.EMPTY);
  }

  public CMsgMergeWXinMsgReq(Long from_uid, Long to_uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.from_uid = from_uid;
    this.to_uid = to_uid;
  }

  @Override
  public CMsgMergeWXinMsgReqBuilder newBuilder() {
    CMsgMergeWXinMsgReqBuilder builder = new CMsgMergeWXinMsgReqBuilder();
    builder.fromUid = from_uid;
    builder.toUid = to_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CMsgMergeWXinMsgReq)) return false;
    CMsgMergeWXinMsgReq o = (CMsgMergeWXinMsgReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(from_uid, o.from_uid)
        && Internal.equals(to_uid, o.to_uid);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // combination that really hashes to 0 is recomputed on every call. A null field adds 0 at its
    // step.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
      result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (from_uid != null) builder.append(", from_uid=").append(from_uid);
    if (to_uid != null) builder.append(", to_uid=").append(to_uid);
    // Each appended field starts with ", ", so replacing the first two characters swaps that
    // separator for the name. With only from_uid=5 set, ", from_uid=5" becomes
    // "CMsgMergeWXinMsgReq{from_uid=5}".
    builder.replace(0, 2, "CMsgMergeWXinMsgReq{");
    builder.append('}');
    return builder.toString();
  }
}
