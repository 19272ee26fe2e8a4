/*
 * Serializes CFollowGetContactListResp with two repeated CContactInfo lists, contacts at tag 1 and
 * del_contacts at tag 2, plus an optional unsigned 64-bit time at tag 3. Decoding sorts entries
 * into the builder's two lists by tag, so interleaved tag-1 and tag-2 records still land in the
 * right list, each in arrival order. Unrecognized tags are kept and written back last by encode.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GetContactListRespAdapter extends ProtoAdapter<CFollowGetContactListResp> {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GetContactListRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetContactListResp.class);
  }

  public int encodedSize(CFollowGetContactListResp value) {
    // Each list adds the sum of its tagged entries, or 0 when empty. time counts only when
    // non-null, matching the checks in encode.
    return CContactInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.contacts)
        + CContactInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.del_contacts)
        + (value.time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.time) : 0) + value.unknownFields().size();
  }

  public void encode(com.squareup.wire.ProtoWriter writer, CFollowGetContactListResp value) throws IOException {
    if (value.contacts != null) CContactInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.contacts);
    if (value.del_contacts != null) CContactInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.del_contacts);
    if (value.time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.time);
    writer.writeBytes(value.unknownFields());
  }

  public CFollowGetContactListResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GetContactListRespBuilder builder = new GetContactListRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.contacts.add(CContactInfo.ADAPTER.decode(reader)); break;
        case 2: builder.delContacts.add(CContactInfo.ADAPTER.decode(reader)); break;
        // A repeated time tag replaces the earlier value, unlike the list tags above, which
        // append.
        case 3: builder.setTime(ProtoAdapter.UINT64.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildGetContactListResp();
  }
}
