/*
 * Holds the four nullable parts of a CGroupSetNicknameNotify while they are set one by one.
 * buildRequest then creates the message from them, together with the unknown fields gathered
 * through addUnknownField.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupSetNicknameNotifyBuilder extends Message.Builder<CGroupSetNicknameNotify, GroupSetNicknameNotifyBuilder> {
  /**
   * These fields are public and mutable, so code holding the builder can assign them directly,
   * bypassing the setters, with the same effect on buildRequest.
   */
  public Long gid;
  public Long uid;
  public Long msgid;
  public String nickname;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetNicknameNotifyBuilder() {
  }

  /**
   * Delegates, so both build paths give the same message.
   */
  @Override
  public CGroupSetNicknameNotify build() {
    return buildRequest();
  }

  public GroupSetNicknameNotifyBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public GroupSetNicknameNotifyBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  public GroupSetNicknameNotifyBuilder setMsgid(Long msgid) {
    this.msgid = msgid;
    return this;
  }

  public GroupSetNicknameNotifyBuilder setNickname(String nickname) {
    this.nickname = nickname;
    return this;
  }

  /**
   * Arguments follow the constructor order: gid, uid, msgid, nickname, then buildUnknownFields().
   */
  public CGroupSetNicknameNotify buildRequest() {
    return new CGroupSetNicknameNotify(
      this.gid,
      this.uid,
      this.msgid,
      this.nickname,
      buildUnknownFields());
  }
}
