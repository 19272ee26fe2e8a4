/*
 * Immutable Wire protobuf message with no declared fields, carrying only the unknown fields from
 * its constructor; those bytes alone drive equals, hashCode and the builder copy.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupSetSilencedResp extends Message<CGroupSetSilencedResp, GroupSetSilencedRespBuilder> {
  public static final ProtoAdapter<CGroupSetSilencedResp> ADAPTER = new GroupSetSilencedRespAdapter();

  private static final long serialVersionUID = 0L;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupSetSilencedResp() {
    this(ByteString.EMPTY);
  }

  /**
   * Passes the bytes straight to the Message base along with ADAPTER; nothing else is stored.
   */
  public CGroupSetSilencedResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public GroupSetSilencedRespBuilder newBuilder() {
    GroupSetSilencedRespBuilder builder = new GroupSetSilencedRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CGroupSetSilencedResp
            && unknownFields().equals(((CGroupSetSilencedResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is the unknown fields' hash, recomputed on each call rather than cached, which
    // matches equals comparing only those bytes.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "CGroupSetSilencedResp{").append('}').toString();
  }
}
