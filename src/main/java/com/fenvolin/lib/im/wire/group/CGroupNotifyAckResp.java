/*
 * Wire protobuf message with no declared fields, so its only content is the unknownFields bytes.
 * newBuilder, equals and hashCode all work from those bytes, which makes two instances equal
 * exactly when the bytes match.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupNotifyAckResp extends Message<CGroupNotifyAckResp, GroupNotifyAckRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CGroupNotifyAckResp> ADAPTER = new GroupNotifyAckRespAdapter();

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Builds an empty message carrying no unknown bytes.
   */
  public CGroupNotifyAckResp() {
    this(ByteString.EMPTY);
  }

  public CGroupNotifyAckResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public GroupNotifyAckRespBuilder newBuilder() {
    GroupNotifyAckRespBuilder builder = new GroupNotifyAckRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CGroupNotifyAckResp
            && unknownFields().equals(((CGroupNotifyAckResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached, unlike the other messages; it simply returns the unknown-field hash each time.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended, so replace clamps its end on the empty builder and only inserts the
    // name; the result is always "CGroupNotifyAckResp{}".
    return builder.replace(0, 2, "CGroupNotifyAckResp{").append('}').toString();
  }
}
