/*
 * Holds the optional gid, uid and time values decoded by GroupSetSilencedReqAdapter through
 * chaining setters. build() passes them and the collected unknown fields to CGroupSetSilencedReq.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupSetSilencedReqBuilder extends Message.Builder<CGroupSetSilencedReq, GroupSetSilencedReqBuilder> {
   public Long gid;
   public Long uid;
   /**
    * Integer, not Long, matching the UINT32 adapter used for tag 3; null when the tag was absent.
    */
   public Integer time;

   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupSetSilencedReqBuilder() {
   }

   public GroupSetSilencedReqBuilder setGid(Long gid) {
      this.gid = gid;
      return this;
   }

   public GroupSetSilencedReqBuilder setUid(Long uid) {
      this.uid = uid;
      return this;
   }

   public GroupSetSilencedReqBuilder setTime(Integer time) {
      this.time = time;
      return this;
   }

   public CGroupSetSilencedReq build() {
      // gid and uid are both Long and positional, so their order here must follow tags 1 and 2.
      return new CGroupSetSilencedReq(this.gid, this.uid, this.time, buildUnknownFields());
   }
}
