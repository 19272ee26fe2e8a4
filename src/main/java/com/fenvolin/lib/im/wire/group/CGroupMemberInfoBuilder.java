/*
 * Gathers member_uid, member_type, nickname and silenced for a CGroupMemberInfo through chainable
 * setters. CGroupMemberInfoAdapter.decode fills the builder from tags 1 to 4 and then calls build.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupMemberInfoBuilder extends Message.Builder<CGroupMemberInfo, CGroupMemberInfoBuilder> {
  public Long member_uid;

  public Integer member_type;

  public String nickname;

  public Long silenced;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupMemberInfoBuilder() {
  }

  public CGroupMemberInfoBuilder setMemberUid(Long member_uid) {
    this.member_uid = member_uid;
    return this;
  }

  public CGroupMemberInfoBuilder setMemberType(Integer member_type) {
    this.member_type = member_type;
    return this;
  }

  public CGroupMemberInfoBuilder setNickname(String nickname) {
    this.nickname = nickname;
    return this;
  }

  public CGroupMemberInfoBuilder setSilenced(Long silenced) {
    this.silenced = silenced;
    return this;
  }

  /**
   * Passes member_uid, member_type, nickname and silenced in the constructor's order. Any field
   * left unset is passed as null.
   */
  public CGroupMemberInfo build() {
    return new CGroupMemberInfo(member_uid, member_type, nickname, silenced, buildUnknownFields());
  }
}
