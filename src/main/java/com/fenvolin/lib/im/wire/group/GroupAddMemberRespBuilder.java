package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder with no fields of its own; build() passes only buildUnknownFields() to CGroupAddMemberResp.
 */
public final class GroupAddMemberRespBuilder extends Message.Builder<CGroupAddMemberResp, GroupAddMemberRespBuilder> {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupAddMemberRespBuilder() {
   }

   public CGroupAddMemberResp build() {
      return new CGroupAddMemberResp(buildUnknownFields());
   }
}
