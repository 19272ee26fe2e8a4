/*
 * Converts the latest-messages query request to and from the wire format, mapping four optional
 * scalar fields to tags 1 to 4. The layout matches the history request without its fifth field.
 * encodedSize must equal what encode writes, because that count prefixes the message when it is
 * nested. Null fields are skipped in both methods, and unknown tags are kept through decode and
 * appended on encode.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CMsgGetLatestMsgReqAdapter extends ProtoAdapter<CMsgGetLatestMsgReq> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CMsgGetLatestMsgReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CMsgGetLatestMsgReq.class);
  }

  @Override
  public int encodedSize(CMsgGetLatestMsgReq value) {
    int size = 0;
    if (value.uid != null) {
      size += UINT64.encodedSizeWithTag(1, value.uid);
    }
    if (value.limit != null) {
      // A limit of 20 costs one key byte and one varint byte, 2 in total; values of 128 or more
      // need a second varint byte.
      size += UINT32.encodedSizeWithTag(2, value.limit);
    }
    if (value.start_msgtime != null) {
      size += UINT64.encodedSizeWithTag(3, value.start_msgtime);
    }
    if (value.start_msgid != null) {
      size += UINT64.encodedSizeWithTag(4, value.start_msgid);
    }
    size += value.unknownFields().size();
    return size;
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer,
      CMsgGetLatestMsgReq value) throws IOException {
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
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CMsgGetLatestMsgReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    CMsgGetLatestMsgReqBuilder builder = new CMsgGetLatestMsgReqBuilder();
    long token = reader.beginMessage();
    // Reading stops when nextTag reports -1 at the end of the message; a tag seen twice keeps its
    // last value.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setUid(UINT64.decode(reader)); break;
        case 2: builder.setLimit(UINT32.decode(reader)); break;
        case 3: builder.setStartMsgtime(UINT64.decode(reader)); break;
        case 4: builder.setStartMsgid(UINT64.decode(reader)); break;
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
