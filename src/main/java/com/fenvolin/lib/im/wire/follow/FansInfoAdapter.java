/*
 * Converts CFansInfo to and from protobuf bytes with two optional unsigned 64-bit fields: uid
 * under tag 1 and last_msgid under tag 2. encode writes each non-null field and then the retained
 * unknown bytes. encodedSize adds up the same parts, so the two stay in step. decode rebuilds the
 * message through CFansInfoBuilder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FansInfoAdapter extends ProtoAdapter<CFansInfo> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FansInfoAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFansInfo.class);
  }

  @Override
  public int encodedSize(CFansInfo value) {
    // A null field adds zero bytes, which matches encode skipping it.
    return (value.uid != null ? UINT64.encodedSizeWithTag(1, value.uid) : 0)
        + (value.last_msgid != null ? UINT64.encodedSizeWithTag(2, value.last_msgid) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFansInfo value) throws IOException {
    if (value.uid != null) {
      UINT64.encodeWithTag(writer, 1, value.uid);
    }
    if (value.last_msgid != null) {
      UINT64.encodeWithTag(writer, 2, value.last_msgid);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFansInfo decode(ProtoReader reader) throws IOException {
    CFansInfoBuilder builder = new CFansInfoBuilder();
    long token = reader.beginMessage();
    // nextTag returns -1 at the end of this message's bytes. Any tag not listed is read raw by its
    // wire encoding and kept, so encode writes it back unchanged.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setUid(UINT64.decode(reader)); break;
        case 2: builder.setLastMsgid(UINT64.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
