/*
 * Converts CGroupJoinAckResp, a message with no declared fields, to and from wire bytes. decode
 * sends every tag down the unknown-field path, and encode and encodedSize deal only with those
 * unknown fields. As a result, fields received are carried through a decode followed by a
 * re-encode.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupJoinAckRespAdapter extends ProtoAdapter<CGroupJoinAckResp> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinAckRespAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinAckResp.class);
  }

  public int encodedSize(CGroupJoinAckResp value) {
    // An empty message has no unknown fields and so encodes to zero bytes.
    return value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinAckResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  public CGroupJoinAckResp decode(ProtoReader reader) throws IOException {
    CGroupJoinAckRespBuilder builder = new CGroupJoinAckRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // Each field is read raw, using the encoding the reader peeks, whatever its tag number.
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
