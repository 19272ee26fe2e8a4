/*
 * Encodes and decodes CFollowGetContactListReq. Its limit and page are unsigned 32-bit varints at
 * tags 1 and 2, and its time is an unsigned 64-bit varint at tag 3. A null field adds no bytes and
 * is not written. Decoding routes each known tag to its builder setter and keeps any other tag as
 * an unknown field.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GetContactListReqAdapter extends ProtoAdapter<CFollowGetContactListReq> {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GetContactListReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetContactListReq.class);
  }

  public int encodedSize(CFollowGetContactListReq value) {
    // Each present field costs a one-byte key plus its varint, so a limit of 20 adds 2 bytes and a
    // page of 300 adds 3. This sum must match what encode writes.
    return (value.limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.limit) : 0)
        + (value.page != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.page) : 0)
        + (value.time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.time) : 0) + value.unknownFields().size();
  }

  public void encode(com.squareup.wire.ProtoWriter writer, CFollowGetContactListReq value) throws IOException {
    if (value.limit != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.limit);
    if (value.page != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.page);
    if (value.time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.time);
    writer.writeBytes(value.unknownFields());
  }

  public CFollowGetContactListReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GetContactListReqBuilder builder = new GetContactListReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // If a tag repeats, the setter overwrites the earlier value, so the last occurrence wins.
        case 1: builder.setLimit(ProtoAdapter.UINT32.decode(reader)); break;
        case 2: builder.setPage(ProtoAdapter.UINT32.decode(reader)); break;
        case 3: builder.setTime(ProtoAdapter.UINT64.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildGetContactListReq();
  }
}
