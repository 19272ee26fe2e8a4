/*
 * Encodes and decodes a message with gid (tag 1), from_uid (tag 2) and msgid (tag 4) as unsigned
 * 64-bit varints and session (tag 3) as raw bytes, each optional, with unknown tags passed
 * through. readBody fills a GroupAddMemberNotifyBuilder and returns its build(). writeBody emits
 * present fields in tag order, and its output length must equal sizeOf because that value is
 * written as the length prefix when the message is nested.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupAddMemberNotifyAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupAddMemberNotify) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupAddMemberNotify) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   GroupAddMemberNotifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberNotify.class);
   }

   public int sizeOf(CGroupAddMemberNotify value) {
      // BYTES fields cost a tag byte, a varint length and the content: a 5-byte session adds 1 + 1
      // + 5 = 7.
      return (value.gid != null?UINT64.encodedSizeWithTag(1, value.gid):0) + (value.from_uid != null?UINT64.encodedSizeWithTag(2, value.from_uid):0) + (value.session != null?BYTES.encodedSizeWithTag(3, value.session):0) + (value.msgid != null?UINT64.encodedSizeWithTag(4, value.msgid):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupAddMemberNotify value) throws IOException {
      if(value.gid != null) {
         UINT64.encodeWithTag(writer, 1, value.gid);
      }

      if(value.from_uid != null) {
         UINT64.encodeWithTag(writer, 2, value.from_uid);
      }

      if(value.session != null) {
         // An empty but non-null session is still written, as a tag plus zero length.
         BYTES.encodeWithTag(writer, 3, value.session);
      }

      if(value.msgid != null) {
         UINT64.encodeWithTag(writer, 4, value.msgid);
      }

      writer.writeBytes(value.unknownFields());
   }

   public CGroupAddMemberNotify readBody(ProtoReader reader) throws IOException {
      GroupAddMemberNotifyBuilder builder = new GroupAddMemberNotifyBuilder();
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
               builder.setFromUid(UINT64.decode(reader));
               break;
            case 3:
               // A repeated tag 3 replaces the earlier session rather than joining them.
               builder.setSession(BYTES.decode(reader));
               break;
            case 4:
               builder.setMsgid(UINT64.decode(reader));
               break;
            default:
               // Other tags keep their raw value and wire type, stored for writeBody to re-emit.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
         }
      }
   }


}
