/*
 * Immutable Wire protobuf message for a server response. It carries the command strings, uid and
 * seq that the request also has, plus an EConstPackTypes type, a numeric code, two byte payloads
 * and a repeated list of byte strings under tag 10. ProtocolServerRespAdapter, held in ADAPTER,
 * converts it to and from bytes. The repeated field is stored as an unmodifiable copy, while
 * newBuilder hands the builder a separate copy so that changes there cannot reach this message.
 * Unknown fields take part in equals and hashCode as in the request message.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.List;

import okio.ByteString;

public final class CProtocolServerResp extends Message<CProtocolServerResp, ServerRespBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CProtocolServerResp> ADAPTER = new ProtocolServerRespAdapter();

    public static final String DEFAULT_CMD = "";

    public static final String DEFAULT_SUB_CMD = "";

    public static final String DEFAULT_VERSION = "";

    public static final Long DEFAULT_UID = 0L;

    public static final Integer DEFAULT_SEQ = 0;

    /**
     * The default type is PACK_TYPE_REQ, the value this class gives when the field holds
     * protobuf's zero value; the constructors still store null if passed null.
     */
    public static final EConstPackTypes DEFAULT_TYPE = EConstPackTypes.PACK_TYPE_REQ;

    /**
     * code is declared as an unsigned 32-bit field and held in a signed Integer, so values above
     * Integer.MAX_VALUE read as negative.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final ByteString DEFAULT_PROTOCOL_CONTENT = ByteString.EMPTY;

    public static final ByteString DEFAULT_VCODE_SESSION = ByteString.EMPTY;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String cmd;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String sub_cmd;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String version;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long uid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 5
    )
    public final Integer seq;

    @WireField(
            adapter = "com.fenvolin.lib.im.wire.EConstPackTypes#ADAPTER",
            tag = 6
    )
    public final EConstPackTypes type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 7
    )
    public final Integer code;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 8
    )
    public final ByteString protocol_content;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 9
    )
    public final ByteString vcode_session;

    /**
     * The only repeated field in these messages; each list element is encoded as its own tag-10
     * entry, in list order.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 10,
            label = WireField.Label.REPEATED
    )
    public final List<ByteString> vcode_picdata;

    static {
        // Never runs; only references the Predicate class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Builds a response with no unknown fields and passes every argument on unchanged.
     */
    public CProtocolServerResp(String cmd, String sub_cmd, String version, Long uid, Integer seq, EConstPackTypes type, Integer code, ByteString protocol_content, ByteString vcode_session, List<ByteString> vcode_picdata) {
        this(cmd, sub_cmd, version, uid, seq, type, code, protocol_content, vcode_session, vcode_picdata, ByteString.EMPTY);
    }

    public CProtocolServerResp(String cmd, String sub_cmd, String version, Long uid, Integer seq, EConstPackTypes type, Integer code, ByteString protocol_content, ByteString vcode_session, List<ByteString> vcode_picdata, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.sub_cmd = sub_cmd;
        this.version = version;
        this.uid = uid;
        this.seq = seq;
        this.type = type;
        this.code = code;
        this.protocol_content = protocol_content;
        this.vcode_session = vcode_session;
        // Wire's immutableCopyOf stores an unmodifiable copy, so later changes to the caller's
        // list do not reach the message and the field cannot be modified through it.
        this.vcode_picdata = com.squareup.wire.internal.Internal.immutableCopyOf("vcode_picdata", vcode_picdata);
    }

    @Override
    public ServerRespBuilder newBuilder() {
        ServerRespBuilder builder = new ServerRespBuilder();
        builder.cmd = cmd;
        builder.sub_cmd = sub_cmd;
        builder.version = version;
        builder.uid = uid;
        builder.seq = seq;
        builder.type = type;
        builder.code = code;
        builder.protocol_content = protocol_content;
        builder.vcode_session = vcode_session;
        // copyOf gives the builder its own modifiable list, so adding pictures through the builder
        // leaves this message unchanged.
        builder.vcode_picdata = com.squareup.wire.internal.Internal.copyOf("vcode_picdata", vcode_picdata);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CProtocolServerResp)) return false;
        CProtocolServerResp o = (CProtocolServerResp) other;
        // vcode_picdata is compared with List.equals, so the same byte strings in a different
        // order make two responses unequal.
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(cmd, o.cmd)
                && com.squareup.wire.internal.Internal.equals(sub_cmd, o.sub_cmd)
                && com.squareup.wire.internal.Internal.equals(version, o.version)
                && com.squareup.wire.internal.Internal.equals(uid, o.uid)
                && com.squareup.wire.internal.Internal.equals(seq, o.seq)
                && com.squareup.wire.internal.Internal.equals(type, o.type)
                && com.squareup.wire.internal.Internal.equals(code, o.code)
                && com.squareup.wire.internal.Internal.equals(protocol_content, o.protocol_content)
                && com.squareup.wire.internal.Internal.equals(vcode_session, o.vcode_session)
                && com.squareup.wire.internal.Internal.equals(vcode_picdata, o.vcode_picdata);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class field, with 0 meaning it has not been computed yet.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
            result = result * 37 + (sub_cmd != null ? sub_cmd.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (protocol_content != null ? protocol_content.hashCode() : 0);
            result = result * 37 + (vcode_session != null ? vcode_session.hashCode() : 0);
            // A null list adds 1, not 0; an empty list's List.hashCode is also 1, so null and
            // empty lists give the same hash.
            result = result * 37 + (vcode_picdata != null ? vcode_picdata.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd != null) builder.append(", cmd=").append(cmd);
        if (sub_cmd != null) builder.append(", sub_cmd=").append(sub_cmd);
        if (version != null) builder.append(", version=").append(version);
        if (uid != null) builder.append(", uid=").append(uid);
        if (seq != null) builder.append(", seq=").append(seq);
        if (type != null) builder.append(", type=").append(type);
        if (code != null) builder.append(", code=").append(code);
        if (protocol_content != null) builder.append(", protocol_content=").append(protocol_content);
        if (vcode_session != null) builder.append(", vcode_session=").append(vcode_session);
        if (vcode_picdata != null) builder.append(", vcode_picdata=").append(vcode_picdata);
        // With only code = 5 set, ", code=5" becomes "CProtocolServerResp{code=5}"; the list
        // prints with List's own toString, for example "[]" when empty.
        return builder.replace(0, 2, "CProtocolServerResp{").append('}').toString();
    }
}
