/*
 * Immutable Wire protobuf message that pairs an unsigned 64-bit uid with a repeated list of
 * CFieldInfo messages. The list goes through Internal.immutableCopyOf on construction and
 * Internal.copyOf in newBuilder, while uid is stored as given. equals and hashCode combine both
 * with the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CUserSetInfoReq extends Message<CUserSetInfoReq, CUserSetInfoReqBuilder> {
  public static final ProtoAdapter<CUserSetInfoReq> ADAPTER = new CUserSetInfoReqAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * A zero default for uid; a null uid passed in is stored as null, not replaced.
   */
  public static final Long DEFAULT_UID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  /**
   * Per the annotation's adapter, each list element is encoded as a nested CFieldInfo message
   * under tag 2.
   */
  @WireField(
      tag = 2,
      adapter = "com.fenvolin.lib.im.wire.user.CFieldInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CFieldInfo> infos;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserSetInfoReq(Long uid, List<CFieldInfo> infos) {
    this(uid, infos, ByteString.EMPTY);
  }

  public CUserSetInfoReq(Long uid, List<CFieldInfo> infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.infos = Internal.immutableCopyOf("infos", infos);
  }

  @Override
  public CUserSetInfoReqBuilder newBuilder() {
    CUserSetInfoReqBuilder builder = new CUserSetInfoReqBuilder();
    builder.uid = uid;
    builder.infos = Internal.copyOf("infos", infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CUserSetInfoReq)) return false;
    CUserSetInfoReq o = (CUserSetInfoReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(infos, o.infos);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      // A null uid adds 0 but a null list adds 1. The element order of infos changes the hash,
      // matching the order-sensitive List comparison in equals.
      result = result * 37 + (infos != null ? infos.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (infos != null) builder.append(", infos=").append(infos);
    // For example, uid=3 with an empty list gives "CUserSetInfoReq{uid=3, infos=[]}", since an
    // empty list is not null.
    return builder.replace(0, 2, "CUserSetInfoReq{").append('}').toString();
  }
}
