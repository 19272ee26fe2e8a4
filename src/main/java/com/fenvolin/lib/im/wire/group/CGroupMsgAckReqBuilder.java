/*
 * Holds gid and ack_msgid for a CGroupMsgAckReq. CGroupMsgAckReqAdapter.decode fills them from
 * tags 1 and 2 and calls build, which passes null for any field never set.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupMsgAckReqBuilder extends Message.Builder<CGroupMsgAckReq, CGroupMsgAckReqBuilder> {
  public Long gid;

  public Long ack_msgid;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupMsgAckReqBuilder() {
  }

  public CGroupMsgAckReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupMsgAckReqBuilder setAckMsgid(Long ack_msgid) {
    this.ack_msgid = ack_msgid;
    return this;
  }

  public CGroupMsgAckReq build() {
    return new CGroupMsgAckReq(gid, ack_msgid, buildUnknownFields());
  }
}
