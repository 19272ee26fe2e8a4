/*
 * Wire response message with no declared fields, encoded by FollowAddRespAdapter. Any data it
 * carries sits in the unknown fields, which alone drive equals, hashCode and newBuilder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CFollowAddResp extends Message<CFollowAddResp, FollowAddRespBuilder> {
   public static final ProtoAdapter<CFollowAddResp> ADAPTER;
   private static final long serialVersionUID = 0L;

   public CFollowAddResp() {
      this(ByteString.EMPTY);
   }

   public CFollowAddResp(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
   }

   public FollowAddRespBuilder newBuilder() {
      FollowAddRespBuilder builder = new FollowAddRespBuilder();
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      boolean result;
      if(other != this) {
         if(!(other instanceof CFollowAddResp)) {
            result = false;
         } else {
            // Equality comes down to comparing the unknown-field bytes.
            result = unknownFields().equals(((CFollowAddResp) other).unknownFields());
         }
      } else {
         result = true;
      }

      return result;
   }

   public int hashCode() {
      // The hash is not cached; it is recomputed from the unknown fields on each call.
      int result = this.unknownFields().hashCode();
      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Nothing is appended, so replace on the empty buffer yields CFollowAddResp{} whatever the
      // unknown fields hold.
      return builder.replace(0, 2, "CFollowAddResp{").append('}').toString();
   }

   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      ADAPTER = new FollowAddRespAdapter();
   }
}
