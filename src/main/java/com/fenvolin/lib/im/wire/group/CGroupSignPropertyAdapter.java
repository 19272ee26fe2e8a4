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
 * official is field 1 and the only declared field; sizeOf, writeBody and readBody must use the
 * same number.
 */
final class CGroupSignPropertyAdapter extends ProtoAdapter {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   @Override
   public int a(Object value) {
      return sizeOf((CGroupSignProperty) value);
   }

   @Override
   public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
      writeBody(writer, (CGroupSignProperty) value);
   }

   @Override
   public Object b(ProtoReader reader) {
      return readBody(reader);
   }

   CGroupSignPropertyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CGroupSignProperty.class);
   }

   public int sizeOf(CGroupSignProperty value) {
      // With official null, the size is only the unknownFields size, which is 0 for an empty
      // message.
      return (value.official != null?e.a(1, value.official):0) + value.unknownFields().size();
   }

   public void writeBody(ProtoWriter writer, CGroupSignProperty value) throws EOFException, InterruptedIOException,
         ProtocolException {
      if(value.official != null) {
         e.a(writer, 1, value.official);
      }

      // unknownFields are written after official.
      writer.a(value.unknownFields());
   }

   public CGroupSignProperty readBody(ProtoReader reader) {
      CGroupSignPropertyBuilder builder = new CGroupSignPropertyBuilder();
      long token = reader.a();

      while (true) {
         int tag = reader.b();
         if(tag == -1) {
            reader.a(token);
            return builder.build();
         }

         // A repeated tag 1 overwrites the earlier value. Any other tag is read with its own
         // encoding instead of being rejected.
         switch (tag) {
            case 1:
               builder.setOfficial(e.b(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.c();
               builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
         }
      }
   }


}
