/*
 * Encodes and decodes a message of four optional unsigned 64-bit values, gid under tag 1, sil_uid
 * under 2, msgid under 3 and turn under 4, plus unknown fields passed through. decode runs
 * readBody, which fills a CGroupSilencedMemberNotifyBuilder tag by tag. encode runs writeBody,
 * whose byte count must match sizeOf because that sum becomes the length prefix.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupSilencedMemberNotifyAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupSilencedMemberNotify) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupSilencedMemberNotify) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   CGroupSilencedMemberNotifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSilencedMemberNotify.class);
   }

   public int sizeOf(CGroupSilencedMemberNotify value) {
      // Each null field counts zero; for example, gid = 1000 and turn = 1 with the others null
      // give (1 + 2) + (1 + 1) = 5 bytes before unknown fields.
      return (value.gid != null?UINT64.encodedSizeWithTag(1, value.gid):0) + (value.sil_uid != null?UINT64.encodedSizeWithTag(2, value.sil_uid):0) + (value.msgid != null?UINT64.encodedSizeWithTag(3, value.msgid):0) + (value.turn != null?UINT64.encodedSizeWithTag(4, value.turn):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSilencedMemberNotify value) throws IOException {
      // Fields are written in tag order and only when non-null, matching the terms of sizeOf.
      if(value.gid != null) {
         UINT64.encodeWithTag(writer, 1, value.gid);
      }

      if(value.sil_uid != null) {
         UINT64.encodeWithTag(writer, 2, value.sil_uid);
      }

      if(value.msgid != null) {
         UINT64.encodeWithTag(writer, 3, value.msgid);
      }

      if(value.turn != null) {
         UINT64.encodeWithTag(writer, 4, value.turn);
      }

      writer.writeBytes(value.unknownFields());
   }

   public CGroupSilencedMemberNotify readBody(ProtoReader reader) throws IOException {
      CGroupSilencedMemberNotifyBuilder builder = new CGroupSilencedMemberNotifyBuilder();
      // beginMessage limits reading to this message's bytes; the token it returns is handed back
      // to endMessage once nextTag reports -1 at that limit.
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
               // Wire field sil_uid lands in the builder's silUid, and a later duplicate
               // overwrites it.
               builder.setSilUid(UINT64.decode(reader));
               break;
            case 3:
               builder.setMsgid(UINT64.decode(reader));
               break;
            case 4:
               builder.setTurn(UINT64.decode(reader));
               break;
            default:
               // Unrecognized tags are decoded raw by wire type and kept, so writeBody re-emits
               // them.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
         }
      }
   }


}
