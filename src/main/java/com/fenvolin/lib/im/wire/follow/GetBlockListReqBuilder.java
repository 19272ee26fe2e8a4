package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * This request has no named fields. The built message takes only buildUnknownFields() as its argument.
 */
public final class GetBlockListReqBuilder extends Message.Builder<CFollowGetBlockListReq, GetBlockListReqBuilder> {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GetBlockListReqBuilder() {
  }

  @Override
  public CFollowGetBlockListReq build() {
    return buildGetBlockListReq();
  }

  public CFollowGetBlockListReq buildGetBlockListReq() {
    return new CFollowGetBlockListReq(buildUnknownFields());
  }
}
