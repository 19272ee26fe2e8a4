/*
 * Immutable Wire protobuf message with no declared fields; its only state is the unknown-field
 * bytes, which equals and hashCode compare and newBuilder passes on.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CUserLogoutBySidResp extends Message<CUserLogoutBySidResp, CUserLogoutBySidRespBuilder> {
  public static final ProtoAdapter<CUserLogoutBySidResp> ADAPTER = new CUserLogoutBySidRespAdapter();

  private static final long serialVersionUID = 0L;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * ByteString.EMPTY gives the plain instance, which is equal to any other instance built this
   * way.
   */
  public CUserLogoutBySidResp() {
    this(ByteString.EMPTY);
  }

  public CUserLogoutBySidResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public CUserLogoutBySidRespBuilder newBuilder() {
    CUserLogoutBySidRespBuilder builder = new CUserLogoutBySidRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CUserLogoutBySidResp
            && unknownFields().equals(((CUserLogoutBySidResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached, unlike the messages that have fields; it is just the unknown-fields hash.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty and StringBuilder.replace clamps the end to the length, so this always
    // yields "CUserLogoutBySidResp{}".
    return builder.replace(0, 2, "CUserLogoutBySidResp{").append('}').toString();
  }
}
