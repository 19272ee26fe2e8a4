package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GetBlockListReqAdapter extends ProtoAdapter<CFollowGetBlockListReq> {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GetBlockListReqAdapter() {
    // The message is framed as a length-delimited field, as protobuf requires for nested messages.
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetBlockListReq.class);
  }

  /**
   * With no named fields, the size is only the unknown fields' size. It must equal exactly what
   * encode writes.
   */
  public int encodedSize(CFollowGetBlockListReq value) {
    return value.unknownFields().size();
  }

  public void encode(com.squareup.wire.ProtoWriter writer, CFollowGetBlockListReq value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  public CFollowGetBlockListReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GetBlockListReqBuilder builder = new GetBlockListReqBuilder();
    long token = reader.beginMessage();
    // Every tag takes the generic path because this message defines none. reader.nextTag() returning -1
    // ends the loop, and the token from reader.beginMessage() must be passed back to reader.endMessage(token)
    // afterwards.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      FieldEncoding fieldEncoding = reader.peekFieldEncoding();
      builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
    }
    reader.endMessage(token);
    return builder.buildGetBlockListReq();
  }
}
