/*
 * Immutable Wire request message holding one optional uint64, add_uid, under tag 1, encoded by
 * FollowAddReqAdapter. Equality and hashing use add_uid and the unknown fields. newBuilder moves
 * add_uid into the builder's addUid so that a modified copy can be built.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowAddReq extends Message<CFollowAddReq, FollowAddReqBuilder> {
   public static final ProtoAdapter<CFollowAddReq> ADAPTER;
   public static final Long DEFAULT_ADD_UID;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
   )
   public final Long add_uid;
   private static final long serialVersionUID = 0L;

   public CFollowAddReq(Long add_uid) {
      this(add_uid, ByteString.EMPTY);
   }

   public CFollowAddReq(Long add_uid, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.add_uid = add_uid;
   }

   public FollowAddReqBuilder newBuilder() {
      FollowAddReqBuilder builder = new FollowAddReqBuilder();
      builder.addUid = this.add_uid;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      boolean result;
      if(other != this) {
         if(!(other instanceof CFollowAddReq)) {
            result = false;
         } else {
            CFollowAddReq req = (CFollowAddReq)other;
            // A null add_uid equals only another null, not the 0 held in DEFAULT_ADD_UID.
            if(!Internal.equals(this.unknownFields(), req.unknownFields()) || !Internal.equals(this.add_uid, req.add_uid)) {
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
      // The hash is 37U + uidHash with no final multiply, so add_uid 5 gives 37U + 5. It is cached
      // once non-zero.
      int result = this.hashCode;
      if(result == 0) {
         int base = this.unknownFields().hashCode() * 37;
         int uidHash;
         if(this.add_uid != null) {
            uidHash = this.add_uid.hashCode();
         } else {
            uidHash = 0;
         }

         result = uidHash + base;
         this.hashCode = result;
      }

      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // add_uid 5 prints as CFollowAddReq{add_uid=5}, and a null add_uid gives CFollowAddReq{}.
      if(this.add_uid != null) {
         builder.append(", add_uid=").append(this.add_uid);
      }

      return builder.replace(0, 2, "CFollowAddReq{").append('}').toString();
   }

   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      ADAPTER = new FollowAddReqAdapter();
      DEFAULT_ADD_UID = Long.valueOf(0L);
   }
}
