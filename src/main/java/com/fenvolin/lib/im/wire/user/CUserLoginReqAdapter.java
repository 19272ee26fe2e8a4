/*
 * Converts CUserLoginReq messages to and from the protobuf wire format for the Wire runtime.
 * encodedSize and encode walk the same ten optional fields in tag order, skip null fields, and
 * then add the preserved unknown bytes. The two must agree, because Wire writes the computed size
 * as the length prefix before calling encode when this message is nested. decode reads tags until
 * the message ends, hands each known tag to a CUserLoginReqBuilder setter and keeps every other
 * tag as an unknown field, so decoding and then encoding carries those bytes along.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserLoginReqAdapter extends ProtoAdapter<CUserLoginReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserLoginReqAdapter() {
    // LENGTH_DELIMITED means that, nested in another message, this one is written as a
    // length-prefixed block of bytes.
    super(FieldEncoding.LENGTH_DELIMITED, CUserLoginReq.class);
  }

  @Override
  public int encodedSize(CUserLoginReq value) {
    // Each present field costs its tag, its length or varint and its payload. For example,
    // username "alice" adds 1 tag byte + 1 length byte + 5 = 7 bytes. An empty string still adds 2
    // bytes, since only null leaves a field out.
    return (value.username != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.username) : 0)
        + (value.passwd != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.passwd) : 0)
        + (value.im_token != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.im_token) : 0)
        + (value.sid != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.sid) : 0)
        + (value.uss != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.uss) : 0)
        + (value.client_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.client_version) : 0)
        + (value.device_token != null ? ProtoAdapter.BYTES.encodedSizeWithTag(7, value.device_token) : 0)
        + (value.wx_openid != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.wx_openid) : 0)
        + (value.wx_openid_secret != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.wx_openid_secret) : 0)
        + (value.user_type != null ? EConstPBUserTypes.ADAPTER.encodedSizeWithTag(10, value.user_type) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserLoginReq value) throws IOException {
    if (value.username != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.username);
    if (value.passwd != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.passwd);
    if (value.im_token != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.im_token);
    if (value.sid != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sid);
    if (value.uss != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uss);
    if (value.client_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.client_version);
    if (value.device_token != null) ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.device_token);
    if (value.wx_openid != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.wx_openid);
    if (value.wx_openid_secret != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.wx_openid_secret);
    if (value.user_type != null) EConstPBUserTypes.ADAPTER.encodeWithTag(writer, 10, value.user_type);
    // Writes back the raw bytes of tags this adapter does not know, as kept by decode; their byte
    // count is the last term of encodedSize.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserLoginReq decode(ProtoReader reader) throws IOException {
    CUserLoginReqBuilder builder = new CUserLoginReqBuilder();
    // The token from beginMessage lets endMessage check that the reader stopped exactly at this
    // message's end, where nextTag yields -1.
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          // Each case decodes its tag with the same adapter encode uses for it and passes the
          // value to the builder setter named in that case. Tag 1 here is the string that encode
          // writes from username.
          builder.setLoginName(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 2: {
          builder.setPassword(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 3: {
          builder.setPasswordDigest(ProtoAdapter.BYTES.decode(reader));
          break;
        }
        case 4: {
          builder.setSessionId(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 5: {
          builder.setNickName(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 6: {
          builder.setCookie(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 7: {
          builder.setSessionToken(ProtoAdapter.BYTES.decode(reader));
          break;
        }
        case 8: {
          builder.setDeviceId(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 9: {
          builder.setAppKey(ProtoAdapter.STRING.decode(reader));
          break;
        }
        case 10: {
          try {
            // An enum number unknown to EConstPBUserTypes throws instead of returning a value. The
            // catch stores the raw number as a varint unknown field under tag 10, so an
            // unrecognized value 7 is written back as tag 10 varint 7 on re-encoding.
            builder.setUserType(EConstPBUserTypes.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        }
        default: {
          // Any other tag is read raw according to its wire type (varint, fixed32, fixed64 or
          // length-delimited) and added to the builder's unknown fields rather than discarded.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    // Tags absent from the input leave their builder fields untouched, so the message is built
    // from only what was read.
    return builder.build();
  }
}
