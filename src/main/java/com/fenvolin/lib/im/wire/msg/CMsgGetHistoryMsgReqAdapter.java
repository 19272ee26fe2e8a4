/*
 * Converts the history query request to and from the protobuf wire format, mapping five optional
 * scalar fields to tags 1 to 5. encodedSize, encode and decode use the same tag numbers and types.
 * A field left null is neither counted nor written. Unknown tags read during decode are carried
 * through the builder and written back after the known fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CMsgGetHistoryMsgReqAdapter extends ProtoAdapter<CMsgGetHistoryMsgReq> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CMsgGetHistoryMsgReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CMsgGetHistoryMsgReq.class);
  }

  @Override
  public int encodedSize(CMsgGetHistoryMsgReq value) {
    int size = 0;
    if (value.uid != null) {
      // A field's size is its key plus the varint of its value: a uid of 300 takes one key byte
      // and two varint bytes, so 3 in total.
      size += UINT64.encodedSizeWithTag(1, value.uid);
    }
    if (value.limit != null) {
      size += UINT32.encodedSizeWithTag(2, value.limit);
    }
    if (value.start_msgtime != null) {
      size += UINT64.encodedSizeWithTag(3, value.start_msgtime);
    }
    if (value.start_msgid != null) {
      size += UINT64.encodedSizeWithTag(4, value.start_msgid);
    }
    if (value.neglect_tag != null) {
      size += UINT32.encodedSizeWithTag(5, value.neglect_tag);
    }
    // Unknown fields are counted last, matching encode, which writes them after all known fields.
    size += value.unknownFields().size();
    return size;
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer,
      CMsgGetHistoryMsgReq value) throws IOException {
    if (value.uid != null) {
      UINT64.encodeWithTag(writer, 1, value.uid);
    }
    if (value.limit != null) {
      UINT32.encodeWithTag(writer, 2, value.limit);
    }
    if (value.start_msgtime != null) {
      UINT64.encodeWithTag(writer, 3, value.start_msgtime);
    }
    if (value.start_msgid != null) {
      UINT64.encodeWithTag(writer, 4, value.start_msgid);
    }
    if (value.neglect_tag != null) {
      UINT32.encodeWithTag(writer, 5, value.neglect_tag);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CMsgGetHistoryMsgReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    CMsgGetHistoryMsgReqBuilder builder = new CMsgGetHistoryMsgReqBuilder();
    long token = reader.beginMessage();
    // Tags may arrive in any order. A tag seen twice overwrites the earlier value through its
    // setter, so the last value wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setUid(UINT64.decode(reader)); break;
        case 2: builder.setLimit(UINT32.decode(reader)); break;
        case 3: builder.setStartMsgtime(UINT64.decode(reader)); break;
        case 4: builder.setStartMsgid(UINT64.decode(reader)); break;
        case 5: builder.setNeglectTag(UINT32.decode(reader)); break;
        // Any other tag is read raw according to its wire encoding and stored, so it survives
        // re-encoding.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          break;
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
