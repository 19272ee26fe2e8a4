/*
 * Immutable Wire protobuf message with no declared fields, so two instances differ only in their
 * unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CUserSetInfoResp extends Message<CUserSetInfoResp, CUserSetInfoRespBuilder> {
  public static final ProtoAdapter<CUserSetInfoResp> ADAPTER = new CUserSetInfoRespAdapter();

  private static final long serialVersionUID = 0L;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserSetInfoResp() {
    this(ByteString.EMPTY);
  }

  /**
   * Keeps any bytes given for undeclared tags; the no-argument form passes ByteString.EMPTY.
   */
  public CUserSetInfoResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public CUserSetInfoRespBuilder newBuilder() {
    CUserSetInfoRespBuilder builder = new CUserSetInfoRespBuilder();
    // Only the unknown fields carry over, since there is nothing else to copy.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CUserSetInfoResp
            && unknownFields().equals(((CUserSetInfoResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Computed on each call rather than cached; the result equals the unknown-fields hash.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Always "CUserSetInfoResp{}", because the builder is empty and replace clamps its end to
    // length 0.
    return builder.replace(0, 2, "CUserSetInfoResp{").append('}').toString();
  }
}
