/*
 * Converts the history query response to and from the wire format. Tag 1 holds a repeated list of
 * message contents, each encoded through the content type's own adapter, and tags 2 and 3 hold the
 * last message time and id. The builder's list is filled during decode, and the two scalars are
 * optional. Unknown tags are kept and written after the known ones.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CMsgGetHistoryMsgRespAdapter extends ProtoAdapter<CMsgGetHistoryMsgResp> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CMsgGetHistoryMsgRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CMsgGetHistoryMsgResp.class);
  }

  @Override
  public int encodedSize(CMsgGetHistoryMsgResp value) {
    int size = 0;
    // The repeated size adds up, for each element, its key, its length prefix and its encoded
    // body; an empty list adds 0.
    size += CMsgPBContent.ADAPTER.asRepeated().encodedSizeWithTag(1, value.msgs);
    if (value.last_msgtime != null) {
      size += UINT64.encodedSizeWithTag(2, value.last_msgtime);
    }
    if (value.last_msgid != null) {
      size += UINT64.encodedSizeWithTag(3, value.last_msgid);
    }
    size += value.unknownFields().size();
    return size;
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer,
      CMsgGetHistoryMsgResp value) throws IOException {
    if (value.msgs != null) {
      CMsgPBContent.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msgs);
    }
    if (value.last_msgtime != null) {
      UINT64.encodeWithTag(writer, 2, value.last_msgtime);
    }
    if (value.last_msgid != null) {
      UINT64.encodeWithTag(writer, 3, value.last_msgid);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CMsgGetHistoryMsgResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
    CMsgGetHistoryMsgRespBuilder builder = new CMsgGetHistoryMsgRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // Each occurrence of tag 1 carries one content message, so elements are appended in the
        // order they are read rather than replaced.
        case 1: builder.msgs.add(CMsgPBContent.ADAPTER.decode(reader)); break;
        case 2: builder.setLastMsgtime(UINT64.decode(reader)); break;
        case 3: builder.setLastMsgid(UINT64.decode(reader)); break;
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
