/*
 * Represents a protobuf response that declares no fields, so its only state is the unknown-field
 * bytes. equals and hashCode rest entirely on those bytes, and newBuilder passes them to a fresh
 * SendAckRespBuilder.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CMsgSendAckResp extends Message<CMsgSendAckResp, SendAckRespBuilder> {
  public static final ProtoAdapter<CMsgSendAckResp> ADAPTER = new SendAckRespAdapter();

  private static final long serialVersionUID = 0L;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgSendAckResp() {
    this(ByteString.EMPTY);
  }

  public CMsgSendAckResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public SendAckRespBuilder newBuilder() {
    SendAckRespBuilder builder = new SendAckRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // There is no identity shortcut here, so even this == other goes through the instanceof test
    // and a byte comparison. A null argument fails instanceof and returns false.
    if (!(other instanceof CMsgSendAckResp)) return false;
    return unknownFields().equals(((CMsgSendAckResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.replace(0, 2, "CMsgSendAckResp{");
    builder.append('}');
    return builder.toString();
  }
}
