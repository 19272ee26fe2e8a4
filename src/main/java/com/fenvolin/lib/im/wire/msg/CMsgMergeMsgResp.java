/*
 * Represents a protobuf message with no declared fields. An instance holds only the unknown-field
 * bytes given to its constructor. equals, hashCode, newBuilder and toString all work from those
 * bytes alone, and ADAPTER is handed to the Message superclass for encoding.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CMsgMergeMsgResp extends Message<CMsgMergeMsgResp, CMsgMergeMsgRespBuilder> {
  public static final ProtoAdapter<CMsgMergeMsgResp> ADAPTER = new CMsgMergeMsgRespAdapter();

  private static final long serialVersionUID = 0L;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgMergeMsgResp() {
    this(ByteString.EMPTY);
  }

  public CMsgMergeMsgResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public CMsgMergeMsgRespBuilder newBuilder() {
    CMsgMergeMsgRespBuilder builder = new CMsgMergeMsgRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CMsgMergeMsgResp)) return false;
    return unknownFields().equals(((CMsgMergeMsgResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is still empty, so StringBuilder clamps the end index 2 to its length and the
    // call just inserts the prefix, giving "CMsgMergeMsgResp{}".
    builder.replace(0, 2, "CMsgMergeMsgResp{");
    builder.append('}');
    return builder.toString();
  }
}
