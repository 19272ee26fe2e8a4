/*
 * Immutable Wire protobuf message with one optional string at tag 1. ADAPTER, given to the
 * superclass, does the encoding. The class adds conversion back to a builder, value equality over
 * the field and the unknown bytes, a cached hash and a text dump.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 获取分享链接请求回应
 */
public final class CGroupGetShareUrlResp extends Message<CGroupGetShareUrlResp, CGroupGetShareUrlRespBuilder> {
  public static final ProtoAdapter<CGroupGetShareUrlResp> ADAPTER = new CGroupGetShareUrlRespAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not substitute this default, so a null share_url stays null.
   */
  public static final String DEFAULT_SHARE_URL = "";

  /**
   * 群分享url
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String share_url;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupGetShareUrlResp(String share_url) {
    this(share_url, ByteString.EMPTY);
  }

  public CGroupGetShareUrlResp(String share_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.share_url = share_url;
  }

  @Override
  public CGroupGetShareUrlRespBuilder newBuilder() {
    CGroupGetShareUrlRespBuilder builder = new CGroupGetShareUrlRespBuilder();
    builder.share_url = share_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupGetShareUrlResp)) return false;
    CGroupGetShareUrlResp o = (CGroupGetShareUrlResp) other;
    // Unknown fields count too, so two messages with equal share_url but different unrecognized
    // bytes are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(share_url, o.share_url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (share_url != null) builder.append(", share_url=").append(share_url);
    // Each present field adds a ", " prefix, and replace(0, 2, ...) swaps the first one for the
    // class name. With share_url null the builder is empty, and since StringBuilder clamps the end
    // index the result is still CGroupGetShareUrlResp{}.
    return builder.replace(0, 2, "CGroupGetShareUrlResp{").append('}').toString();
  }
}
