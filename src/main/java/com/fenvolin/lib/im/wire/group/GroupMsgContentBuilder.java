/*
 * Mutable builder for CGroupMsgContent: GroupMsgContentAdapter.readMessage calls its setters for
 * tags 1 to 8, and build() passes the eight fields plus the accumulated unknown fields to the
 * message constructor. Fields left unset stay null, which the adapter treats as absent when
 * encoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupMsgContentBuilder extends Message.Builder<CGroupMsgContent, GroupMsgContentBuilder> {
  /**
   * 消息来源
   */
  public Long fromUid;

  /**
   * 群id
   */
  public Long gid;

  /**
   * 消息时间
   */
  public Long time;

  /**
   * 消息id
   */
  public Long msgid;

  /**
   * 消息内容
   */
  public String msgData;

  /**
   * 消息类型
   */
  public Integer msgMediaType;

  /**
   * 扩展文本
   */
  public String detail;

  /**
   * 是否全体消息
   */
  public Integer allFlag;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Each setter stores the value as given, null included, and returns this so calls can be
   * chained.
   */
  public GroupMsgContentBuilder setFromUid(Long fromUid) {
    this.fromUid = fromUid;
    return this;
  }

  public GroupMsgContentBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public GroupMsgContentBuilder setTime(Long time) {
    this.time = time;
    return this;
  }

  public GroupMsgContentBuilder setMsgid(Long msgid) {
    this.msgid = msgid;
    return this;
  }

  public GroupMsgContentBuilder setMsgData(String msgData) {
    this.msgData = msgData;
    return this;
  }

  public GroupMsgContentBuilder setMsgMediaType(Integer msgMediaType) {
    this.msgMediaType = msgMediaType;
    return this;
  }

  public GroupMsgContentBuilder setDetail(String detail) {
    this.detail = detail;
    return this;
  }

  public GroupMsgContentBuilder setAllFlag(Integer allFlag) {
    this.allFlag = allFlag;
    return this;
  }

  public CGroupMsgContent build() {
    // Argument order must match the CGroupMsgContent constructor; buildUnknownFields supplies the
    // tags collected through addUnknownField.
    return new CGroupMsgContent(fromUid, gid, time, msgid, msgData, msgMediaType, detail, allFlag, buildUnknownFields());
  }
}
