package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Field numbers 1 to 6 are shared by computeSize, writeTo and readFrom. Renumbering in only one
 * place breaks the wire format.
 */
final class CGroupInfoAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupInfoAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupInfo.class);
  }

  @Override
  public int a(Object value) {
    return computeSize((CGroupInfo) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value)
      throws EOFException, InterruptedIOException, ProtocolException {
    writeTo(writer, (CGroupInfo) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readFrom(reader);
  }

  /**
   * Every null check here mirrors one in writeTo, so the size equals the written bytes,
   * unknownFields included.
   */
  public int computeSize(CGroupInfo value) {
    return (value.gid != null ? ProtoAdapter.j.a(1, value.gid) : 0)
        + (value.owner_uid != null ? ProtoAdapter.j.a(2, value.owner_uid) : 0)
        + (value.last_msgid != null ? ProtoAdapter.j.a(3, value.last_msgid) : 0)
        + (value.disturb != null ? ProtoAdapter.e.a(4, value.disturb) : 0)
        + (value.sign_property != null ? CGroupSignProperty.ADAPTER.a(5, value.sign_property) : 0)
        + (value.member_type != null ? ProtoAdapter.e.a(6, value.member_type) : 0)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.d writer, CGroupInfo value)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (value.gid != null) ProtoAdapter.j.a(writer, 1, value.gid);
    if (value.owner_uid != null) ProtoAdapter.j.a(writer, 2, value.owner_uid);
    if (value.last_msgid != null) ProtoAdapter.j.a(writer, 3, value.last_msgid);
    if (value.disturb != null) ProtoAdapter.e.a(writer, 4, value.disturb);
    // sign_property is a nested message, written through its own adapter under tag 5.
    if (value.sign_property != null) CGroupSignProperty.ADAPTER.a(writer, 5, value.sign_property);
    if (value.member_type != null) ProtoAdapter.e.a(writer, 6, value.member_type);
    writer.a(value.unknownFields());
  }

  public CGroupInfo readFrom(com.squareup.wire.c reader) {
    CGroupInfoBuilder builder = new CGroupInfoBuilder();
    long token = reader.a();
    // Fields may arrive in any order. A repeated tag keeps the last value read, and an empty body
    // leaves every builder field null.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(ProtoAdapter.j.b(reader)); break;
        case 2: builder.setOwnerUid(ProtoAdapter.j.b(reader)); break;
        case 3: builder.setLastMsgid(ProtoAdapter.j.b(reader)); break;
        case 4: builder.setDisturb(ProtoAdapter.e.b(reader)); break;
        case 5: builder.setSignProperty(CGroupSignProperty.ADAPTER.b(reader)); break;
        case 6: builder.setMemberType(ProtoAdapter.e.b(reader)); break;
        // A tag not listed above is read with its encoding's raw adapter rather than ending the
        // loop.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.buildInfo();
  }
}
