/*
 * Serializes CUserQueryResp, whose only known content is a repeated list of CUserInfo messages
 * under tag 2. CUserInfo's own adapter encodes each element as a length-delimited entry. No other
 * tag, including 1, is handled here, so any such tag is kept as an unknown field.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserQueryRespAdapter extends ProtoAdapter<CUserQueryResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserQueryRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserQueryResp.class);
  }

  @Override
  public int encodedSize(CUserQueryResp value) {
    // Every element costs its tag, a length varint and CUserInfo's encoded size, which the nested
    // adapter computes.
    return CUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.user_infos)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserQueryResp value) throws IOException {
    if (value.user_infos != null) CUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.user_infos);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserQueryResp decode(ProtoReader reader) throws IOException {
    CUserQueryRespBuilder builder = new CUserQueryRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 2: {
          // CUserInfo.ADAPTER.decode reads exactly the length-prefixed bytes of one element, after
          // which this loop moves on to the next tag.
          builder.userInfos.add(CUserInfo.ADAPTER.decode(reader));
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
