package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.a_2;

/**
 * Builder with no fields of its own; build() passes only this.d() to CGroupAddMemberResp.
 */
public final class GroupAddMemberRespBuilder extends a_2 {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupAddMemberRespBuilder() {
   }

   @Override
   public Message b() {
      return this.build();
   }

   public CGroupAddMemberResp build() {
      return new CGroupAddMemberResp(this.d());
   }
}
