package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * No declared fields. buildResponse wraps only the value of buildUnknownFields(), and build() returns the same.
 */
public final class GroupSetNicknameRespBuilder extends Message.Builder<CGroupSetNicknameResp, GroupSetNicknameRespBuilder> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetNicknameRespBuilder() {
  }

  @Override
  public CGroupSetNicknameResp build() {
    return buildResponse();
  }

  public CGroupSetNicknameResp buildResponse() {
    return new CGroupSetNicknameResp(
      buildUnknownFields());
  }
}
