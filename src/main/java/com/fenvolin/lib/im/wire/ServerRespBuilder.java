package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

import okio.ByteString;

/**
 * Setters return this for chaining; build() passes fields in constructor order, with items as the
 * tenth argument.
 */
public final class ServerRespBuilder extends com.squareup.wire.a_2 {
  public String cmd;

  public String sub_cmd;

  public String version;

  /**
   * seq is Long here but Integer in ClientReqBuilder; keep this in mind when comparing the two.
   */
  public Long seq;

  public Integer code;

  public EConstPackTypes pack_type;

  public Integer status;

  public ByteString payload;

  public ByteString extra;

  /**
   * There is no setter for items; callers add to this list directly, and build() passes it on as
   * is.
   */
  public List<ByteString> items = com.squareup.wire.internal.a_2.a();

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public Message b() {
    return build();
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

  public ServerRespBuilder setSeq(Long seq) {
    this.seq = seq;
    return this;
  }

  public ServerRespBuilder setCode(Integer code) {
    this.code = code;
    return this;
  }

  public ServerRespBuilder setPackType(EConstPackTypes pack_type) {
    this.pack_type = pack_type;
    return this;
  }

  public ServerRespBuilder setStatus(Integer status) {
    this.status = status;
    return this;
  }

  public ServerRespBuilder setPayload(ByteString payload) {
    this.payload = payload;
    return this;
  }

  public ServerRespBuilder setExtra(ByteString extra) {
    this.extra = extra;
    return this;
  }

  public CProtocolServerResp build() {
    return new CProtocolServerResp(cmd, sub_cmd, version, seq, code, pack_type, status, payload, extra, items, d());
  }
}
