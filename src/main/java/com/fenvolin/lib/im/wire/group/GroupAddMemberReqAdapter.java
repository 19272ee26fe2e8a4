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
 * Field numbers are gid 1 and add_uid 2, both through j. sizeOf, writeBody and readBody must use
 * the same numbers.
 */
final class GroupAddMemberReqAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int a(Object value) {
      return sizeOf((CGroupAddMemberReq) value);
   }

   @Override
   public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
      writeBody(writer, (CGroupAddMemberReq) value);
   }

   @Override
   public Object b(ProtoReader reader) {
      return readBody(reader);
   }

   GroupAddMemberReqAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberReq.class);
   }

   public int sizeOf(CGroupAddMemberReq value) {
      // Each null field adds 0, so a message with neither field set sizes to the unknownFields
      // size alone.
      return (value.gid != null?j.a(1, value.gid):0) + (value.add_uid != null?j.a(2, value.add_uid):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupAddMemberReq value) throws EOFException, InterruptedIOException,
         ProtocolException {
      if(value.gid != null) {
         j.a(writer, 1, value.gid);
      }

      if(value.add_uid != null) {
         j.a(writer, 2, value.add_uid);
      }

      // unknownFields are written after the known fields.
      writer.a(value.unknownFields());
   }

   public CGroupAddMemberReq readBody(ProtoReader reader) {
      GroupAddMemberReqBuilder builder = new GroupAddMemberReqBuilder();
      long token = reader.a();

      while (true) {
         int tag = reader.b();
         if(tag == -1) {
            reader.a(token);
            return builder.build();
         }

         // A repeated tag overwrites the earlier value. Any tag but 1 or 2 is read with its own
         // encoding.
         switch (tag) {
            case 1:
               builder.setGid(j.b(reader));
               break;
            case 2:
               builder.setAddUid(j.b(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.c();
               builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
         }
      }
   }


}
