/*
 * Mutable builder for CContactInfo, filled through its public fields or through setters that
 * return the builder for chaining; CContactInfoAdapter.decode fills it this way. build passes the
 * fields and the collected unknown fields to the CContactInfo constructor. Any field left null
 * stays null in the built value.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import okio.ByteString;

public final class CContactInfoBuilder extends Message.Builder<CContactInfo, CContactInfoBuilder> {
  public Long uid;

  public String sid;

  public String name;

  public ByteString lastMsgData;

  public Integer unread;

  public String headimg;

  public String memo;

  public Integer isblock;

  public String exInfo;

  public Long time;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * No defaults are applied: every field starts null, which the adapter treats as "not present"
   * when encoding.
   */
  public CContactInfoBuilder() {
  }

  /**
   * Sets uid.
   */
  public CContactInfoBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  /**
   * Sets sid.
   */
  public CContactInfoBuilder setSid(String sid) {
    this.sid = sid;
    return this;
  }

  /**
   * Sets name.
   */
  public CContactInfoBuilder setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * Sets last_msg_data.
   */
  public CContactInfoBuilder setLastMsgData(ByteString lastMsgData) {
    this.lastMsgData = lastMsgData;
    return this;
  }

  /**
   * Sets unread.
   */
  public CContactInfoBuilder setUnread(Integer unread) {
    this.unread = unread;
    return this;
  }

  /**
   * Sets headimg.
   */
  public CContactInfoBuilder setHeadimg(String headimg) {
    this.headimg = headimg;
    return this;
  }

  /**
   * Sets memo.
   */
  public CContactInfoBuilder setMemo(String memo) {
    this.memo = memo;
    return this;
  }

  /**
   * Sets isblock.
   */
  public CContactInfoBuilder setIsblock(Integer isblock) {
    this.isblock = isblock;
    return this;
  }

  /**
   * Sets ex_info.
   */
  public CContactInfoBuilder setExInfo(String exInfo) {
    this.exInfo = exInfo;
    return this;
  }

  /**
   * Sets time.
   */
  public CContactInfoBuilder setTime(Long time) {
    this.time = time;
    return this;
  }

  public CContactInfo build() {
    // Arguments are positional and several share a type (five Strings, two Longs, two Integers),
    // so reordering them here still compiles but moves values between fields. The order must
    // follow the constructor's. buildUnknownFields hands over the fields added through
    // addUnknownField.
    return new CContactInfo(uid, sid, name, lastMsgData, unread, headimg, memo, isblock, exInfo, time, buildUnknownFields());
  }
}
