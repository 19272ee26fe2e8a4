package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserChangeNotify: from_uid is tag 1 and info_values is tag 2. These numbers must
 * stay the same in computeSize, writeTo and readFrom.
 */
final class UserChangeNotifyAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  UserChangeNotifyAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserChangeNotify.class);
  }

  @Override
  public int a(Object value) {
    return computeSize((CUserChangeNotify) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException,
      ProtocolException {
    writeTo(writer, (CUserChangeNotify) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readFrom(reader);
  }

  public int computeSize(CUserChangeNotify value) {
    // Must total exactly the bytes writeTo emits; a null from_uid adds nothing.
    return (value.from_uid != null ? ProtoAdapter.j.a(1, value.from_uid) : 0)
        + CFieldInfo.ADAPTER.a().a(2, value.info_values)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.d writer, CUserChangeNotify value) throws EOFException,
      InterruptedIOException, ProtocolException {
    if (value.from_uid != null) ProtoAdapter.j.a(writer, 1, value.from_uid);
    if (value.info_values != null) CFieldInfo.ADAPTER.a().a(writer, 2, value.info_values);
    writer.a(value.unknownFields());
  }

  public CUserChangeNotify readFrom(com.squareup.wire.c reader) {
    CUserChangeNotifyBuilder builder = new CUserChangeNotifyBuilder();
    long token = reader.a();
    // The loop ends when the tag read is -1, so an empty input builds at once.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: {
          // A repeated tag 1 overwrites the earlier value, so the last one wins.
          builder.setUid(ProtoAdapter.j.b(reader));
          break;
        }
        case 2: {
          // Each tag 2 appends one entry in input order.
          builder.infos.add(CFieldInfo.ADAPTER.b(reader));
          break;
        }
        default: {
          FieldEncoding fieldEncoding = reader.c();
          Object value = fieldEncoding.rawProtoAdapter().b(reader);
          builder.a(tag, fieldEncoding, value);
        }
      }
    }
    reader.a(token);
    return builder.build();
  }
}
