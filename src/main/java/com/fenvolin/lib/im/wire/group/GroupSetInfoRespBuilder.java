package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for a response with no declared fields. buildResponse passes only the value of
 * super.d().
 */
public final class GroupSetInfoRespBuilder extends com.squareup.wire.a_2 {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetInfoRespBuilder() {
  }

  @Override
  public Message b() {
    return buildResponse();
  }

  public CGroupSetInfoResp buildResponse() {
    return new CGroupSetInfoResp(
      super.d());
  }
}
