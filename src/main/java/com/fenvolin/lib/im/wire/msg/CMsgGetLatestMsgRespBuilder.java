/*
 * Accumulates the latest-messages response while decoding. Contents are appended straight to the
 * public msgs list, and the last message time and id arrive through chaining setters. build then
 * wraps everything together with the unknown fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class CMsgGetLatestMsgRespBuilder extends Message.Builder<CMsgGetLatestMsgResp, CMsgGetLatestMsgRespBuilder> {
  public List<CMsgPBContent> msgs;

  public Long lastMsgtime;

  public Long lastMsgid;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgGetLatestMsgRespBuilder() {
    // Starting with an empty mutable list lets decode call add on the first tag 1 without having
    // to create the list.
    msgs = com.squareup.wire.internal.Internal.newMutableList();
  }

  public CMsgGetLatestMsgRespBuilder setLastMsgtime(Long last_msgtime) {
    this.lastMsgtime = last_msgtime;
    return this;
  }

  public CMsgGetLatestMsgRespBuilder setLastMsgid(Long last_msgid) {
    this.lastMsgid = last_msgid;
    return this;
  }

  @Override
  public CMsgGetLatestMsgResp build() {
    return new CMsgGetLatestMsgResp(msgs, lastMsgtime, lastMsgid, buildUnknownFields());
  }
}
