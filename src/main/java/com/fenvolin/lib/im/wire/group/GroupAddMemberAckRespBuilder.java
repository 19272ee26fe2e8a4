package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder with no fields of its own; build() passes only buildUnknownFields() to CGroupAddMemberAckResp.
 */
public final class GroupAddMemberAckRespBuilder extends Message.Builder<CGroupAddMemberAckResp, GroupAddMemberAckRespBuilder> {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupAddMemberAckRespBuilder() {
   }

   public CGroupAddMemberAckResp build() {
      return new CGroupAddMemberAckResp(buildUnknownFields());
   }
}
