/*
 * Carries a protobuf response with no declared fields, so its only state is the unknown-field
 * bytes. equals and hashCode delegate straight to those bytes without caching. newBuilder hands
 * the same bytes to a fresh MergeWXinMsgRespBuilder.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CMsgMergeWXinMsgResp extends Message<CMsgMergeWXinMsgResp, MergeWXinMsgRespBuilder> {
  public static final ProtoAdapter<CMsgMergeWXinMsgResp> ADAPTER = new MergeWXinMsgRespAdapter();

  private static final long serialVersionUID = 0L;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgMergeWXinMsgResp() {
    this(ByteString.EMPTY);
  }

  public CMsgMergeWXinMsgResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public MergeWXinMsgRespBuilder newBuilder() {
    MergeWXinMsgRespBuilder builder = new MergeWXinMsgRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CMsgMergeWXinMsgResp)) return false;
    return unknownFields().equals(((CMsgMergeWXinMsgResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended beforehand, so the range 0..2 is clamped to the empty builder and this
    // inserts the prefix; the output is always "CMsgMergeWXinMsgResp{}".
    builder.replace(0, 2, "CMsgMergeWXinMsgResp{");
    builder.append('}');
    return builder.toString();
  }
}
