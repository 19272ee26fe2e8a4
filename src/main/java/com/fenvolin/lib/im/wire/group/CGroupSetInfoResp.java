/*
 * Immutable Wire protobuf message with no declared fields, so its whole state is the unknown
 * fields it was built with; equality, hashing and the builder copy rest on those bytes alone.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupSetInfoResp extends Message<CGroupSetInfoResp, GroupSetInfoRespBuilder> {
  public static final ProtoAdapter<CGroupSetInfoResp> ADAPTER = new GroupSetInfoRespAdapter();

  private static final long serialVersionUID = 0L;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupSetInfoResp() {
    this(ByteString.EMPTY);
  }

  public CGroupSetInfoResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public GroupSetInfoRespBuilder newBuilder() {
    GroupSetInfoRespBuilder builder = new GroupSetInfoRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Compares only the unknown-field bytes, as the type has no fields of its own; instanceof is
    // false for null, so null needs no separate check.
    return other instanceof CGroupSetInfoResp
            && unknownFields().equals(((CGroupSetInfoResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended, so replace clamps its end to the empty buffer's length 0, and every
    // instance prints as CGroupSetInfoResp{}.
    return builder.replace(0, 2, "CGroupSetInfoResp{").append('}').toString();
  }
}
