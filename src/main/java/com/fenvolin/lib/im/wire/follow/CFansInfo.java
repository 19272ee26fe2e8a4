/*
 * Immutable Wire message pairing uid with last_msgid, both uint64, under tags 1 and 2, encoded by
 * FansInfoAdapter. equals and hashCode cover both fields plus the unknown fields. newBuilder hands
 * the values to a CFansInfoBuilder so that modified copies can be built.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFansInfo extends Message<CFansInfo, CFansInfoBuilder> {
   public static final ProtoAdapter<CFansInfo> ADAPTER;
   public static final Long DEFAULT_UID;
   public static final Long DEFAULT_LAST_MSGID;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
   )
   public final Long uid;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
   )
   public final Long last_msgid;
   private static final long serialVersionUID = 0L;

   public CFansInfo(Long uid, Long last_msgid) {
      this(uid, last_msgid, ByteString.EMPTY);
   }

   public CFansInfo(Long uid, Long last_msgid, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.uid = uid;
      this.last_msgid = last_msgid;
   }

   public CFansInfoBuilder newBuilder() {
      CFansInfoBuilder builder = new CFansInfoBuilder();
      builder.uid = this.uid;
      // last_msgid is copied into the builder's lastMsgid field.
      builder.lastMsgid = this.last_msgid;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      boolean result;
      if(other != this) {
         if(!(other instanceof CFansInfo)) {
            result = false;
         } else {
            CFansInfo info = (CFansInfo)other;
            // Internal.equals tolerates nulls, so a null uid on both sides counts as equal, while
            // null against 0 does not.
            if(!Internal.equals(this.unknownFields(), info.unknownFields()) || !Internal.equals(this.uid, info.uid) || !Internal.equals(this.last_msgid, info.last_msgid)) {
               result = false;
               return result;
            }

            result = true;
         }
      } else {
         result = true;
      }

      return result;
   }

   public int hashCode() {
      // The cached hash is (37U + uidHash) * 37 + msgidHash, where U is the unknown-field hash and
      // a null field counts as 0. For example, uid 3 and last_msgid 10 give (37U + 3) * 37 + 10.
      int result = this.hashCode;
      if(result == 0) {
         int base = this.unknownFields().hashCode() * 37;
         int uidHash;
         if(this.uid != null) {
            uidHash = this.uid.hashCode();
         } else {
            uidHash = 0;
         }

         result = (uidHash + base) * 37;
         int msgidHash;
         if(this.last_msgid != null) {
            msgidHash = this.last_msgid.hashCode();
         } else {
            msgidHash = 0;
         }

         result += msgidHash;
         this.hashCode = result;
      }

      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.uid != null) {
         builder.append(", uid=").append(this.uid);
      }

      if(this.last_msgid != null) {
         builder.append(", last_msgid=").append(this.last_msgid);
      }

      // With only last_msgid 10 set, the result is CFansInfo{last_msgid=10}.
      return builder.replace(0, 2, "CFansInfo{").append('}').toString();
   }

   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      ADAPTER = new FansInfoAdapter();
      DEFAULT_UID = Long.valueOf(0L);
      DEFAULT_LAST_MSGID = Long.valueOf(0L);
   }
}
