/*
 * Converts client header messages to and from protobuf bytes: four optional string fields with
 * tags 1 to 4, plus any unknown fields. encodedSize and encode must agree byte for byte, because a
 * length-delimited message is written after its length prefix. decode fills a ClientHeaderBuilder
 * and builds the message once the reader reaches the end of the message.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class ClientHeaderAdapter extends ProtoAdapter<CProtocolClientHeader> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  ClientHeaderAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CProtocolClientHeader.class);
  }

  @Override
  public int encodedSize(CProtocolClientHeader value) {
    // Each present string costs a key byte, a varint length and its UTF-8 bytes, so sid "ab" adds
    // 1 + 1 + 2 = 4; a null field adds nothing.
    return (value.sid != null ? STRING.encodedSizeWithTag(1, value.sid) : 0)
        + (value.uss != null ? STRING.encodedSizeWithTag(2, value.uss) : 0)
        + (value.kd_token != null ? STRING.encodedSizeWithTag(3, value.kd_token) : 0)
        + (value.sign != null ? STRING.encodedSizeWithTag(4, value.sign) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, CProtocolClientHeader value) throws IOException {
    if (value.sid != null) STRING.encodeWithTag(writer, 1, value.sid);
    if (value.uss != null) STRING.encodeWithTag(writer, 2, value.uss);
    if (value.kd_token != null) STRING.encodeWithTag(writer, 3, value.kd_token);
    if (value.sign != null) STRING.encodeWithTag(writer, 4, value.sign);
    // Unknown fields kept from decoding are written last, after tag 4, so a round trip can move
    // them behind the known fields.
    writer.writeBytes(value.unknownFields());
  }

  /**
   * Reads tags until nextTag() returns -1; unknown tags are kept on the builder, not dropped, and the
   * token from a() is handed back before building.
   */
  @Override
  public CProtocolClientHeader decode(com.squareup.wire.ProtoReader reader) throws IOException {
    ClientHeaderBuilder builder = new ClientHeaderBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // A repeated tag overwrites the earlier value, so the last occurrence wins; tags that
        // never appear stay null.
        case 1: builder.setSid(STRING.decode(reader)); break;
        case 2: builder.setUss(STRING.decode(reader)); break;
        case 3: builder.setKdToken(STRING.decode(reader)); break;
        case 4: builder.setSign(STRING.decode(reader)); break;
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
