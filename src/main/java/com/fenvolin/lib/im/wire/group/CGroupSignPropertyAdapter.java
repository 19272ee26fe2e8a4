/*
 * Serializes and parses a message whose only known field is an optional unsigned 32-bit value
 * under tag 1, and carries every other tag through as unknown fields. The Object-typed overrides
 * cast and delegate to sizeOf, writeBody and readBody. sizeOf and writeBody must agree, because
 * sizeOf gives the length prefix written ahead of writeBody's bytes when the message is nested.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupSignPropertyAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupSignProperty) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupSignProperty) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   CGroupSignPropertyAdapter() {
      // LENGTH_DELIMITED makes an enclosing writer prefix this message with its byte length.
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSignProperty.class);
   }

   public int sizeOf(CGroupSignProperty value) {
      // A null official adds nothing; official = 300 adds one tag byte plus two varint bytes, 3 in
      // all.
      return (value.official != null?UINT32.encodedSizeWithTag(1, value.official):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSignProperty value) throws IOException {
      if(value.official != null) {
         UINT32.encodeWithTag(writer, 1, value.official);
      }

      // Unknown fields kept from decoding are written back after the known one, so a round trip
      // keeps them.
      writer.writeBytes(value.unknownFields());
   }

   public CGroupSignProperty readBody(ProtoReader reader) throws IOException {
      CGroupSignPropertyBuilder builder = new CGroupSignPropertyBuilder();
      long token = reader.beginMessage();

      while (true) {
         int tag = reader.nextTag();
         if(tag == -1) {
            reader.endMessage(token);
            return builder.build();
         }

         switch (tag) {
            case 1:
               // A repeated tag 1 overwrites the earlier value, so the last one wins.
               builder.setOfficial(UINT32.decode(reader));
               break;
            default:
               // Any other tag is read raw by its wire type and stored, so build() and writeBody
               // carry it along.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
         }
      }
   }


}
