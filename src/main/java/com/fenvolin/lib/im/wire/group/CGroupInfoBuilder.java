package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Holds the six CGroupInfo fields during decoding or manual construction. Setters chain, and
 * build() and buildInfo() give the same result.
 */
public final class CGroupInfoBuilder extends Message.Builder<CGroupInfo, CGroupInfoBuilder> {
  /**
   * Boxed types let null stand for absent. The adapter skips null fields on write and leaves a
   * field null when its tag is missing on read.
   */
  public Long gid;

  public Long owner_uid;

  public Long last_msgid;

  public Integer disturb;

  /**
   * Nested message set whole; the adapter sizes and writes it through CGroupSignProperty.ADAPTER.
   */
  public CGroupSignProperty sign_property;

  public Integer member_type;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupInfoBuilder() {
  }

  @Override
  public CGroupInfo build() {
    return buildInfo();
  }

  public CGroupInfoBuilder setGid( Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupInfoBuilder setOwnerUid( Long owner_uid) {
    this.owner_uid = owner_uid;
    return this;
  }

  public CGroupInfoBuilder setLastMsgid( Long last_msgid) {
    this.last_msgid = last_msgid;
    return this;
  }

  public CGroupInfoBuilder setDisturb( Integer disturb) {
    this.disturb = disturb;
    return this;
  }

  public CGroupInfoBuilder setSignProperty( CGroupSignProperty sign_property) {
    this.sign_property = sign_property;
    return this;
  }

  public CGroupInfoBuilder setMemberType( Integer member_type) {
    this.member_type = member_type;
    return this;
  }

  public CGroupInfo buildInfo() {
    // Arguments are positional. Swapping gid, owner_uid and last_msgid, which are all Long, would
    // still compile but put values in the wrong fields.
    return new CGroupInfo(gid, owner_uid, last_msgid, disturb, sign_property, member_type, buildUnknownFields());
  }
}
