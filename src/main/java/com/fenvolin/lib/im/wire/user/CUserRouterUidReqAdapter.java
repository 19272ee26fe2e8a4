/*
 * Converts CUserRouterUidReq to and from protobuf bytes: seller_id and buyer_id as strings under
 * tags 1 and 2, and user_id as an unsigned 64-bit varint under tag 3. encodedSize and encode walk
 * the fields in the same order, skip null fields and end with the preserved unknown bytes. decode
 * routes tags 1 to 3 to the matching CUserRouterUidReqBuilder setters.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserRouterUidReqAdapter extends ProtoAdapter<CUserRouterUidReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserRouterUidReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserRouterUidReq.class);
  }

  @Override
  public int encodedSize(CUserRouterUidReq value) {
    // For example, seller_id "s1", buyer_id null and user_id 5 give (1 + 1 + 2) + (1 + 1) = 6
    // bytes before unknown fields.
    return (value.seller_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.seller_id) : 0)
        + (value.buyer_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.buyer_id) : 0)
        + (value.user_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.user_id) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserRouterUidReq value) throws IOException {
    if (value.seller_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seller_id);
    if (value.buyer_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.buyer_id);
    if (value.user_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.user_id);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserRouterUidReq decode(ProtoReader reader) throws IOException {
    CUserRouterUidReqBuilder builder = new CUserRouterUidReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          builder.setSellerId(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 2: {
          builder.setBuyerId(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 3: {
          // The value is read as an unsigned varint, so one above Long.MAX_VALUE comes back as a
          // negative Long.
          builder.setUserId(ProtoAdapter.UINT64.decode(reader));
          break;
        }
        default: {
          // Unknown tags are read raw by wire type and stored, so encode writes them back.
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
