/*
 * Builder for CGroupNotifyAckResp with no fields of its own; build() wraps only the unknown fields
 * that GroupNotifyAckRespAdapter added while decoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupNotifyAckRespBuilder extends Message.Builder<CGroupNotifyAckResp, GroupNotifyAckRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupNotifyAckResp build() {
    return new CGroupNotifyAckResp(buildUnknownFields());
  }
}
