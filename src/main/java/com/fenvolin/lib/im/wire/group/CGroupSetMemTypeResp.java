/*
 * Immutable Wire protobuf message that declares no fields and holds only the unknown fields passed
 * to its constructor, which alone decide equals, hashCode and the builder copy.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupSetMemTypeResp extends Message<CGroupSetMemTypeResp, GroupSetMemTypeRespBuilder> {
  public static final ProtoAdapter<CGroupSetMemTypeResp> ADAPTER = new GroupSetMemTypeRespAdapter();

  private static final long serialVersionUID = 0L;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupSetMemTypeResp() {
    this(ByteString.EMPTY);
  }

  public CGroupSetMemTypeResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public GroupSetMemTypeRespBuilder newBuilder() {
    // The builder gets only the unknown fields, as there is nothing else to copy.
    GroupSetMemTypeRespBuilder builder = new GroupSetMemTypeRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CGroupSetMemTypeResp
            && unknownFields().equals(((CGroupSetMemTypeResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    // With no fields to append, the buffer stays empty and replace clamps its end to length 0, so
    // every instance prints as CGroupSetMemTypeResp{}.
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "CGroupSetMemTypeResp{").append('}').toString();
  }
}
