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
 * Field numbers are gid 1, uid 2 and time 3. sizeOf, writeBody and the readBody switch must agree
 * on them.
 */
final class GroupSetSilencedReqAdapter extends ProtoAdapter{
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int a(Object value) {
      return sizeOf((CGroupSetSilencedReq) value);
   }

   @Override
   public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
      writeBody(writer, (CGroupSetSilencedReq) value);
   }

   @Override
   public Object b(ProtoReader reader) {
      return readBody(reader);
   }

   GroupSetSilencedReqAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSetSilencedReq.class);
   }

   public int sizeOf(CGroupSetSilencedReq value) {
      // A null field adds 0, matching the null checks in writeBody. With only gid set, the total
      // is the gid term plus the unknownFields size.
      return (value.gid != null?j.a(1, value.gid):0) + (value.uid != null?j.a(2, value.uid):0) + (value.time != null?e.a(3, value.time):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSetSilencedReq value) throws EOFException, InterruptedIOException,
         ProtocolException {
      if(value.gid != null) {
         j.a(writer, 1, value.gid);
      }

      if(value.uid != null) {
         j.a(writer, 2, value.uid);
      }

      if(value.time != null) {
         e.a(writer, 3, value.time);
      }

      // unknownFields are written last, after the known fields.
      writer.a(value.unknownFields());
   }

   public CGroupSetSilencedReq readBody(ProtoReader reader) {
      GroupSetSilencedReqBuilder builder = new GroupSetSilencedReqBuilder();
      long token = reader.a();

      while (true) {
         int tag = reader.b();
         if(tag == -1) {
            reader.a(token);
            return builder.build();
         }

         // A tag repeated in the input calls its setter again, so the last value wins.
         switch (tag) {
            case 1:
               builder.setGid(j.b(reader));
               break;
            case 2:
               builder.setUid(j.b(reader));
               break;
            case 3:
               builder.setTime(e.b(reader));
               break;
            // Tags other than 1 to 3 are read with their own encoding rather than rejected.
            default:
               FieldEncoding fieldEncoding = reader.c();
               builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
         }
      }
   }


}
