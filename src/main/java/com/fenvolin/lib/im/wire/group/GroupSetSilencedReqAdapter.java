/*
 * Encodes and decodes a request with gid (tag 1) and uid (tag 2) as unsigned 64-bit varints and
 * time (tag 3) as an unsigned 32-bit varint, each optional, with other tags carried as unknown
 * fields. readBody fills GroupSetSilencedReqBuilder. writeBody writes non-null fields in tag order
 * and must produce exactly sizeOf bytes, because that count is written as the length prefix when
 * the message is nested.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupSetSilencedReqAdapter extends ProtoAdapter{
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupSetSilencedReq) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupSetSilencedReq) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   GroupSetSilencedReqAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSetSilencedReq.class);
   }

   public int sizeOf(CGroupSetSilencedReq value) {
      // For example, gid = 1, uid = 2 and time = 3600 give (1 + 1) + (1 + 1) + (1 + 2) = 7 bytes;
      // null fields count 0.
      return (value.gid != null?UINT64.encodedSizeWithTag(1, value.gid):0) + (value.uid != null?UINT64.encodedSizeWithTag(2, value.uid):0) + (value.time != null?UINT32.encodedSizeWithTag(3, value.time):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSetSilencedReq value) throws IOException {
      if(value.gid != null) {
         UINT64.encodeWithTag(writer, 1, value.gid);
      }

      if(value.uid != null) {
         UINT64.encodeWithTag(writer, 2, value.uid);
      }

      if(value.time != null) {
         // time uses the 32-bit adapter, unlike the two 64-bit ids, so sizeOf and readBody must
         // use UINT32 for tag 3 too.
         UINT32.encodeWithTag(writer, 3, value.time);
      }

      writer.writeBytes(value.unknownFields());
   }

   public CGroupSetSilencedReq readBody(ProtoReader reader) throws IOException {
      GroupSetSilencedReqBuilder builder = new GroupSetSilencedReqBuilder();
      long token = reader.beginMessage();

      while (true) {
         int tag = reader.nextTag();
         if(tag == -1) {
            reader.endMessage(token);
            return builder.build();
         }

         switch (tag) {
            case 1:
               builder.setGid(UINT64.decode(reader));
               break;
            case 2:
               builder.setUid(UINT64.decode(reader));
               break;
            case 3:
               // A repeated tag 3 overwrites the earlier one, leaving the last time read.
               builder.setTime(UINT32.decode(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               // Unknown tags are read raw and kept for writeBody to re-emit after the known
               // fields.
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
         }
      }
   }


}
