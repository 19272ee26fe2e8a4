package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * The message declares no fields, so sizeOf and writeBody deal only in unknownFields, and an empty
 * message sizes to 0.
 */
final class GroupAddMemberAckRespAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int a(Object value) {
      return sizeOf((CGroupAddMemberAckResp) value);
   }

   @Override
   public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
      writeBody(writer, (CGroupAddMemberAckResp) value);
   }

   @Override
   public Object b(ProtoReader reader) {
      return readBody(reader);
   }

   /**
    * Registered as length-delimited, the encoding every protobuf message uses when nested.
    */
   GroupAddMemberAckRespAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberAckResp.class);
   }

   public int sizeOf(CGroupAddMemberAckResp value) {
      return value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupAddMemberAckResp value) throws EOFException, InterruptedIOException,
         ProtocolException {
      writer.a(value.unknownFields());
   }

   public CGroupAddMemberAckResp readBody(ProtoReader reader) {
      GroupAddMemberAckRespBuilder builder = new GroupAddMemberAckRespBuilder();
      long token = reader.a();

      while (true) {
         int tag = reader.b();
         // Tag -1 ends reading; the token from before the loop must be handed back before
         // returning.
         if(tag == -1) {
            reader.a(token);
            return builder.build();
         }

         // All tags come here and are read by the raw adapter of their encoding.
         FieldEncoding fieldEncoding = reader.c();
         builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
      }
   }

}
