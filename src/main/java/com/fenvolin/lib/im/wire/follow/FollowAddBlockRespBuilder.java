/*
 * Builds a CFollowAddBlockResp holding only the unknown fields gathered during decoding; build and
 * buildResponse return the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowAddBlockRespBuilder extends Message.Builder<CFollowAddBlockResp, FollowAddBlockRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowAddBlockResp build() {
    return buildResponse();
  }

  public CFollowAddBlockResp buildResponse() {
    return new CFollowAddBlockResp(buildUnknownFields());
  }
}
