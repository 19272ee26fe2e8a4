/*
 * Immutable Wire message carrying four optional UINT64 values, gid, sil_uid, msgid and turn, on
 * tags 1 to 4, plus unknown fields kept from decoding. The constructors, equals, hashCode,
 * newBuilder and toString all take the fields in tag order rather than declaration order.
 * CGroupSilencedMemberNotifyAdapter, exposed as ADAPTER, does the byte conversion.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSilencedMemberNotify
  extends Message<CGroupSilencedMemberNotify, CGroupSilencedMemberNotifyBuilder>
{
  public static final ProtoAdapter<CGroupSilencedMemberNotify> ADAPTER = new CGroupSilencedMemberNotifyAdapter();
  /**
   * These zero defaults describe an absent field; the constructors store null as given rather than
   * substituting them.
   */
  public static final Long DEFAULT_GID = Long.valueOf(0L);
  public static final Long DEFAULT_MSGID = Long.valueOf(0L);
  public static final Long DEFAULT_SIL_UID = Long.valueOf(0L);
  public static final Long DEFAULT_TURN = Long.valueOf(0L);
  private static final long serialVersionUID = 0L;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=1)
  public final Long gid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=3)
  public final Long msgid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=2)
  public final Long sil_uid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT64", tag=4)
  public final Long turn;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  public CGroupSilencedMemberNotify(Long gid, Long sil_uid, Long msgid, Long turn)
  {
    // A message built without unknown fields starts with ByteString.EMPTY.
    this(gid, sil_uid, msgid, turn, ByteString.EMPTY);
  }
  
  public CGroupSilencedMemberNotify(Long gid, Long sil_uid, Long msgid, Long turn, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.sil_uid = sil_uid;
    this.msgid = msgid;
    this.turn = turn;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CGroupSilencedMemberNotify)) {
      return false;
    }
    CGroupSilencedMemberNotify notify = (CGroupSilencedMemberNotify)other;
    // Unknown fields are compared first, so two messages with the same four values but different
    // extra bytes are unequal; Internal.equals treats two nulls as equal.
    return (Internal.equals(unknownFields(), notify.unknownFields()))
        && (Internal.equals(this.gid, notify.gid))
        && (Internal.equals(this.sil_uid, notify.sil_uid))
        && (Internal.equals(this.msgid, notify.msgid))
        && (Internal.equals(this.turn, notify.turn));
  }
  
  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Folds each field into the running value with multiplier 37, using 0 for null, giving
      // ((((u*37+g)*37+s)*37+m)*37+t) where u is the unknown-fields hash. A result of exactly 0 is
      // not cached and is recomputed on each call.
      result = unknownFields().hashCode();
      result = result * 37 + (this.gid != null ? this.gid.hashCode() : 0);
      result = result * 37 + (this.sil_uid != null ? this.sil_uid.hashCode() : 0);
      result = result * 37 + (this.msgid != null ? this.msgid.hashCode() : 0);
      result = result * 37 + (this.turn != null ? this.turn.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  @Override
  public CGroupSilencedMemberNotifyBuilder newBuilder()
  {
    CGroupSilencedMemberNotifyBuilder builder = new CGroupSilencedMemberNotifyBuilder();
    builder.gid = this.gid;
    // The builder spells this field silUid, so the copy maps across the two names.
    builder.silUid = this.sil_uid;
    builder.msgid = this.msgid;
    builder.turn = this.turn;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.gid != null) {
      builder.append(", gid=").append(this.gid);
    }
    if (this.sil_uid != null) {
      builder.append(", sil_uid=").append(this.sil_uid);
    }
    if (this.msgid != null) {
      builder.append(", msgid=").append(this.msgid);
    }
    if (this.turn != null) {
      builder.append(", turn=").append(this.turn);
    }
    // Only non-null fields appear; for example gid=7 and turn=2 give
    // CGroupSilencedMemberNotify{gid=7, turn=2}.
    return builder.replace(0, 2, "CGroupSilencedMemberNotify{").append('}').toString();
  }
}
