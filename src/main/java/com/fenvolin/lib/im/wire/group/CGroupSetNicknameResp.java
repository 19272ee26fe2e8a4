/*
 * Immutable Wire protobuf message declaring no fields; its state is only the unknown fields
 * supplied at construction, and equals, hashCode and newBuilder depend on nothing else.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupSetNicknameResp extends Message<CGroupSetNicknameResp, GroupSetNicknameRespBuilder> {
  public static final ProtoAdapter<CGroupSetNicknameResp> ADAPTER = new GroupSetNicknameRespAdapter();

  private static final long serialVersionUID = 0L;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Instances from this constructor carry ByteString.EMPTY as their unknown fields.
   */
  public CGroupSetNicknameResp() {
    this(ByteString.EMPTY);
  }

  public CGroupSetNicknameResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public GroupSetNicknameRespBuilder newBuilder() {
    GroupSetNicknameRespBuilder builder = new GroupSetNicknameRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Equal exactly when the other object is this type and holds the same unknown-field bytes.
    return other instanceof CGroupSetNicknameResp
            && unknownFields().equals(((CGroupSetNicknameResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Always CGroupSetNicknameResp{}, since nothing is appended before replace runs on the empty
    // buffer.
    return builder.replace(0, 2, "CGroupSetNicknameResp{").append('}').toString();
  }
}
