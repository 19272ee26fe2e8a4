/*
 * Chained setters fill the three nullable fields of a CGroupSetNicknameReq. buildRequest, also
 * reached through build(), creates the message from them and the collected unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupSetNicknameReqBuilder extends Message.Builder<CGroupSetNicknameReq, GroupSetNicknameReqBuilder> {
  /**
   * Fields start null, and nothing here requires gid, uid or nickname to be set before building.
   */
  public Long gid;
  public Long uid;
  public String nickname;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetNicknameReqBuilder() {
  }

  @Override
  public CGroupSetNicknameReq build() {
    return buildRequest();
  }

  public GroupSetNicknameReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public GroupSetNicknameReqBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  /**
   * Stores the string as given, including null or empty; no trimming or length check happens here.
   */
  public GroupSetNicknameReqBuilder setNickname(String nickname) {
    this.nickname = nickname;
    return this;
  }

  /**
   * Arguments follow the constructor order, with buildUnknownFields() last.
   */
  public CGroupSetNicknameReq buildRequest() {
    return new CGroupSetNicknameReq(
      this.gid,
      this.uid,
      this.nickname,
      buildUnknownFields());
  }
}
