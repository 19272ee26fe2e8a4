/*
 * Gathers the optional gid and addUid values decoded by GroupAddMemberReqAdapter through chaining
 * setters, then build() creates the CGroupAddMemberReq with the unknown fields collected so far.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupAddMemberReqBuilder extends Message.Builder<CGroupAddMemberReq, GroupAddMemberReqBuilder> {
   public Long gid;
   public Long addUid;

   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupAddMemberReqBuilder() {
   }

   public GroupAddMemberReqBuilder setGid(Long gid) {
      this.gid = gid;
      return this;
   }

   public GroupAddMemberReqBuilder setAddUid(Long addUid) {
      this.addUid = addUid;
      return this;
   }

   public CGroupAddMemberReq build() {
      // Both arguments are Long and positional, so swapping gid and addUid here would compile and
      // silently exchange them.
      return new CGroupAddMemberReq(this.gid, this.addUid, buildUnknownFields());
   }
}
