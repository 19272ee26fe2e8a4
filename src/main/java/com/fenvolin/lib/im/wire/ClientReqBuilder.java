/*
 * Mutable holder for the eleven request fields, filled by ClientReqAdapter.decode or by callers
 * through the public fields or the chaining setters. build() passes every field in tag order to
 * the CProtocolClientReq constructor, followed by the unknown fields gathered by addUnknownField.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import okio.ByteString;

public final class ClientReqBuilder extends Message.Builder<CProtocolClientReq, ClientReqBuilder> {
  public String cmd;

  public String sub_cmd;

  public String version;

  /**
   * Boxed types let null mean the field is absent, and the adapter then leaves that field out of
   * the encoding.
   */
  public Long uid;

  public Integer seq;

  /**
   * Stays null when decoding met an enum number with no constant; that number is kept among the
   * unknown fields instead.
   */
  public EConstSourceTypes source_type;

  public ByteString protocol_content;

  public ByteString vcode_session;

  public ByteString vcode_usdata;

  public CProtocolClientHeader inner_header;

  public String client_version;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public ClientReqBuilder setCmd(String cmd) {
    this.cmd = cmd;
    return this;
  }

  public ClientReqBuilder setSubCmd(String sub_cmd) {
    this.sub_cmd = sub_cmd;
    return this;
  }

  public ClientReqBuilder setVersion(String version) {
    this.version = version;
    return this;
  }

  public ClientReqBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  public ClientReqBuilder setSeq(Integer seq) {
    this.seq = seq;
    return this;
  }

  public ClientReqBuilder setSourceType(EConstSourceTypes source_type) {
    this.source_type = source_type;
    return this;
  }

  public ClientReqBuilder setProtocolContent(ByteString protocol_content) {
    this.protocol_content = protocol_content;
    return this;
  }

  public ClientReqBuilder setVcodeSession(ByteString vcode_session) {
    this.vcode_session = vcode_session;
    return this;
  }

  public ClientReqBuilder setVcodeUsdata(ByteString vcode_usdata) {
    this.vcode_usdata = vcode_usdata;
    return this;
  }

  public ClientReqBuilder setInnerHeader(CProtocolClientHeader inner_header) {
    this.inner_header = inner_header;
    return this;
  }

  public ClientReqBuilder setClientVersion(String client_version) {
    this.client_version = client_version;
    return this;
  }

  /**
   * Argument order here must match the CProtocolClientReq constructor, since several neighbouring
   * parameters share a type and a swap would still compile.
   */
  public CProtocolClientReq build() {
    return new CProtocolClientReq(cmd, sub_cmd, version, uid, seq, source_type, protocol_content, vcode_session, vcode_usdata, inner_header, client_version, buildUnknownFields());
  }
}
