/*
 * Handles a message with no known fields, so its whole content is whatever tags arrive, kept as
 * unknown fields. readBody funnels every tag into GroupAddMemberAckRespBuilder, and writeBody
 * writes those stored bytes back, so decode followed by encode keeps them.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupAddMemberAckRespAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int encodedSize(Object value) {
      return sizeOf((CGroupAddMemberAckResp) value);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      writeBody(writer, (CGroupAddMemberAckResp) value);
   }

   @Override
   public Object decode(ProtoReader reader) throws IOException {
      return readBody(reader);
   }

   GroupAddMemberAckRespAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberAckResp.class);
   }

   public int sizeOf(CGroupAddMemberAckResp value) {
      // An empty message has size 0; only stored unknown fields contribute.
      return value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupAddMemberAckResp value) throws IOException {
      writer.writeBytes(value.unknownFields());
   }

   public CGroupAddMemberAckResp readBody(ProtoReader reader) throws IOException {
      GroupAddMemberAckRespBuilder builder = new GroupAddMemberAckRespBuilder();
      long token = reader.beginMessage();

      while (true) {
         int tag = reader.nextTag();
         if(tag == -1) {
            // endMessage closes the range opened by beginMessage, so an enclosing reader resumes
            // after this message.
            reader.endMessage(token);
            return builder.build();
         }

         // No tag is recognized here, so each one is read raw by its wire type and stored.
         FieldEncoding fieldEncoding = reader.peekFieldEncoding();
         builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
   }

}
