/*
 * Serializes and parses CProtocolServerResp messages in protobuf wire format through Wire's
 * ProtoAdapter. The three ProtoAdapter overrides hand off to computeSize, writeFields and
 * readMessage, so both directions share one mapping of tags 1 to 10 onto the response's fields.
 * Encoding skips null singular fields and appends the unknown-field bytes kept on the message.
 * Decoding fills a ServerRespBuilder tag by tag and builds it once the reader reports the end of
 * the message.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class ProtocolServerRespAdapter extends ProtoAdapter<CProtocolServerResp> {
   static {
      if(Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   ProtocolServerRespAdapter() {
      // LENGTH_DELIMITED tells Wire that this message gets a length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, CProtocolServerResp.class);
   }

   @Override
   public int encodedSize(CProtocolServerResp resp) {
      return this.computeSize(resp);
   }

   @Override
   public void encode(ProtoWriter writer, CProtocolServerResp resp) throws IOException {
      this.writeFields(writer, resp);
   }

   @Override
   public CProtocolServerResp decode(ProtoReader reader) throws IOException {
      return this.readMessage(reader);
   }

   /**
    * Adds the tagged size of each non-null singular field, the size of every vcode_picdata element
    * under tag 10, and the raw unknown-field bytes. It must count exactly what writeFields emits,
    * because Wire uses encodedSize as the length prefix of a nested message, and a mismatch throws
    * off everything read after it.
    */
   public int computeSize(CProtocolServerResp resp) {
      return (resp.cmd != null?STRING.encodedSizeWithTag(1, resp.cmd):0) + (resp.sub_cmd != null?STRING.encodedSizeWithTag(2, resp.sub_cmd):0) + (resp.version != null?STRING.encodedSizeWithTag(3, resp.version):0) + (resp.uid != null?UINT64.encodedSizeWithTag(4, resp.uid):0) + (resp.seq != null?UINT32.encodedSizeWithTag(5, resp.seq):0) + (resp.type != null?EConstPackTypes.ADAPTER.encodedSizeWithTag(6, resp.type):0) + (resp.code != null?UINT32.encodedSizeWithTag(7, resp.code):0) + (resp.protocol_content != null?BYTES.encodedSizeWithTag(8, resp.protocol_content):0) + (resp.vcode_session != null?BYTES.encodedSizeWithTag(9, resp.vcode_session):0) + BYTES.asRepeated().encodedSizeWithTag(10, resp.vcode_picdata) + resp.unknownFields().size();
   }

   /**
    * Fields are written in tag order 1 through 10, and a null field writes nothing, so the reader
    * sees that field as absent.
    */
   public void writeFields(ProtoWriter writer, CProtocolServerResp resp) throws IOException {
      if(resp.cmd != null) {
         STRING.encodeWithTag(writer, 1, resp.cmd);
      }

      if(resp.sub_cmd != null) {
         STRING.encodeWithTag(writer, 2, resp.sub_cmd);
      }

      if(resp.version != null) {
         STRING.encodeWithTag(writer, 3, resp.version);
      }

      if(resp.uid != null) {
         UINT64.encodeWithTag(writer, 4, resp.uid);
      }

      if(resp.seq != null) {
         UINT32.encodeWithTag(writer, 5, resp.seq);
      }

      if(resp.type != null) {
         EConstPackTypes.ADAPTER.encodeWithTag(writer, 6, resp.type);
      }

      if(resp.code != null) {
         UINT32.encodeWithTag(writer, 7, resp.code);
      }

      if(resp.protocol_content != null) {
         BYTES.encodeWithTag(writer, 8, resp.protocol_content);
      }

      if(resp.vcode_session != null) {
         BYTES.encodeWithTag(writer, 9, resp.vcode_session);
      }

      if(resp.vcode_picdata != null) {
         BYTES.asRepeated().encodeWithTag(writer, 10, resp.vcode_picdata);
      }

      // Unknown fields gathered during decoding are written back unchanged, so a response passed
      // through this adapter keeps tags it does not model.
      writer.writeBytes(resp.unknownFields());
   }

   public CProtocolServerResp readMessage(ProtoReader reader) throws IOException {
      ServerRespBuilder builder = new ServerRespBuilder();
      // The token from beginMessage must be handed to endMessage, which closes the
      // length-delimited scope opened here.
      long token = reader.beginMessage();

      while(true) {
         int tag = reader.nextTag();
         // -1 marks the end of the message
         if(tag == -1) {
            reader.endMessage(token);
            return builder.build();
         }

         switch(tag) {
         case 1:
            builder.setCmd(STRING.decode(reader));
            break;
         case 2:
            builder.setSubCmd(STRING.decode(reader));
            break;
         case 3:
            builder.setVersion(STRING.decode(reader));
            break;
         case 4:
            builder.setUid(UINT64.decode(reader));
            break;
         case 5:
            builder.setSeq(UINT32.decode(reader));
            break;
         case 6:
            try {
               // When decoding fails, setType is skipped, so the raw number travels only in
               // unknownFields, and writeFields re-emits it from there.
               builder.setType(EConstPackTypes.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException ex) {
               // unknown enum values are kept as unknown fields
               builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(ex.value));
            }
            break;
         case 7:
            builder.setCode(UINT32.decode(reader));
            break;
         case 8:
            builder.setProtocolContent(BYTES.decode(reader));
            break;
         case 9:
            builder.setVcodeSession(BYTES.decode(reader));
            break;
         case 10:
            // Each tag-10 occurrence appends one element, so a response with three picture chunks
            // gives a three-element list in arrival order.
            builder.vcode_picdata.add(BYTES.decode(reader));
            break;
         default:
            // An unrecognised tag is read with the raw adapter for its wire encoding and stored,
            // so readMessage keeps working when the sender adds fields.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
         }
      }
   }
}
