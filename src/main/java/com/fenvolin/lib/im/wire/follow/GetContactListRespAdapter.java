package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

final class GetContactListRespAdapter extends ProtoAdapter {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public int a(Object value) {
    return encodedSize((CFollowGetContactListResp) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException,
      ProtocolException {
    encode(writer, (CFollowGetContactListResp) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return decode(reader);
  }

  GetContactListRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetContactListResp.class);
  }

  public int encodedSize(CFollowGetContactListResp value) {
    // contacts use tag 1 and del_contacts use tag 2 with the same element adapter. Swapping the
    // tags would silently move entries between the two lists, and this size must match what encode
    // writes.
    return CContactInfo.ADAPTER.a().a(1, value.contacts)
        + CContactInfo.ADAPTER.a().a(2, value.del_contacts)
        + (value.time != null ? ProtoAdapter.j.a(3, value.time) : 0) + value.unknownFields().size();
  }

  public void encode(com.squareup.wire.d writer, CFollowGetContactListResp value) throws EOFException,
      InterruptedIOException, ProtocolException {
    if (value.contacts != null) CContactInfo.ADAPTER.a().a(writer, 1, value.contacts);
    if (value.del_contacts != null) CContactInfo.ADAPTER.a().a(writer, 2, value.del_contacts);
    if (value.time != null) ProtoAdapter.j.a(writer, 3, value.time);
    writer.a(value.unknownFields());
  }

  public CFollowGetContactListResp decode(com.squareup.wire.c reader) {
    GetContactListRespBuilder builder = new GetContactListRespBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        // Entries are appended in input order, so repeated tags accumulate. time (tag 3) instead
        // keeps the last value read.
        case 1: builder.contacts.add(CContactInfo.ADAPTER.b(reader)); break;
        case 2: builder.delContacts.add(CContactInfo.ADAPTER.b(reader)); break;
        case 3: builder.setTime(ProtoAdapter.j.b(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.buildGetContactListResp();
  }
}
