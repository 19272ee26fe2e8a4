/*
 * Wire protobuf message with no declared fields, whose only content is the unknownFields bytes.
 * newBuilder copies those bytes, and equals and hashCode compare and hash only them.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupSetAdminResp extends Message<CGroupSetAdminResp, GroupSetAdminRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CGroupSetAdminResp> ADAPTER = new GroupSetAdminRespAdapter();

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Builds an empty message with no unknown bytes.
   */
  public CGroupSetAdminResp() {
    this(ByteString.EMPTY);
  }

  public CGroupSetAdminResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public GroupSetAdminRespBuilder newBuilder() {
    GroupSetAdminRespBuilder builder = new GroupSetAdminRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Any two instances carrying identical unknown bytes are equal, including two empty ones.
    return other instanceof CGroupSetAdminResp
            && unknownFields().equals(((CGroupSetAdminResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is ever appended, so replace on the empty builder just inserts the name, and the
    // result is always "CGroupSetAdminResp{}".
    return builder.replace(0, 2, "CGroupSetAdminResp{").append('}').toString();
  }
}
