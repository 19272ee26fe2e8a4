package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

/**
 * Converts CGroupJoinResp to and from protobuf wire bytes. Its only known field is ack_val, a
 * UINT32 at tag 1, which is written when it is non-null and followed by any unknown fields. decode
 * sets ack_val from tag 1 and stores every other tag as an unknown field on a
 * CGroupJoinRespBuilder before calling build.
 */
final class CGroupJoinRespAdapter extends ProtoAdapter<CGroupJoinResp> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinRespAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinResp.class);
  }

  public int encodedSize(CGroupJoinResp value) {
    // ack_val 1 at tag 1 takes 2 bytes, one key byte and one varint byte. A null ack_val leaves
    // the message as just its unknown fields.
    return (value.ack_val != null ? UINT32.encodedSizeWithTag(1, value.ack_val) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinResp value) throws IOException {
    if (value.ack_val != null) UINT32.encodeWithTag(writer, 1, value.ack_val);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupJoinResp decode(ProtoReader reader) throws IOException {
    CGroupJoinRespBuilder builder = new CGroupJoinRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setAckVal(UINT32.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
