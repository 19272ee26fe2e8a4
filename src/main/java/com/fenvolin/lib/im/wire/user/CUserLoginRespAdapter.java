/*
 * Converts CUserLoginResp messages to and from protobuf bytes with Wire: uid as an unsigned 64-bit
 * varint under tag 1, and username and im_token as strings under tags 2 and 3. encodedSize and
 * encode skip null fields in the same order and then add the unknown bytes that decode preserved.
 * decode fills a CUserLoginRespBuilder tag by tag.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserLoginRespAdapter extends ProtoAdapter<CUserLoginResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserLoginRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserLoginResp.class);
  }

  @Override
  public int encodedSize(CUserLoginResp value) {
    // UINT64 sizes uid as an unsigned varint, so uid 300 costs 1 tag byte + 2 varint bytes = 3. A
    // negative Long is treated as a large unsigned value and takes the full 10 varint bytes.
    return (value.uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid) : 0)
        + (value.username != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.username) : 0)
        + (value.im_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.im_token) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserLoginResp value) throws IOException {
    if (value.uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
    if (value.username != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.username);
    if (value.im_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.im_token);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserLoginResp decode(ProtoReader reader) throws IOException {
    CUserLoginRespBuilder builder = new CUserLoginRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          // If a tag repeats in the input, the setter runs again and the last occurrence wins.
          builder.setUid(ProtoAdapter.UINT64.decode(reader));
          break;
        }
        case 2: {
          builder.setUsername(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 3: {
          builder.setImToken(ProtoAdapter.STRING.decode(reader));
          break;
        }
        // Unrecognized tags are kept raw, so re-encoding this response carries them along.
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
