package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

import okio.ByteString;

/**
 * Setters return this for chaining; build() passes fields in constructor order, with vcode_picdata
 * as the tenth argument.
 */
public final class ServerRespBuilder extends Message.Builder<CProtocolServerResp, ServerRespBuilder> {
  public String cmd;

  public String sub_cmd;

  public String version;

  public Long uid;

  public Integer seq;

  public EConstPackTypes type;

  public Integer code;

  public ByteString protocol_content;

  public ByteString vcode_session;

  /**
   * There is no setter for vcode_picdata; callers add to this list directly, and build() passes it
   * on as is.
   */
  public List<ByteString> vcode_picdata = com.squareup.wire.internal.Internal.newMutableList();

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public ServerRespBuilder setCmd(String cmd) {
    this.cmd = cmd;
    return this;
  }

  public ServerRespBuilder setSubCmd(String sub_cmd) {
    this.sub_cmd = sub_cmd;
    return this;
  }

  public ServerRespBuilder setVersion(String version) {
    this.version = version;
    return this;
  }

  public ServerRespBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  public ServerRespBuilder setSeq(Integer seq) {
    this.seq = seq;
    return this;
  }

  public ServerRespBuilder setType(EConstPackTypes type) {
    this.type = type;
    return this;
  }

  public ServerRespBuilder setCode(Integer code) {
    this.code = code;
    return this;
  }

  public ServerRespBuilder setProtocolContent(ByteString protocol_content) {
    this.protocol_content = protocol_content;
    return this;
  }

  public ServerRespBuilder setVcodeSession(ByteString vcode_session) {
    this.vcode_session = vcode_session;
    return this;
  }

  public CProtocolServerResp build() {
    return new CProtocolServerResp(cmd, sub_cmd, version, uid, seq, type, code, protocol_content, vcode_session, vcode_picdata, buildUnknownFields());
  }
}
