/*
 * Encodes and decodes a request carrying two optional unsigned 64-bit values, gid under tag 1 and
 * add_uid under tag 2, plus any unknown tags. decode reads through readBody into
 * GroupAddMemberReqBuilder. encode writes through writeBody, which must emit exactly sizeOf bytes
 * because that count prefixes the nested message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupAddMemberReqAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupAddMemberReq) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupAddMemberReq) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   GroupAddMemberReqAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberReq.class);
   }

   public int sizeOf(CGroupAddMemberReq value) {
      // For example, gid = 5 and add_uid = 200 give (1 + 1) + (1 + 2) = 5 bytes; a null field adds
      // 0.
      return (value.gid != null?UINT64.encodedSizeWithTag(1, value.gid):0) + (value.add_uid != null?UINT64.encodedSizeWithTag(2, value.add_uid):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupAddMemberReq value) throws IOException {
      if(value.gid != null) {
         UINT64.encodeWithTag(writer, 1, value.gid);
      }

      if(value.add_uid != null) {
         UINT64.encodeWithTag(writer, 2, value.add_uid);
      }

      // Unknown fields go last, after the known ones, and are written as stored.
      writer.writeBytes(value.unknownFields());
   }

   public CGroupAddMemberReq readBody(ProtoReader reader) throws IOException {
      GroupAddMemberReqBuilder builder = new GroupAddMemberReqBuilder();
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
               // Tag 2 fills the builder's addUid; a later duplicate overwrites it.
               builder.setAddUid(UINT64.decode(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               // Unrecognized tags are kept raw so writeBody can re-emit them.
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
         }
      }
   }


}
