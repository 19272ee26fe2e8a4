/*
 * Collects the history query request's fields before an immutable request is built. The adapter's
 * decode fills it one tag at a time through the setters. Every setter returns the builder so calls
 * can be chained. A field that is never set stays null, and the adapter treats null as absent when
 * encoding.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetHistoryMsgReqBuilder extends Message.Builder<CMsgGetHistoryMsgReq, CMsgGetHistoryMsgReqBuilder> {
  public Long uid;

  public Integer limit;

  public Long startMsgtime;

  public Long startMsgid;

  public Integer neglectTag;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgGetHistoryMsgReqBuilder() {
  }

  /**
   * 查询的用户id
   */
  public CMsgGetHistoryMsgReqBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  /**
   * 期望得到的消息个数
   */
  public CMsgGetHistoryMsgReqBuilder setLimit(Integer limit) {
    this.limit = limit;
    return this;
  }

  /**
   * 开始查询的消息时间
   */
  public CMsgGetHistoryMsgReqBuilder setStartMsgtime(Long start_msgtime) {
    this.startMsgtime = start_msgtime;
    return this;
  }

  public CMsgGetHistoryMsgReqBuilder setStartMsgid(Long start_msgid) {
    this.startMsgid = start_msgid;
    return this;
  }

  public CMsgGetHistoryMsgReqBuilder setNeglectTag(Integer neglect_tag) {
    this.neglectTag = neglect_tag;
    return this;
  }

  @Override
  public CMsgGetHistoryMsgReq build() {
    // Constructor arguments follow the adapter's tag order 1 to 5, with the unknown fields
    // gathered by addUnknownField appended last.
    return new CMsgGetHistoryMsgReq(uid, limit, startMsgtime, startMsgid, neglectTag, buildUnknownFields());
  }
}
