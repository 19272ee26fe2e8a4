/*
 * Holds the optional gid, fromUid, session and msgid values that
 * GroupAddMemberNotifyAdapter.readBody decodes, through setters that return the builder for
 * chaining. build() passes them with the unknown fields to CGroupAddMemberNotify.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import okio.ByteString;

public final class GroupAddMemberNotifyBuilder extends Message.Builder<CGroupAddMemberNotify, GroupAddMemberNotifyBuilder> {
   public Long gid;
   public Long fromUid;
   /**
    * Holds the session bytes as read; null means tag 3 was absent.
    */
   public ByteString session;
   public Long msgid;

   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupAddMemberNotifyBuilder() {
   }

   public GroupAddMemberNotifyBuilder setGid(Long gid) {
      this.gid = gid;
      return this;
   }

   public GroupAddMemberNotifyBuilder setFromUid(Long fromUid) {
      this.fromUid = fromUid;
      return this;
   }

   public GroupAddMemberNotifyBuilder setSession(ByteString session) {
      this.session = session;
      return this;
   }

   public GroupAddMemberNotifyBuilder setMsgid(Long msgid) {
      this.msgid = msgid;
      return this;
   }

   public CGroupAddMemberNotify build() {
      // Three of the four arguments are Long and go by position, so keep the tag order 1, 2, 3, 4
      // when editing.
      return new CGroupAddMemberNotify(this.gid, this.fromUid, this.session, this.msgid, buildUnknownFields());
   }
}
