/*
 * Immutable Wire request message carrying one optional uint64, block_uid, under tag 1, encoded by
 * FollowAddBlockReqAdapter. equals and hashCode cover block_uid and the unknown fields, and
 * newBuilder copies both into a FollowAddBlockReqBuilder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowAddBlockReq extends Message<CFollowAddBlockReq, FollowAddBlockReqBuilder> {
   public static final ProtoAdapter<CFollowAddBlockReq> ADAPTER;
   public static final Long DEFAULT_BLOCK_UID;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
   )
   public final Long block_uid;
   private static final long serialVersionUID = 0L;

   public CFollowAddBlockReq(Long block_uid) {
      this(block_uid, ByteString.EMPTY);
   }

   /**
    * unknownFields keeps tags this class does not declare, so they survive re-encoding.
    */
   public CFollowAddBlockReq(Long block_uid, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.block_uid = block_uid;
   }

   public FollowAddBlockReqBuilder newBuilder() {
      FollowAddBlockReqBuilder builder = new FollowAddBlockReqBuilder();
      builder.blockUid = this.block_uid;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      boolean result;
      if(other != this) {
         if(!(other instanceof CFollowAddBlockReq)) {
            result = false;
         } else {
            CFollowAddBlockReq req = (CFollowAddBlockReq)other;
            if(!Internal.equals(this.unknownFields(), req.unknownFields()) || !Internal.equals(this.block_uid, req.block_uid)) {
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
      // With a single field there is no trailing multiply, so the hash is 37U + uidHash; block_uid
      // 42 gives 37U + 42. The value is cached once it is non-zero.
      int result = this.hashCode;
      if(result == 0) {
         int base = this.unknownFields().hashCode() * 37;
         int uidHash;
         if(this.block_uid != null) {
            uidHash = this.block_uid.hashCode();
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
      if(this.block_uid != null) {
         builder.append(", block_uid=").append(this.block_uid);
      }

      // block_uid 42 prints as CFollowAddBlockReq{block_uid=42}, and a null block_uid gives
      // CFollowAddBlockReq{}.
      return builder.replace(0, 2, "CFollowAddBlockReq{").append('}').toString();
   }

   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      ADAPTER = new FollowAddBlockReqAdapter();
      DEFAULT_BLOCK_UID = Long.valueOf(0L);
   }
}
