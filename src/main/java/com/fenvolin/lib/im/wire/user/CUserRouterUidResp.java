/*
 * Immutable Wire protobuf message with one unsigned 64-bit uid field and unknown-field bytes;
 * encoding goes through the UserRouterUidRespAdapter instance held in ADAPTER.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CUserRouterUidResp extends Message<CUserRouterUidResp, CUserRouterUidRespBuilder> {
  /**
   * Message receives this adapter through the constructor's super call, so encoding this type goes
   * through it.
   */
  public static final ProtoAdapter<CUserRouterUidResp> ADAPTER = new UserRouterUidRespAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_UID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserRouterUidResp(Long uid) {
    this(uid, ByteString.EMPTY);
  }

  public CUserRouterUidResp(Long uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
  }

  @Override
  public CUserRouterUidRespBuilder newBuilder() {
    CUserRouterUidRespBuilder builder = new CUserRouterUidRespBuilder();
    // The builder field is userId while the message field is uid, so both names must change
    // together.
    builder.userId = uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CUserRouterUidResp)) return false;
    CUserRouterUidResp o = (CUserRouterUidResp) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Long.hashCode folds the high and low 32 bits, so uid=5 contributes 5 and the result is
      // h*37+5 for unknown-fields hash h.
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    // Prints "CUserRouterUidResp{uid=5}", or "CUserRouterUidResp{}" when uid is null.
    return builder.replace(0, 2, "CUserRouterUidResp{").append('}').toString();
  }
}
