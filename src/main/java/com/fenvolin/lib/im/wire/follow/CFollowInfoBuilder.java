/*
 * Collects CFollowInfo field values, set directly or through setters that return the builder for
 * chaining. build creates the CFollowInfo from them plus the unknown fields gathered by
 * Message.Builder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import okio.ByteString;

public final class CFollowInfoBuilder extends Message.Builder<CFollowInfo, CFollowInfoBuilder> {
  public Long uid;

  public Integer tid;

  public String memo;

  public ByteString lastMsgData;

  public Integer unread;

  public String headimg;

  public Integer isblock;

  public String shopId;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowInfoBuilder() {
  }

  /**
   * Sets uid.
   */
  public CFollowInfoBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  /**
   * Sets tid.
   */
  public CFollowInfoBuilder setTid(Integer tid) {
    this.tid = tid;
    return this;
  }

  /**
   * Sets memo.
   */
  public CFollowInfoBuilder setMemo(String memo) {
    this.memo = memo;
    return this;
  }

  /**
   * Sets last_msg_data.
   */
  public CFollowInfoBuilder setLastMsgData(ByteString lastMsgData) {
    this.lastMsgData = lastMsgData;
    return this;
  }

  /**
   * Sets unread.
   */
  public CFollowInfoBuilder setUnread(Integer unread) {
    this.unread = unread;
    return this;
  }

  /**
   * Sets headimg.
   */
  public CFollowInfoBuilder setHeadimg(String headimg) {
    this.headimg = headimg;
    return this;
  }

  /**
   * Sets isblock.
   */
  public CFollowInfoBuilder setIsblock(Integer isblock) {
    this.isblock = isblock;
    return this;
  }

  /**
   * Sets shop_id.
   */
  public CFollowInfoBuilder setShopId(String shopId) {
    this.shopId = shopId;
    return this;
  }

  public CFollowInfo build() {
    // Arguments are positional. tid, unread and isblock are all Integers, and memo, headimg and
    // shopId are all Strings, so the order must follow CFollowInfo's constructor or values
    // silently swap fields. Null fields stay null.
    return new CFollowInfo(uid, tid, memo, lastMsgData, unread, headimg, isblock, shopId, buildUnknownFields());
  }
}
