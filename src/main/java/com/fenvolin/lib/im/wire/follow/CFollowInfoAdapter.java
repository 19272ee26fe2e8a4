/*
 * Serializes CFollowInfo, the item type carried by the list and set-info messages, with eight
 * optional fields on tags 1 to 8. These are an unsigned 64-bit uid; unsigned 32-bit tid, unread
 * and isblock; strings memo, headimg and shop_id; and bytes last_msg_data. Each null field is left
 * out of both the size and the bytes. decode routes each tag to the matching CFollowInfoBuilder
 * setter, and unknown fields are stored and appended when the value is encoded again.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CFollowInfoAdapter extends ProtoAdapter<CFollowInfo> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CFollowInfoAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowInfo.class);
  }

  @Override
  public int encodedSize(CFollowInfo value) {
    // Because CFollowInfo is nested in other messages, this total becomes their length prefix and
    // must equal what encode writes. For example, uid 1 and memo "hi" give 2 + 4 = 6 bytes.
    return (value.uid != null ? UINT64.encodedSizeWithTag(1, value.uid) : 0)
        + (value.tid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.tid) : 0)
        + (value.memo != null ? STRING.encodedSizeWithTag(3, value.memo) : 0)
        + (value.last_msg_data != null ? BYTES.encodedSizeWithTag(4, value.last_msg_data) : 0)
        + (value.unread != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.unread) : 0)
        + (value.headimg != null ? STRING.encodedSizeWithTag(6, value.headimg) : 0)
        + (value.isblock != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.isblock) : 0)
        + (value.shop_id != null ? STRING.encodedSizeWithTag(8, value.shop_id) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowInfo value) throws IOException {
    if (value.uid != null) UINT64.encodeWithTag(writer, 1, value.uid);
    if (value.tid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.tid);
    if (value.memo != null) STRING.encodeWithTag(writer, 3, value.memo);
    // last_msg_data is written as a length-delimited byte string; its content is not inspected
    // here.
    if (value.last_msg_data != null) BYTES.encodeWithTag(writer, 4, value.last_msg_data);
    if (value.unread != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.unread);
    if (value.headimg != null) STRING.encodeWithTag(writer, 6, value.headimg);
    if (value.isblock != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.isblock);
    if (value.shop_id != null) STRING.encodeWithTag(writer, 8, value.shop_id);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowInfo decode(ProtoReader reader) throws IOException {
    CFollowInfoBuilder builder = new CFollowInfoBuilder();
    long token = reader.beginMessage();
    // A tag repeated in the input overwrites the earlier value through its setter.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setUid(UINT64.decode(reader)); break;
        case 2: builder.setTid(ProtoAdapter.UINT32.decode(reader)); break;
        case 3: builder.setMemo(STRING.decode(reader)); break;
        case 4: builder.setLastMsgData(BYTES.decode(reader)); break;
        case 5: builder.setUnread(ProtoAdapter.UINT32.decode(reader)); break;
        case 6: builder.setHeadimg(STRING.decode(reader)); break;
        case 7: builder.setIsblock(ProtoAdapter.UINT32.decode(reader)); break;
        case 8: builder.setShopId(STRING.decode(reader)); break;
        default: {
          // The raw adapter chosen from the field's wire type consumes exactly that field, so the
          // loop resumes at the next tag.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // endMessage, given the beginMessage token, ends the nested range, so decoding stops at this
    // message's length rather than at the end of the stream.
    reader.endMessage(token);
    return builder.build();
  }
}
