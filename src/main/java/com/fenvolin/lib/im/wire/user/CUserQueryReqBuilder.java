package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.a_2;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CUserQueryReqBuilder extends a_2 {
  public List<Long> uids;

  public List<Integer> fields;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserQueryReqBuilder() {
    // decode() adds to these lists directly, so both must be set before the first tag is read.
    this.uids = Internal.a();
    this.fields = Internal.a();
  }

  @Override
  public Message b() {
    return build();
  }

  public CUserQueryReq build() {
    return new CUserQueryReq(uids, fields, d());
  }
}
