/*
 * Handles a CUserLogoutBySidResp that has no known fields. Its size is just the byte count of its
 * unknown fields, encoding writes only those bytes, and decoding stores every tag it meets as an
 * unknown field. An input with no fields decodes to an empty message and re-encodes to zero bytes.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserLogoutBySidRespAdapter extends ProtoAdapter<CUserLogoutBySidResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserLogoutBySidRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserLogoutBySidResp.class);
  }

  @Override
  public int encodedSize(CUserLogoutBySidResp value) {
    return value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserLogoutBySidResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserLogoutBySidResp decode(ProtoReader reader) throws IOException {
    CUserLogoutBySidRespBuilder builder = new CUserLogoutBySidRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      // There is no switch because no tag is known; each field is read raw by its wire type, so
      // the whole payload is preserved.
      FieldEncoding fieldEncoding = reader.peekFieldEncoding();
      Object value = fieldEncoding.rawProtoAdapter().decode(reader);
      builder.addUnknownField(tag, fieldEncoding, value);
    }
    reader.endMessage(token);
    return builder.build();
  }
}
