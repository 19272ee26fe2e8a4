package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.a_2;

/**
 * Builder with no fields of its own; build() passes only this.d() to CGroupAddMemberAckResp.
 */
public final class GroupAddMemberAckRespBuilder extends a_2 {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupAddMemberAckRespBuilder() {
   }

   @Override
   public Message b() {
      return this.build();
   }

   public CGroupAddMemberAckResp build() {
      return new CGroupAddMemberAckResp(this.d());
   }
}
