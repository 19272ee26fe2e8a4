/*
 * Handles a response with no known fields. Every tag read by readBody is stored in
 * GroupSetSilencedRespBuilder as an unknown field, and writeBody writes those stored bytes back.
 * sizeOf counts only those bytes, so it agrees with writeBody, and an empty response is zero bytes
 * long.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupSetSilencedRespAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupSetSilencedResp) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupSetSilencedResp) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   GroupSetSilencedRespAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSetSilencedResp.class);
   }

   public int sizeOf(CGroupSetSilencedResp value) {
      return value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSetSilencedResp value) throws IOException {
      // Writes the stored unknown fields verbatim; nothing else belongs to this message.
      writer.writeBytes(value.unknownFields());
   }

   public CGroupSetSilencedResp readBody(ProtoReader reader) throws IOException {
      GroupSetSilencedRespBuilder builder = new GroupSetSilencedRespBuilder();
      // beginMessage bounds reading to this message; endMessage with the same token closes that
      // bound once nextTag returns -1.
      long token = reader.beginMessage();

      while (true) {
         int tag = reader.nextTag();
         if(tag == -1) {
            reader.endMessage(token);
            return builder.build();
         }

         // With no recognized tags, each field's wire type chooses the raw adapter that reads and
         // keeps its value.
         FieldEncoding fieldEncoding = reader.peekFieldEncoding();
         builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
   }


}
