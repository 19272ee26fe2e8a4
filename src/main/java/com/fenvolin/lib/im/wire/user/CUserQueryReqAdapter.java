/*
 * Serializes CUserQueryReq, whose two repeated fields are uids (unsigned 64-bit) under tag 1 and
 * fields (unsigned 32-bit) under tag 2. asRepeated writes each list element as its own tagged
 * entry. decode rebuilds the lists by appending one element per occurrence of a tag, in wire
 * order, and keeps other tags as unknown fields.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserQueryReqAdapter extends ProtoAdapter<CUserQueryReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserQueryReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserQueryReq.class);
  }

  @Override
  public int encodedSize(CUserQueryReq value) {
    // Each element pays its own tag byte, so uids [1, 300] cost (1 + 1) + (1 + 2) = 5 bytes, and
    // an empty list adds nothing.
    return ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(1, value.uids)
        + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(2, value.fields)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserQueryReq value) throws IOException {
    if (value.uids != null) ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 1, value.uids);
    if (value.fields != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 2, value.fields);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserQueryReq decode(ProtoReader reader) throws IOException {
    CUserQueryReqBuilder builder = new CUserQueryReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          // The builder's lists start empty, so appending needs no null check; a uid that appears
          // twice in the input is kept twice.
          builder.uids.add(ProtoAdapter.UINT64.decode(reader));
          break;
        }
        case 2: {
          builder.fields.add(ProtoAdapter.UINT32.decode(reader));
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
