/*
 * Builder that GroupMsgSendRespAdapter fills while decoding; build() wraps msgid, msgTime and any
 * collected unknown fields into a CGroupMsgSendResp, leaving unset fields null.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupMsgSendRespBuilder extends Message.Builder<CGroupMsgSendResp, GroupMsgSendRespBuilder> {
  /**
   * 消息id
   */
  public Long msgid;

  /**
   * 消息时间
   */
  public Long msgTime;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupMsgSendRespBuilder setMsgid(Long msgid) {
    this.msgid = msgid;
    return this;
  }

  public GroupMsgSendRespBuilder setMsgTime(Long msgTime) {
    this.msgTime = msgTime;
    return this;
  }

  public CGroupMsgSendResp build() {
    // Argument order follows the constructor: msgid, then msgTime, then unknown fields.
    return new CGroupMsgSendResp(msgid, msgTime, buildUnknownFields());
  }
}
