/*
 * Immutable Wire message holding block_uid (uint64, tag 1) and block_name (string, tag 2), encoded
 * by CBlockInfoAdapter. Instances compare, hash and print by their field values, and unknown
 * fields also take part in equality and hashing. newBuilder copies everything into a
 * BlockInfoBuilder so that an edited copy can be built.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CBlockInfo extends Message<CBlockInfo, BlockInfoBuilder> {
   public static final ProtoAdapter<CBlockInfo> ADAPTER;
   public static final Long DEFAULT_BLOCK_UID;
   public static final String DEFAULT_BLOCK_NAME = "";
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
   )
   public final Long block_uid;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String block_name;
   private static final long serialVersionUID = 0L;

   public CBlockInfo(Long block_uid, String block_name) {
      this(block_uid, block_name, ByteString.EMPTY);
   }

   /**
    * The unknown-field bytes are passed to Message so that re-encoding reproduces tags this class
    * does not declare.
    */
   public CBlockInfo(Long block_uid, String block_name, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.block_uid = block_uid;
      this.block_name = block_name;
   }

   public BlockInfoBuilder newBuilder() {
      BlockInfoBuilder builder = new BlockInfoBuilder();
      // block_uid goes into the builder's uid field and block_name into its memo field.
      builder.uid = this.block_uid;
      builder.memo = this.block_name;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      boolean result;
      if(other != this) {
         if(!(other instanceof CBlockInfo)) {
            result = false;
         } else {
            CBlockInfo info = (CBlockInfo)other;
            // Unknown fields are compared first. Internal.equals treats two nulls as equal, so an
            // unset field matches only another unset field and not a default value.
            if(!Internal.equals(this.unknownFields(), info.unknownFields()) || !Internal.equals(this.block_uid, info.block_uid) || !Internal.equals(this.block_name, info.block_name)) {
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
      // The hash is cached in Message's hashCode field, and a computed value of 0 cannot be told
      // apart from "not yet computed", so it is recomputed on each call. With unknown-field hash
      // U, block_uid 7 and no name, the result is (37U + 7) * 37.
      int result = this.hashCode;
      if(result == 0) {
         int base = this.unknownFields().hashCode() * 37;
         int uidHash;
         if(this.block_uid != null) {
            uidHash = this.block_uid.hashCode();
         } else {
            uidHash = 0;
         }

         result = (uidHash + base) * 37;
         int nameHash;
         if(this.block_name != null) {
            nameHash = this.block_name.hashCode();
         } else {
            nameHash = 0;
         }

         result += nameHash;
         this.hashCode = result;
      }

      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.block_uid != null) {
         builder.append(", block_uid=").append(this.block_uid);
      }

      if(this.block_name != null) {
         builder.append(", block_name=").append(this.block_name);
      }

      // Each present field is prefixed with ", ". Replacing the first two characters turns ",
      // block_uid=7" into "CBlockInfo{block_uid=7}", and an empty buffer becomes "CBlockInfo{}".
      return builder.replace(0, 2, "CBlockInfo{").append('}').toString();
   }

   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      // ADAPTER is assigned here before any instance can exist, because every constructor passes
      // it to Message.
      ADAPTER = new CBlockInfoAdapter();
      DEFAULT_BLOCK_UID = Long.valueOf(0L);
   }
}
