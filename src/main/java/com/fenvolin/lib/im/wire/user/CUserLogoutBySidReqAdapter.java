/*
 * Reads and writes CUserLogoutBySidReq in protobuf form through Wire, with sid under tag 1 and uss
 * under tag 2, both strings. Sizing and encoding skip null fields and append the preserved unknown
 * bytes in the same order; they must match because the size becomes the length prefix when this
 * message is nested. decode maps the two tags onto CUserLogoutBySidReqBuilder and keeps all other
 * tags as unknown fields.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserLogoutBySidReqAdapter extends ProtoAdapter<CUserLogoutBySidReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserLogoutBySidReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserLogoutBySidReq.class);
  }

  @Override
  public int encodedSize(CUserLogoutBySidReq value) {
    // For example, sid "abc" with uss null gives 1 + 1 + 3 = 5 bytes, plus the unknown-field
    // bytes.
    return (value.sid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.sid) : 0)
        + (value.uss != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.uss) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserLogoutBySidReq value) throws IOException {
    if (value.sid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sid);
    if (value.uss != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uss);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserLogoutBySidReq decode(ProtoReader reader) throws IOException {
    CUserLogoutBySidReqBuilder builder = new CUserLogoutBySidReqBuilder();
    long token = reader.beginMessage();
    // The loop ends when nextTag returns -1 at the message boundary that beginMessage recorded.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          builder.setSid(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 2: {
          builder.setUss(ProtoAdapter.STRING.decode(reader));
          break;
        }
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
