/*
 * Immutable Wire message with ten optional fields under tags 1 to 10, mixing uint64, uint32,
 * string and bytes values; CContactInfoAdapter does the encoding. equals, hashCode and toString
 * all walk the fields in tag order, and unknown fields also take part in equality and hashing.
 * newBuilder copies every value into a CContactInfoBuilder, so a changed copy can be built without
 * touching this instance. The DEFAULT_ constants hold per-field default values, and the
 * constructors store nulls as given rather than replacing them with those defaults.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CContactInfo extends Message<CContactInfo, CContactInfoBuilder> {
   public static final ProtoAdapter<CContactInfo> ADAPTER;
   public static final Long DEFAULT_UID;
   public static final String DEFAULT_SID = "";
   public static final String DEFAULT_NAME = "";
   public static final ByteString DEFAULT_LAST_MSG_DATA;
   public static final Integer DEFAULT_UNREAD;
   public static final String DEFAULT_HEADIMG = "";
   public static final String DEFAULT_MEMO = "";
   public static final Integer DEFAULT_ISBLOCK;
   public static final String DEFAULT_EX_INFO = "";
   public static final Long DEFAULT_TIME;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
   )
   public final Long uid;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String sid;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public final String name;
   /**
    * last_msg_data is kept as an opaque byte string and is not parsed by this class.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 4
   )
   public final ByteString last_msg_data;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 5
   )
   public final Integer unread;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String headimg;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
   )
   public final String memo;
   /**
    * isblock is a uint32 on the wire, so values other than 0 and 1 can be received, and they are
    * kept as they are.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 8
   )
   public final Integer isblock;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
   )
   public final String ex_info;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 10
   )
   public final Long time;
   private static final long serialVersionUID = 0L;

   public CContactInfo(Long uid, String sid, String name, ByteString last_msg_data, Integer unread, String headimg, String memo, Integer isblock, String ex_info, Long time) {
      this(uid, sid, name, last_msg_data, unread, headimg, memo, isblock, ex_info, time, ByteString.EMPTY);
   }

   /**
    * Every field is assigned directly, so a null argument leaves that field unset: it is skipped
    * by toString and compared as null by equals and hashCode.
    */
   public CContactInfo(Long uid, String sid, String name, ByteString last_msg_data, Integer unread, String headimg, String memo, Integer isblock, String ex_info, Long time, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.uid = uid;
      this.sid = sid;
      this.name = name;
      this.last_msg_data = last_msg_data;
      this.unread = unread;
      this.headimg = headimg;
      this.memo = memo;
      this.isblock = isblock;
      this.ex_info = ex_info;
      this.time = time;
   }

   /**
    * The builder names differ for last_msg_data and ex_info (lastMsgData, exInfo). Any new field
    * must also be copied here, or it is lost when a message is rebuilt.
    */
   public CContactInfoBuilder newBuilder() {
      CContactInfoBuilder builder = new CContactInfoBuilder();
      builder.uid = this.uid;
      builder.sid = this.sid;
      builder.name = this.name;
      builder.lastMsgData = this.last_msg_data;
      builder.unread = this.unread;
      builder.headimg = this.headimg;
      builder.memo = this.memo;
      builder.isblock = this.isblock;
      builder.exInfo = this.ex_info;
      builder.time = this.time;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      boolean result;
      if(other != this) {
         if(!(other instanceof CContactInfo)) {
            result = false;
         } else {
            CContactInfo info = (CContactInfo)other;
            // Unknown fields are compared first, then each declared field in tag order, and the
            // first mismatch ends the check.
            if(!Internal.equals(this.unknownFields(), info.unknownFields()) || !Internal.equals(this.uid, info.uid) || !Internal.equals(this.sid, info.sid) || !Internal.equals(this.name, info.name) || !Internal.equals(this.last_msg_data, info.last_msg_data) || !Internal.equals(this.unread, info.unread) || !Internal.equals(this.headimg, info.headimg) || !Internal.equals(this.memo, info.memo) || !Internal.equals(this.isblock, info.isblock) || !Internal.equals(this.ex_info, info.ex_info) || !Internal.equals(this.time, info.time)) {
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
      // The hash starts from the unknown-field hash U and folds each field in as result =
      // (fieldHash + result) * 37, with nulls counting as 0. After two fields it is ((37U +
      // uidHash) * 37 + sidHash) * 37. The value is cached in Message's hashCode field and is
      // recomputed only while it is 0.
      int result = this.hashCode;
      int timeHash;
      if(result == 0) {
         int base = this.unknownFields().hashCode() * 37;
         int fieldHash;
         if(this.uid != null) {
            fieldHash = this.uid.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + base) * 37;
         if(this.sid != null) {
            fieldHash = this.sid.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.name != null) {
            fieldHash = this.name.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.last_msg_data != null) {
            fieldHash = this.last_msg_data.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.unread != null) {
            fieldHash = this.unread.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.headimg != null) {
            fieldHash = this.headimg.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.memo != null) {
            fieldHash = this.memo.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.isblock != null) {
            fieldHash = this.isblock.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.ex_info != null) {
            fieldHash = this.ex_info.hashCode();
         } else {
            fieldHash = 0;
         }

         result = (fieldHash + result) * 37;
         if(this.time != null) {
            timeHash = this.time.hashCode();
         } else {
            timeHash = 0;
         }

         // time, the last field, is added without the trailing multiply by 37.
         result += timeHash;
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Only non-null fields are printed, in tag order, and last_msg_data appears as ByteString's own
    * toString renders it.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.uid != null) {
         builder.append(", uid=").append(this.uid);
      }

      if(this.sid != null) {
         builder.append(", sid=").append(this.sid);
      }

      if(this.name != null) {
         builder.append(", name=").append(this.name);
      }

      if(this.last_msg_data != null) {
         builder.append(", last_msg_data=").append(this.last_msg_data);
      }

      if(this.unread != null) {
         builder.append(", unread=").append(this.unread);
      }

      if(this.headimg != null) {
         builder.append(", headimg=").append(this.headimg);
      }

      if(this.memo != null) {
         builder.append(", memo=").append(this.memo);
      }

      if(this.isblock != null) {
         builder.append(", isblock=").append(this.isblock);
      }

      if(this.ex_info != null) {
         builder.append(", ex_info=").append(this.ex_info);
      }

      if(this.time != null) {
         builder.append(", time=").append(this.time);
      }

      // Cutting the leading ", " means that, for example, uid 9 and unread 2 print as
      // CContactInfo{uid=9, unread=2}.
      return builder.replace(0, 2, "CContactInfo{").append('}').toString();
   }

   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      // ADAPTER must be set before any constructor runs, because each constructor passes it to
      // Message. The other defaults are boxed zeros and ByteString.EMPTY.
      ADAPTER = new CContactInfoAdapter();
      DEFAULT_UID = Long.valueOf(0L);
      DEFAULT_LAST_MSG_DATA = ByteString.EMPTY;
      DEFAULT_UNREAD = Integer.valueOf(0);
      DEFAULT_ISBLOCK = Integer.valueOf(0);
      DEFAULT_TIME = Long.valueOf(0L);
   }
}
