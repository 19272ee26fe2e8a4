/*
 * Holds limit, page and time for a CFollowGetContactListReq. The setters return the builder for
 * chaining, and the decoder also calls them once per tag it reads.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GetContactListReqBuilder extends Message.Builder<CFollowGetContactListReq, GetContactListReqBuilder> {
  public Integer limit;

  public Integer page;

  public Long time;

  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GetContactListReqBuilder() {
  }

  @Override
  public CFollowGetContactListReq build() {
    return buildGetContactListReq();
  }

  public GetContactListReqBuilder setLimit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public GetContactListReqBuilder setPage(Integer page) {
    this.page = page;
    return this;
  }

  public GetContactListReqBuilder setTime(Long time) {
    this.time = time;
    return this;
  }

  /**
   * Values go to the message unchanged, and one left null is skipped by the adapter, taking no
   * space in the encoding.
   */
  public CFollowGetContactListReq buildGetContactListReq() {
    return new CFollowGetContactListReq(limit, page, time, buildUnknownFields());
  }
}
