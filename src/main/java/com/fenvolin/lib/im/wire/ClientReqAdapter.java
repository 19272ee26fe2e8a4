/*
 * Converts client request messages to and from protobuf bytes: eleven optional fields with tags 1
 * to 11 of string, unsigned integer, enum, byte and nested-header types, plus unknown fields.
 * encodedSize, encode and decode list the same tags in the same order, so a field added to one
 * must be added to all three and to ClientReqBuilder. Decoding fills a ClientReqBuilder and keeps
 * anything it cannot map, such as unlisted tags or unlisted enum numbers, as unknown fields.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class ClientReqAdapter extends ProtoAdapter<CProtocolClientReq> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  ClientReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CProtocolClientReq.class);
  }

  @Override
  public int encodedSize(CProtocolClientReq value) {
    return (value.cmd != null ? STRING.encodedSizeWithTag(1, value.cmd) : 0)
        + (value.sub_cmd != null ? STRING.encodedSizeWithTag(2, value.sub_cmd) : 0)
        + (value.version != null ? STRING.encodedSizeWithTag(3, value.version) : 0)
        + (value.uid != null ? UINT64.encodedSizeWithTag(4, value.uid) : 0)
        + (value.seq != null ? UINT32.encodedSizeWithTag(5, value.seq) : 0)
        + (value.source_type != null ? EConstSourceTypes.ADAPTER.encodedSizeWithTag(6, value.source_type) : 0)
        + (value.protocol_content != null ? BYTES.encodedSizeWithTag(7, value.protocol_content) : 0)
        + (value.vcode_session != null ? BYTES.encodedSizeWithTag(8, value.vcode_session) : 0)
        + (value.vcode_usdata != null ? BYTES.encodedSizeWithTag(9, value.vcode_usdata) : 0)
        + (value.inner_header != null ? CProtocolClientHeader.ADAPTER.encodedSizeWithTag(10, value.inner_header) : 0)
        + (value.client_version != null ? STRING.encodedSizeWithTag(11, value.client_version) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, CProtocolClientReq value) throws IOException {
    if (value.cmd != null) STRING.encodeWithTag(writer, 1, value.cmd);
    if (value.sub_cmd != null) STRING.encodeWithTag(writer, 2, value.sub_cmd);
    if (value.version != null) STRING.encodeWithTag(writer, 3, value.version);
    if (value.uid != null) UINT64.encodeWithTag(writer, 4, value.uid);
    if (value.seq != null) UINT32.encodeWithTag(writer, 5, value.seq);
    if (value.source_type != null) EConstSourceTypes.ADAPTER.encodeWithTag(writer, 6, value.source_type);
    if (value.protocol_content != null) BYTES.encodeWithTag(writer, 7, value.protocol_content);
    if (value.vcode_session != null) BYTES.encodeWithTag(writer, 8, value.vcode_session);
    if (value.vcode_usdata != null) BYTES.encodeWithTag(writer, 9, value.vcode_usdata);
    if (value.inner_header != null) CProtocolClientHeader.ADAPTER.encodeWithTag(writer, 10, value.inner_header);
    if (value.client_version != null) STRING.encodeWithTag(writer, 11, value.client_version);
    // Unknown fields go after tag 11 even if they arrived earlier in the input.
    writer.writeBytes(value.unknownFields());
  }

  /**
   * The loop ends when nextTag() returns -1; any tag not listed is stored as unknown using the encoding
   * read for it.
   */
  @Override
  public CProtocolClientReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    ClientReqBuilder builder = new ClientReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setCmd(STRING.decode(reader)); break;
        case 2: builder.setSubCmd(STRING.decode(reader)); break;
        case 3: builder.setVersion(STRING.decode(reader)); break;
        case 4: builder.setUid(UINT64.decode(reader)); break;
        case 5: builder.setSeq(UINT32.decode(reader)); break;
        // A number with no matching constant throws here. Catching it keeps the number as an
        // unknown varint under tag 6, so for example 7001 is kept as unknown and source_type stays
        // null.
        case 6: {
          try {
            builder.setSourceType(EConstSourceTypes.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        }
        case 7: builder.setProtocolContent(BYTES.decode(reader)); break;
        case 8: builder.setVcodeSession(BYTES.decode(reader)); break;
        case 9: builder.setVcodeUsdata(BYTES.decode(reader)); break;
        // The nested header is decoded through its own adapter, which reads only within the length
        // prefix written before it.
        case 10: builder.setInnerHeader(CProtocolClientHeader.ADAPTER.decode(reader)); break;
        case 11: builder.setClientVersion(STRING.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          break;
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
