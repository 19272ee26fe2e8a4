/*
 * Immutable Wire protobuf message holding two repeated lists: uids as unsigned 64-bit values and
 * fields as unsigned 32-bit values. The constructor stores both through Internal.immutableCopyOf,
 * and newBuilder gives the builder lists from Internal.copyOf to edit. equals, hashCode and
 * toString work on whole lists, order included.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CUserQueryReq extends Message<CUserQueryReq, CUserQueryReqBuilder> {
  public static final ProtoAdapter<CUserQueryReq> ADAPTER = new CUserQueryReqAdapter();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> uids;

  /**
   * UINT32 lands in a signed Integer, so 4294967295 reads here as -1.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> fields;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserQueryReq(List<Long> uids, List<Integer> fields) {
    this(uids, fields, ByteString.EMPTY);
  }

  public CUserQueryReq(List<Long> uids, List<Integer> fields, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The string names the list in Internal's error messages.
    this.uids = Internal.immutableCopyOf("uids", uids);
    this.fields = Internal.immutableCopyOf("fields", fields);
  }

  @Override
  public CUserQueryReqBuilder newBuilder() {
    CUserQueryReqBuilder builder = new CUserQueryReqBuilder();
    builder.uids = Internal.copyOf("uids", uids);
    builder.fields = Internal.copyOf("fields", fields);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CUserQueryReq)) return false;
    CUserQueryReq o = (CUserQueryReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uids, o.uids)
        && Internal.equals(fields, o.fields);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null list hashes as 1 rather than the 0 used for scalar fields. List.hashCode depends on
      // order, so uids [1,2] and [2,1] give 994 and 1024 and different results.
      result = result * 37 + (uids != null ? uids.hashCode() : 1);
      result = result * 37 + (fields != null ? fields.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uids != null) builder.append(", uids=").append(uids);
    if (fields != null) builder.append(", fields=").append(fields);
    // Lists print with their own toString, for example "CUserQueryReq{uids=[1, 2], fields=[3]}".
    return builder.replace(0, 2, "CUserQueryReq{").append('}').toString();
  }
}
