/*
 * Holds the two lists for a CUserQueryReq. The adapter's decode appends to them directly, as there
 * are no setters, and build() hands the lists and the unknown fields to the message.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CUserQueryReqBuilder extends Message.Builder<CUserQueryReq, CUserQueryReqBuilder> {
  public List<Long> uids;

  public List<Integer> fields;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserQueryReqBuilder() {
    // Starting with empty mutable lists lets decode call add without creating the lists first.
    this.uids = Internal.newMutableList();
    this.fields = Internal.newMutableList();
  }

  public CUserQueryReq build() {
    return new CUserQueryReq(uids, fields, buildUnknownFields());
  }
}
