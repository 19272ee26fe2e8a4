package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * CGroupMsgAckResp has no declared fields, so build() takes nothing but buildUnknownFields().
 */
public final class CGroupMsgAckRespBuilder extends Message.Builder<CGroupMsgAckResp, CGroupMsgAckRespBuilder> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupMsgAckRespBuilder() {
  }

  public CGroupMsgAckResp build() {
    return new CGroupMsgAckResp(buildUnknownFields());
  }
}
