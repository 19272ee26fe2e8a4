/*
 * Carries a single CFollowInfo back as field 1 of an immutable response message, encoded by
 * CFollowInfo's ADAPTER as a nested message. The class ADAPTER reads and writes the bytes.
 * newBuilder moves the member and the unknown fields into a CFollowSetInfoRespBuilder for modified
 * copies. Equals, hashCode and toString each fold in the nested member.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class CFollowSetInfoResp extends Message<CFollowSetInfoResp, CFollowSetInfoRespBuilder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowSetInfoResp> ADAPTER = new CFollowSetInfoRespAdapter();

  /**
   * 成员信息
   */
  @WireField(
      tag = 1,
      adapter = "com.fenvolin.lib.im.wire.follow.CFollowInfo#ADAPTER"
  )
  public final CFollowInfo follow_info;

  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowSetInfoResp(CFollowInfo follow_info) {
    this(follow_info, ByteString.EMPTY);
  }

  /**
   * The member is stored as given and may be null, and the unknown bytes go to the Message base
   * before it is assigned.
   */
  public CFollowSetInfoResp(CFollowInfo follow_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.follow_info = follow_info;
  }

  @Override
  public CFollowSetInfoRespBuilder newBuilder() {
    CFollowSetInfoRespBuilder builder = new CFollowSetInfoRespBuilder();
    builder.followInfo = follow_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowSetInfoResp)) return false;
    CFollowSetInfoResp o = (CFollowSetInfoResp) other;
    // Unknown fields are compared first, so responses that differ only in unrecognized bytes are
    // still unequal.
    return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(follow_info, o.follow_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (follow_info != null ? follow_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (follow_info != null) builder.append(", follow_info=").append(follow_info);
    // The leading ", " becomes "CFollowSetInfoResp{". A null member therefore gives
    // "CFollowSetInfoResp{}".
    return builder.replace(0, 2, "CFollowSetInfoResp{").append('}').toString();
  }
}
