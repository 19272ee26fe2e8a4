/*
 * Serializes CContactInfo to and from protobuf bytes with the Wire runtime. It covers ten optional
 * fields on tags 1 to 10: unsigned 64-bit uid and time, unsigned 32-bit unread and isblock, bytes
 * last_msg_data and five strings. encodedSize and encode must treat every field the same way and
 * skip nulls, because a nested CContactInfo is written behind a length prefix taken from
 * encodedSize. decode fills a CContactInfoBuilder tag by tag and keeps unrecognized fields so they
 * survive a round trip.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CContactInfoAdapter extends ProtoAdapter<CContactInfo> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CContactInfoAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CContactInfo.class);
  }

  @Override
  public int encodedSize(CContactInfo value) {
    // A null field adds 0 bytes, so an all-null value with no unknown fields has size 0. unread 5
    // under tag 5 adds 2 bytes: one tag byte and a one-byte varint.
    return (value.uid != null ? UINT64.encodedSizeWithTag(1, value.uid) : 0)
        + (value.sid != null ? STRING.encodedSizeWithTag(2, value.sid) : 0)
        + (value.name != null ? STRING.encodedSizeWithTag(3, value.name) : 0)
        + (value.last_msg_data != null ? BYTES.encodedSizeWithTag(4, value.last_msg_data) : 0)
        + (value.unread != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.unread) : 0)
        + (value.headimg != null ? STRING.encodedSizeWithTag(6, value.headimg) : 0)
        + (value.memo != null ? STRING.encodedSizeWithTag(7, value.memo) : 0)
        + (value.isblock != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.isblock) : 0)
        + (value.ex_info != null ? STRING.encodedSizeWithTag(9, value.ex_info) : 0)
        + (value.time != null ? UINT64.encodedSizeWithTag(10, value.time) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CContactInfo value) throws IOException {
    // Fields are written in ascending tag order, with unknown bytes last. decode accepts any
    // order, so this order matters only for byte-for-byte identical output.
    if (value.uid != null) UINT64.encodeWithTag(writer, 1, value.uid);
    if (value.sid != null) STRING.encodeWithTag(writer, 2, value.sid);
    if (value.name != null) STRING.encodeWithTag(writer, 3, value.name);
    if (value.last_msg_data != null) BYTES.encodeWithTag(writer, 4, value.last_msg_data);
    if (value.unread != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.unread);
    if (value.headimg != null) STRING.encodeWithTag(writer, 6, value.headimg);
    if (value.memo != null) STRING.encodeWithTag(writer, 7, value.memo);
    if (value.isblock != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.isblock);
    if (value.ex_info != null) STRING.encodeWithTag(writer, 9, value.ex_info);
    if (value.time != null) UINT64.encodeWithTag(writer, 10, value.time);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CContactInfo decode(ProtoReader reader) throws IOException {
    CContactInfoBuilder builder = new CContactInfoBuilder();
    long token = reader.beginMessage();
    // Each loop step reads one field. A tag that appears twice calls its setter twice, so the
    // later value replaces the earlier one.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setUid(UINT64.decode(reader)); break;
        case 2: builder.setSid(STRING.decode(reader)); break;
        case 3: builder.setName(STRING.decode(reader)); break;
        case 4: builder.setLastMsgData(BYTES.decode(reader)); break;
        case 5: builder.setUnread(ProtoAdapter.UINT32.decode(reader)); break;
        case 6: builder.setHeadimg(STRING.decode(reader)); break;
        case 7: builder.setMemo(STRING.decode(reader)); break;
        case 8: builder.setIsblock(ProtoAdapter.UINT32.decode(reader)); break;
        case 9: builder.setExInfo(STRING.decode(reader)); break;
        case 10: builder.setTime(UINT64.decode(reader)); break;
        default: {
          // peekFieldEncoding picks the raw adapter (varint, fixed32, fixed64 or length-delimited)
          // that can consume the unknown field's bytes, which keeps the reader in step for the
          // next tag.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // The token from beginMessage closes this message's byte range before the builder is turned
    // into the value.
    reader.endMessage(token);
    return builder.build();
  }
}
