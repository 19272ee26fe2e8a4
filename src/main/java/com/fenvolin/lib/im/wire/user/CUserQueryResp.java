/*
 * Immutable Wire protobuf message whose only declared field is a repeated list of CUserInfo
 * messages, plus unknown-field bytes. Per the annotation, each element goes through
 * CUserInfo.ADAPTER; the list is stored via Internal.immutableCopyOf, and newBuilder gives the
 * builder an Internal.copyOf version under the name userInfos.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CUserQueryResp extends Message<CUserQueryResp, CUserQueryRespBuilder> {
  public static final ProtoAdapter<CUserQueryResp> ADAPTER = new CUserQueryRespAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * The field uses tag 2, not 1, and that number has to match the peer's schema.
   */
  @WireField(
      tag = 2,
      adapter = "com.fenvolin.lib.im.wire.user.CUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CUserInfo> user_infos;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserQueryResp(List<CUserInfo> user_infos) {
    this(user_infos, ByteString.EMPTY);
  }

  public CUserQueryResp(List<CUserInfo> user_infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_infos = Internal.immutableCopyOf("user_infos", user_infos);
  }

  @Override
  public CUserQueryRespBuilder newBuilder() {
    CUserQueryRespBuilder builder = new CUserQueryRespBuilder();
    builder.userInfos = Internal.copyOf("user_infos", user_infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CUserQueryResp)) return false;
    CUserQueryResp o = (CUserQueryResp) other;
    // List equality calls CUserInfo.equals on each pair in order, so the result depends on that
    // class's equality.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(user_infos, o.user_infos);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // List.hashCode folds in CUserInfo.hashCode for each element, and a null list counts as 1.
      result = result * 37 + (user_infos != null ? user_infos.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_infos != null) builder.append(", user_infos=").append(user_infos);
    // Elements appear through CUserInfo.toString inside the list's brackets.
    return builder.replace(0, 2, "CUserQueryResp{").append('}').toString();
  }
}
