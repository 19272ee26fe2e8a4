/*
 * Builds a CFollowDeleteBlockResp that carries only the unknown fields gathered while decoding;
 * build just calls buildResponse.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowDeleteBlockRespBuilder extends Message.Builder<CFollowDeleteBlockResp, FollowDeleteBlockRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowDeleteBlockResp build() {
    return buildResponse();
  }

  public CFollowDeleteBlockResp buildResponse() {
    return new CFollowDeleteBlockResp(buildUnknownFields());
  }
}
