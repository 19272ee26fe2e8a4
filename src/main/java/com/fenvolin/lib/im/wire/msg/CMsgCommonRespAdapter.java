/*
 * Reads and writes a response message that declares no fields of its own. Every tag found while
 * decoding is stored as an unknown field, and encoding writes those stored bytes back, so a decode
 * followed by an encode keeps the payload intact. encodedSize and encode must agree byte for byte,
 * because that size becomes the length prefix when the message is nested.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CMsgCommonRespAdapter extends ProtoAdapter<CMsgCommonResp> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CMsgCommonRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CMsgCommonResp.class);
  }

  @Override
  public int encodedSize(CMsgCommonResp value) {
    int size = 0;
    size += value.unknownFields().size();
    return size;
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, CMsgCommonResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CMsgCommonResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
    CMsgCommonRespBuilder builder = new CMsgCommonRespBuilder();
    long token = reader.beginMessage();
    // nextTag returns -1 once the reader reaches the end of this message's bounds, which ends the
    // loop.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      FieldEncoding fieldEncoding = reader.peekFieldEncoding();
      switch (tag) {
        default: {
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          break;
        }
      }
    }
    // Passing back the token from beginMessage returns the reader to the bounds of the enclosing
    // message.
    reader.endMessage(token);
    return builder.build();
  }
}
