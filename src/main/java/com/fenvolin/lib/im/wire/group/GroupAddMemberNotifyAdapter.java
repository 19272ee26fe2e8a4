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
 * Field numbers are gid 1, from_uid 2, session 3 and msgid 4. session goes through q, the Long
 * fields through j, and sizeOf, writeBody and readBody must agree on both the number and the
 * helper.
 */
final class GroupAddMemberNotifyAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int a(Object value) {
      return sizeOf((CGroupAddMemberNotify) value);
   }

   @Override
   public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
      writeBody(writer, (CGroupAddMemberNotify) value);
   }

   @Override
   public Object b(ProtoReader reader) {
      return readBody(reader);
   }

   GroupAddMemberNotifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberNotify.class);
   }

   public int sizeOf(CGroupAddMemberNotify value) {
      // A null field adds 0, in step with writeBody's null checks. With only session set, the
      // total is the session term plus the unknownFields size.
      return (value.gid != null?j.a(1, value.gid):0) + (value.from_uid != null?j.a(2, value.from_uid):0) + (value.session != null?q.a(3, value.session):0) + (value.msgid != null?j.a(4, value.msgid):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupAddMemberNotify value) throws EOFException, InterruptedIOException,
         ProtocolException {
      if(value.gid != null) {
         j.a(writer, 1, value.gid);
      }

      if(value.from_uid != null) {
         j.a(writer, 2, value.from_uid);
      }

      // session is the only ByteString field, and it must use q in all three methods.
      if(value.session != null) {
         q.a(writer, 3, value.session);
      }

      if(value.msgid != null) {
         j.a(writer, 4, value.msgid);
      }

      writer.a(value.unknownFields());
   }

   public CGroupAddMemberNotify readBody(ProtoReader reader) {
      GroupAddMemberNotifyBuilder builder = new GroupAddMemberNotifyBuilder();
      long token = reader.a();

      while (true) {
         int tag = reader.b();
         if(tag == -1) {
            reader.a(token);
            return builder.build();
         }

         // A repeated tag overwrites the earlier value. Tags other than 1 to 4 take the default
         // path.
         switch (tag) {
            case 1:
               builder.setGid(j.b(reader));
               break;
            case 2:
               builder.setFromUid(j.b(reader));
               break;
            case 3:
               builder.setSession(q.b(reader));
               break;
            case 4:
               builder.setMsgid(j.b(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.c();
               builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
         }
      }
   }


}
