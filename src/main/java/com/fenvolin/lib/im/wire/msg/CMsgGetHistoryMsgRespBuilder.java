/*
 * Gathers the history response's fields before the response is built. Decode appends to the public
 * msgs list directly and sets the last message time and id through the chaining setters.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class CMsgGetHistoryMsgRespBuilder extends Message.Builder<CMsgGetHistoryMsgResp, CMsgGetHistoryMsgRespBuilder> {
  public List<CMsgPBContent> msgs;

  public Long lastMsgtime;

  public Long lastMsgid;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgGetHistoryMsgRespBuilder() {
    // The list starts empty and mutable, so decode can add to it without a null check.
    msgs = com.squareup.wire.internal.Internal.newMutableList();
  }

  public CMsgGetHistoryMsgRespBuilder setLastMsgtime(Long last_msgtime) {
    this.lastMsgtime = last_msgtime;
    return this;
  }

  public CMsgGetHistoryMsgRespBuilder setLastMsgid(Long last_msgid) {
    this.lastMsgid = last_msgid;
    return this;
  }

  @Override
  public CMsgGetHistoryMsgResp build() {
    return new CMsgGetHistoryMsgResp(msgs, lastMsgtime, lastMsgid, buildUnknownFields());
  }
}
