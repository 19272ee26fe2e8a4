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
 * Field numbers are gid 1, sil_uid 2, msgid 3 and turn 4, all handled by the same j calls. The
 * three methods must keep these numbers in step.
 */
final class CGroupSilencedMemberNotifyAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int a(Object value) {
      return sizeOf((CGroupSilencedMemberNotify) value);
   }

   @Override
   public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
      writeBody(writer, (CGroupSilencedMemberNotify) value);
   }

   @Override
   public Object b(ProtoReader reader) {
      return readBody(reader);
   }

   CGroupSilencedMemberNotifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSilencedMemberNotify.class);
   }

   public int sizeOf(CGroupSilencedMemberNotify value) {
      // Each null field adds 0, and the sum must match what writeBody emits. For example, with
      // only gid and turn set, the total is those two terms plus the unknownFields size.
      return (value.gid != null?j.a(1, value.gid):0) + (value.sil_uid != null?j.a(2, value.sil_uid):0) + (value.msgid != null?j.a(3, value.msgid):0) + (value.turn != null?j.a(4, value.turn):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSilencedMemberNotify value) throws EOFException,
         InterruptedIOException, ProtocolException {
      // Fields are written in field-number order, then unknownFields.
      if(value.gid != null) {
         j.a(writer, 1, value.gid);
      }

      if(value.sil_uid != null) {
         j.a(writer, 2, value.sil_uid);
      }

      if(value.msgid != null) {
         j.a(writer, 3, value.msgid);
      }

      if(value.turn != null) {
         j.a(writer, 4, value.turn);
      }

      writer.a(value.unknownFields());
   }

   public CGroupSilencedMemberNotify readBody(ProtoReader reader) {
      CGroupSilencedMemberNotifyBuilder builder = new CGroupSilencedMemberNotifyBuilder();
      long token = reader.a();

      while (true) {
         int tag = reader.b();
         if(tag == -1) {
            reader.a(token);
            return builder.build();
         }

         // A repeated tag overwrites the earlier value. Tags other than 1 to 4 take the default
         // path and are read with their own encoding.
         switch (tag) {
            case 1:
               builder.setGid(j.b(reader));
               break;
            case 2:
               builder.setSilUid(j.b(reader));
               break;
            case 3:
               builder.setMsgid(j.b(reader));
               break;
            case 4:
               builder.setTurn(j.b(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.c();
               builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
         }
      }
   }


}
