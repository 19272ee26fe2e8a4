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
 * No fields are declared, so sizing, writing and reading deal only in unknownFields.
 */
final class GroupSetSilencedRespAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int a(Object value) {
      return sizeOf((CGroupSetSilencedResp) value);
   }

   @Override
   public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
      writeBody(writer, (CGroupSetSilencedResp) value);
   }

   @Override
   public Object b(ProtoReader reader) {
      return readBody(reader);
   }

   GroupSetSilencedRespAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSetSilencedResp.class);
   }

   /**
    * An empty response sizes to 0.
    */
   public int sizeOf(CGroupSetSilencedResp value) {
      return value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSetSilencedResp value) throws EOFException, InterruptedIOException,
         ProtocolException {
      writer.a(value.unknownFields());
   }

   public CGroupSetSilencedResp readBody(ProtoReader reader) {
      GroupSetSilencedRespBuilder builder = new GroupSetSilencedRespBuilder();
      long token = reader.a();

      while (true) {
         int tag = reader.b();
         // Tag -1 ends reading; the token from before the loop must be returned here, paired with
         // that earlier call.
         if(tag == -1) {
            reader.a(token);
            return builder.build();
         }

         // Every tag takes this path and is read by the raw adapter of its encoding.
         FieldEncoding fieldEncoding = reader.c();
         builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
      }
   }


}
