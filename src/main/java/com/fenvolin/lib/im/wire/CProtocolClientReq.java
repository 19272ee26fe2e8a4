/*
 * Immutable Wire protobuf message for a client request, made of eleven optional fields: command
 * strings under tags 1 to 3, a uid and a seq, an EConstSourceTypes value, three byte payloads, a
 * nested CProtocolClientHeader, and a client version string. ClientReqAdapter, held in ADAPTER,
 * converts it to and from bytes. Unknown field bytes travel through the Message base into
 * newBuilder, equals and hashCode, as in the header message. The nested header is compared, hashed
 * and printed through its own methods, so any unknown fields it holds also affect this request's
 * equality.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class CProtocolClientReq extends Message<CProtocolClientReq, ClientReqBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CProtocolClientReq> ADAPTER = new ClientReqAdapter();

    public static final String DEFAULT_CMD = "";

    public static final String DEFAULT_SUB_CMD = "";

    public static final String DEFAULT_VERSION = "";

    /**
     * The DEFAULT_ constants give protobuf's zero value for each field, but the constructors do
     * not substitute them for null arguments, so every field may be null.
     */
    public static final Long DEFAULT_UID = 0L;

    public static final Integer DEFAULT_SEQ = 0;

    /**
     * The default source type is the enum's CLIENT_TYPE_UNKNOWN constant, not a null value.
     */
    public static final EConstSourceTypes DEFAULT_SOURCE_TYPE = EConstSourceTypes.CLIENT_TYPE_UNKNOWN;

    public static final ByteString DEFAULT_PROTOCOL_CONTENT = ByteString.EMPTY;

    public static final ByteString DEFAULT_VCODE_SESSION = ByteString.EMPTY;

    public static final ByteString DEFAULT_VCODE_USDATA = ByteString.EMPTY;

    public static final String DEFAULT_CLIENT_VERSION = "";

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

    /**
     * uid is an unsigned 64-bit protobuf field held in a signed Long, so a value above
     * Long.MAX_VALUE shows up in Java as a negative number with the same bits.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long uid;

    /**
     * seq is an unsigned 32-bit field held in a signed Integer; as with uid, values above
     * Integer.MAX_VALUE appear negative.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 5
    )
    public final Integer seq;

    /**
     * Encoded with the ADAPTER constant of EConstSourceTypes, so the number written is that enum's
     * own value, not its ordinal.
     */
    @WireField(
            adapter = "com.fenvolin.lib.im.wire.EConstSourceTypes#ADAPTER",
            tag = 6
    )
    public final EConstSourceTypes source_type;

    /**
     * The three byte fields are carried as okio ByteString values, which cannot change after the
     * message is built.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 7
    )
    public final ByteString protocol_content;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 8
    )
    public final ByteString vcode_session;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 9
    )
    public final ByteString vcode_usdata;

    /**
     * A nested message encoded through CProtocolClientHeader.ADAPTER, so it is written as a
     * length-delimited submessage under tag 10.
     */
    @WireField(
            adapter = "com.fenvolin.lib.im.wire.CProtocolClientHeader#ADAPTER",
            tag = 10
    )
    public final CProtocolClientHeader inner_header;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String client_version;

    static {
        // Never runs; only references the Predicate class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Builds a request with no unknown fields; the argument order must follow the field order of
     * the longer constructor, which takes unknownFields last.
     */
    public CProtocolClientReq(String cmd, String sub_cmd, String version, Long uid, Integer seq, EConstSourceTypes source_type, ByteString protocol_content, ByteString vcode_session, ByteString vcode_usdata, CProtocolClientHeader inner_header, String client_version) {
        this(cmd, sub_cmd, version, uid, seq, source_type, protocol_content, vcode_session, vcode_usdata, inner_header, client_version, ByteString.EMPTY);
    }

    public CProtocolClientReq(String cmd, String sub_cmd, String version, Long uid, Integer seq, EConstSourceTypes source_type, ByteString protocol_content, ByteString vcode_session, ByteString vcode_usdata, CProtocolClientHeader inner_header, String client_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.sub_cmd = sub_cmd;
        this.version = version;
        this.uid = uid;
        this.seq = seq;
        this.source_type = source_type;
        this.protocol_content = protocol_content;
        this.vcode_session = vcode_session;
        this.vcode_usdata = vcode_usdata;
        this.inner_header = inner_header;
        this.client_version = client_version;
    }

    @Override
    public ClientReqBuilder newBuilder() {
        // The builder receives the same field references; every field type here cannot be changed,
        // so edits on the builder replace values instead of altering this message.
        ClientReqBuilder builder = new ClientReqBuilder();
        builder.cmd = cmd;
        builder.sub_cmd = sub_cmd;
        builder.version = version;
        builder.uid = uid;
        builder.seq = seq;
        builder.source_type = source_type;
        builder.protocol_content = protocol_content;
        builder.vcode_session = vcode_session;
        builder.vcode_usdata = vcode_usdata;
        builder.inner_header = inner_header;
        builder.client_version = client_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CProtocolClientReq)) return false;
        CProtocolClientReq o = (CProtocolClientReq) other;
        // The comparison stops at the first difference; inner_header uses
        // CProtocolClientHeader.equals, which includes the nested unknown fields.
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(cmd, o.cmd)
                && com.squareup.wire.internal.Internal.equals(sub_cmd, o.sub_cmd)
                && com.squareup.wire.internal.Internal.equals(version, o.version)
                && com.squareup.wire.internal.Internal.equals(uid, o.uid)
                && com.squareup.wire.internal.Internal.equals(seq, o.seq)
                && com.squareup.wire.internal.Internal.equals(source_type, o.source_type)
                && com.squareup.wire.internal.Internal.equals(protocol_content, o.protocol_content)
                && com.squareup.wire.internal.Internal.equals(vcode_session, o.vcode_session)
                && com.squareup.wire.internal.Internal.equals(vcode_usdata, o.vcode_usdata)
                && com.squareup.wire.internal.Internal.equals(inner_header, o.inner_header)
                && com.squareup.wire.internal.Internal.equals(client_version, o.client_version);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and cached, with 0 meaning not yet computed; inner_header adds
        // its own cached hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are added in tag order, each multiplying the running result by 37, so
            // swapping two field values changes the hash.
            result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
            result = result * 37 + (sub_cmd != null ? sub_cmd.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            result = result * 37 + (source_type != null ? source_type.hashCode() : 0);
            result = result * 37 + (protocol_content != null ? protocol_content.hashCode() : 0);
            result = result * 37 + (vcode_session != null ? vcode_session.hashCode() : 0);
            result = result * 37 + (vcode_usdata != null ? vcode_usdata.hashCode() : 0);
            result = result * 37 + (inner_header != null ? inner_header.hashCode() : 0);
            result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only fields that are not null are printed; the byte fields use ByteString's own toString
        // and inner_header prints as a nested "CProtocolClientHeader{...}".
        if (cmd != null) builder.append(", cmd=").append(cmd);
        if (sub_cmd != null) builder.append(", sub_cmd=").append(sub_cmd);
        if (version != null) builder.append(", version=").append(version);
        if (uid != null) builder.append(", uid=").append(uid);
        if (seq != null) builder.append(", seq=").append(seq);
        if (source_type != null) builder.append(", source_type=").append(source_type);
        if (protocol_content != null) builder.append(", protocol_content=").append(protocol_content);
        if (vcode_session != null) builder.append(", vcode_session=").append(vcode_session);
        if (vcode_usdata != null) builder.append(", vcode_usdata=").append(vcode_usdata);
        if (inner_header != null) builder.append(", inner_header=").append(inner_header);
        if (client_version != null) builder.append(", client_version=").append(client_version);
        // The first ", " is replaced by the class prefix; with only cmd = "x" set, the output is
        // "CProtocolClientReq{cmd=x}".
        return builder.replace(0, 2, "CProtocolClientReq{").append('}').toString();
    }
}
