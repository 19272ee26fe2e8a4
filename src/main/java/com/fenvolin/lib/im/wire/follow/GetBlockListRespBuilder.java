/*
 * Gathers CFollowGetBlockListResp entries into a CBlockInfo list and builds the message from them
 * plus any unknown fields.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class GetBlockListRespBuilder extends Message.Builder<CFollowGetBlockListResp, GetBlockListRespBuilder> {
  public List<CBlockInfo> blockInfos;

  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GetBlockListRespBuilder() {
    // Starts with an empty mutable list, so the decoder can add to it directly without a null
    // check.
    this.blockInfos = com.squareup.wire.internal.Internal.newMutableList();
  }

  @Override
  public CFollowGetBlockListResp build() {
    return buildGetBlockListResp();
  }

  public CFollowGetBlockListResp buildGetBlockListResp() {
    return new CFollowGetBlockListResp(blockInfos, buildUnknownFields());
  }
}
