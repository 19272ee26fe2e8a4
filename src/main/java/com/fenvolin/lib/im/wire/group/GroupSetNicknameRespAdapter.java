/*
 * Handles a response with no known fields. readBody stores every incoming tag in
 * GroupSetNicknameRespBuilder as an unknown field, and writeBody writes those stored bytes back.
 * sizeOf returns only their length, which matches what writeBody emits.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupSetNicknameRespAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupSetNicknameResp) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupSetNicknameResp) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   GroupSetNicknameRespAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSetNicknameResp.class);
   }

   public int sizeOf(CGroupSetNicknameResp value) {
      // Zero when nothing was stored, so an empty response encodes to no bytes.
      return value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSetNicknameResp value) throws IOException {
      writer.writeBytes(value.unknownFields());
   }

   public CGroupSetNicknameResp readBody(ProtoReader reader) throws IOException {
      GroupSetNicknameRespBuilder builder = new GroupSetNicknameRespBuilder();
      // The token from beginMessage must go back to endMessage at the -1 tag, so an enclosing
      // reader continues past this message.
      long token = reader.beginMessage();

      while (true) {
         int tag = reader.nextTag();
         if(tag == -1) {
            reader.endMessage(token);
            return builder.buildResponse();
         }

         // Every tag is unknown here; its wire type picks the raw adapter that reads the value.
         FieldEncoding fieldEncoding = reader.peekFieldEncoding();
         builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
   }

}
