/*
 * Wire response message with no declared fields; its only content is the unknown-field bytes.
 * FollowAddBlockRespAdapter encodes it, and those bytes alone decide equality and hashing.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CFollowAddBlockResp extends Message<CFollowAddBlockResp, FollowAddBlockRespBuilder> {
   public static final ProtoAdapter<CFollowAddBlockResp> ADAPTER;
   private static final long serialVersionUID = 0L;

   public CFollowAddBlockResp() {
      this(ByteString.EMPTY);
   }

   public CFollowAddBlockResp(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
   }

   public FollowAddBlockRespBuilder newBuilder() {
      FollowAddBlockRespBuilder builder = new FollowAddBlockRespBuilder();
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      boolean result;
      if(other != this) {
         if(!(other instanceof CFollowAddBlockResp)) {
            result = false;
         } else {
            // With no declared fields, two responses are equal exactly when their unknown-field
            // bytes match.
            result = unknownFields().equals(((CFollowAddBlockResp) other).unknownFields());
         }
      } else {
         result = true;
      }

      return result;
   }

   public int hashCode() {
      // The hash is taken straight from the unknown fields on every call and is not cached.
      int result = this.unknownFields().hashCode();
      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The buffer is empty, so replace(0, 2, ...) clamps to length 0, and the result is always
      // CFollowAddBlockResp{}.
      return builder.replace(0, 2, "CFollowAddBlockResp{").append('}').toString();
   }

   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      ADAPTER = new FollowAddBlockRespAdapter();
   }
}
