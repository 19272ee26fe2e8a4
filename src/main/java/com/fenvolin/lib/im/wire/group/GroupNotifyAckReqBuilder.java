/*
 * Builder that GroupNotifyAckReqAdapter fills while decoding; build() passes gid, ackMsgid and the
 * collected unknown fields to CGroupNotifyAckReq, and unset fields stay null.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupNotifyAckReqBuilder extends Message.Builder<CGroupNotifyAckReq, GroupNotifyAckReqBuilder> {
  /**
   * 群id
   */
  public Long gid;

  /**
   * ack的消息id
   */
  public Long ackMsgid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Setters store values as given, null included, and return this for chaining.
   */
  public GroupNotifyAckReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public GroupNotifyAckReqBuilder setAckMsgid(Long ackMsgid) {
    this.ackMsgid = ackMsgid;
    return this;
  }

  public CGroupNotifyAckReq build() {
    return new CGroupNotifyAckReq(gid, ackMsgid, buildUnknownFields());
  }
}
