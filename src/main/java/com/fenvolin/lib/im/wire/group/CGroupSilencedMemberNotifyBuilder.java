/*
 * Holds the four optional Long values read by CGroupSilencedMemberNotifyAdapter.readBody, each set
 * through a chaining setter. build() hands them, with the accumulated unknown fields, to
 * CGroupSilencedMemberNotify.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupSilencedMemberNotifyBuilder extends Message.Builder<CGroupSilencedMemberNotify, CGroupSilencedMemberNotifyBuilder> {
   /**
    * All four fields start null and stay null unless a setter runs, so a missing tag reaches the
    * message as null.
    */
   public Long gid;
   public Long silUid;
   public Long msgid;
   public Long turn;

   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public CGroupSilencedMemberNotifyBuilder() {
   }

   public CGroupSilencedMemberNotifyBuilder setGid(Long gid) {
      this.gid = gid;
      return this;
   }

   public CGroupSilencedMemberNotifyBuilder setSilUid(Long silUid) {
      this.silUid = silUid;
      return this;
   }

   public CGroupSilencedMemberNotifyBuilder setMsgid(Long msgid) {
      this.msgid = msgid;
      return this;
   }

   public CGroupSilencedMemberNotifyBuilder setTurn(Long turn) {
      this.turn = turn;
      return this;
   }

   public CGroupSilencedMemberNotify build() {
      // Arguments go by position in tag order 1 to 4; all are Long, so a swapped pair would still
      // compile.
      return new CGroupSilencedMemberNotify(this.gid, this.silUid, this.msgid, this.turn, buildUnknownFields());
   }
}
