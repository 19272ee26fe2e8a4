/*
 * Block-list reply holding one repeated field: CFollowGetBlockListResp's block_infos (tag 1). Each
 * element is encoded by CBlockInfo's own ADAPTER, named in the annotation. The constructor stores
 * an unmodifiable copy, and newBuilder hands out a separate mutable copy, so the message and its
 * builder never share a list. equals, hashCode and toString compare and print the list together
 * with the unknown fields.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CFollowGetBlockListResp extends Message<CFollowGetBlockListResp, GetBlockListRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowGetBlockListResp> ADAPTER = new GetBlockListRespAdapter();

  /** 黑名单列表 */
  @WireField(
      tag = 1,
      adapter = "com.fenvolin.lib.im.wire.follow.CBlockInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CBlockInfo> block_infos;

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowGetBlockListResp(List<CBlockInfo> block_infos) {
    this(block_infos, ByteString.EMPTY);
  }

  public CFollowGetBlockListResp(List<CBlockInfo> block_infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf stores a read-only copy, so later changes to the caller's list do
    // not reach this message.
    this.block_infos = Internal.immutableCopyOf("block_infos", block_infos);
  }

  @Override
  public GetBlockListRespBuilder newBuilder() {
    GetBlockListRespBuilder builder = new GetBlockListRespBuilder();
    // Internal.copyOf gives the builder its own list, so edits on the builder leave this message
    // unchanged.
    builder.blockInfos = Internal.copyOf("block_infos", block_infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowGetBlockListResp)) return false;
    CFollowGetBlockListResp o = (CFollowGetBlockListResp) other;
    // Lists compare element by element, so order matters: [a, b] is not equal to [b, a].
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(block_infos, o.block_infos);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null list adds 1 rather than the 0 that the scalar fields use; otherwise the result is
      // u*37 plus the list's hash, with u the unknown-fields hash.
      result = result * 37 + (block_infos != null ? block_infos.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (block_infos != null) builder.append(", block_infos=").append(block_infos);
    // The list prints through its own toString, so two entries a and b print
    // CFollowGetBlockListResp{block_infos=[a, b]}.
    return builder.replace(0, 2, "CFollowGetBlockListResp{").append('}').toString();
  }
}
