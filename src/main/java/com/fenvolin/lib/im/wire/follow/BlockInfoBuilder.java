/*
 * Collects a uid and memo through chainable setters and turns them, with any unknown fields
 * gathered on the builder, into a CBlockInfo.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class BlockInfoBuilder extends Message.Builder<CBlockInfo, BlockInfoBuilder> {
  public Long uid;

  public String memo;

  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public BlockInfoBuilder() {
  }

  @Override
  public CBlockInfo build() {
    return buildBlockInfo();
  }

  public BlockInfoBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  public BlockInfoBuilder setMemo(String memo) {
    this.memo = memo;
    return this;
  }

  /**
   * build() delegates here, and unset fields are passed through as null, so a missing uid or memo
   * reaches the CBlockInfo constructor as null.
   */
  public CBlockInfo buildBlockInfo() {
    return new CBlockInfo(uid, memo, buildUnknownFields());
  }
}
