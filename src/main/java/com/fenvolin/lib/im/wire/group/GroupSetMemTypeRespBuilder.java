/*
 * Builds a CGroupSetMemTypeResp from nothing but collected unknown fields; build() and
 * buildResponse() return the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * No declared fields. The built response carries only the value of buildUnknownFields().
 */
public final class GroupSetMemTypeRespBuilder extends Message.Builder<CGroupSetMemTypeResp, GroupSetMemTypeRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetMemTypeRespBuilder() {
  }

  @Override
  public CGroupSetMemTypeResp build() {
    return buildResponse();
  }

  /**
   * GroupSetMemTypeRespAdapter.decode calls this directly, after passing every tag to
   * addUnknownField.
   */
  public CGroupSetMemTypeResp buildResponse() {
    return new CGroupSetMemTypeResp(
      buildUnknownFields());
  }
}
