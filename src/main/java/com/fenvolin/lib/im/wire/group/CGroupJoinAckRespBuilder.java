package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * CGroupJoinAckResp has no declared fields, so build() takes nothing but buildUnknownFields().
 */
public final class CGroupJoinAckRespBuilder extends Message.Builder<CGroupJoinAckResp, CGroupJoinAckRespBuilder> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupJoinAckRespBuilder() {
  }

  public CGroupJoinAckResp build() {
    return new CGroupJoinAckResp(buildUnknownFields());
  }
}
