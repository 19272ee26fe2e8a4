/*
 * Accumulates contacts, deleted contacts and a time, then builds a CFollowGetContactListResp that
 * carries them together with any unknown fields.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class GetContactListRespBuilder extends Message.Builder<CFollowGetContactListResp, GetContactListRespBuilder> {
  public List<CContactInfo> contacts;

  public List<CContactInfo> delContacts;

  public Long time;

  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Both lists begin empty and mutable because the decoder appends to them directly. Setting
   * either one to null would make those appends throw a NullPointerException.
   */
  public GetContactListRespBuilder() {
    this.contacts = com.squareup.wire.internal.Internal.newMutableList();
    this.delContacts = com.squareup.wire.internal.Internal.newMutableList();
  }

  @Override
  public CFollowGetContactListResp build() {
    return buildGetContactListResp();
  }

  public GetContactListRespBuilder setTime(Long time) {
    this.time = time;
    return this;
  }

  public CFollowGetContactListResp buildGetContactListResp() {
    return new CFollowGetContactListResp(contacts, delContacts, time, buildUnknownFields());
  }
}
