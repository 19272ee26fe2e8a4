package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for a response with no declared fields. buildResponse passes only the value of
 * buildUnknownFields().
 */
public final class GroupSetInfoRespBuilder extends Message.Builder<CGroupSetInfoResp, GroupSetInfoRespBuilder> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetInfoRespBuilder() {
  }

  @Override
  public CGroupSetInfoResp build() {
    return buildResponse();
  }

  public CGroupSetInfoResp buildResponse() {
    return new CGroupSetInfoResp(
      buildUnknownFields());
  }
}
