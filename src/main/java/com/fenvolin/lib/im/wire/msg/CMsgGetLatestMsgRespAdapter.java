/*
 * Converts the latest-messages response to and from the wire format, using the same layout as the
 * history response. Repeated message contents go under tag 1, and the last message time and id go
 * under tags 2 and 3. Contents are handed to their own adapter, the scalars are optional, and
 * unknown tags pass through unchanged.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CMsgGetLatestMsgRespAdapter extends ProtoAdapter<CMsgGetLatestMsgResp> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CMsgGetLatestMsgRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CMsgGetLatestMsgResp.class);
  }

  @Override
  public int encodedSize(CMsgGetLatestMsgResp value) {
    int size = 0;
    // For two contents of 10 and 15 body bytes, each adds one key byte and one length byte, giving
    // 12 + 17 = 29.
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
      CMsgGetLatestMsgResp value) throws IOException {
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
  public CMsgGetLatestMsgResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
    CMsgGetLatestMsgRespBuilder builder = new CMsgGetLatestMsgRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // Each tag 1 occurrence is one element, appended in read order, so the list keeps the
        // order found on the wire.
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
    // endMessage must receive the token that beginMessage returned, so the reader goes back to the
    // enclosing message's bounds.
    reader.endMessage(token);
    return builder.build();
  }
}
