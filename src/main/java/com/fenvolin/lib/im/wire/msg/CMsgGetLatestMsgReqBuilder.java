/*
 * Holds the latest-messages request's fields while the request is assembled, either by callers
 * through the chaining setters or by the adapter's decode. Fields that are never set stay null and
 * are left out when the request is encoded.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetLatestMsgReqBuilder extends Message.Builder<CMsgGetLatestMsgReq, CMsgGetLatestMsgReqBuilder> {
  public Long uid;

  public Integer limit;

  public Long startMsgtime;

  public Long startMsgid;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgGetLatestMsgReqBuilder() {
  }

  /**
   * 查询的用户id
   */
  public CMsgGetLatestMsgReqBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  /**
   * 期望得到的消息个数
   */
  public CMsgGetLatestMsgReqBuilder setLimit(Integer limit) {
    this.limit = limit;
    return this;
  }

  /**
   * 开始查询的消息时间
   */
  public CMsgGetLatestMsgReqBuilder setStartMsgtime(Long start_msgtime) {
    this.startMsgtime = start_msgtime;
    return this;
  }

  public CMsgGetLatestMsgReqBuilder setStartMsgid(Long start_msgid) {
    this.startMsgid = start_msgid;
    return this;
  }

  @Override
  public CMsgGetLatestMsgReq build() {
    // Arguments run in tag order 1 to 4, followed by the unknown fields collected while decoding.
    return new CMsgGetLatestMsgReq(uid, limit, startMsgtime, startMsgid, buildUnknownFields());
  }
}
