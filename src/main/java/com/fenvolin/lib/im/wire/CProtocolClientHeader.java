/*
 * Immutable Wire protobuf message with four optional string fields under tags 1 to 4, which the
 * ClientHeaderAdapter in ADAPTER encodes and decodes. Bytes from fields that the adapter does not
 * know are kept as unknownFields in the Message base. newBuilder copies them into the builder, and
 * equals and hashCode include them, so two headers with equal fields but different unknown bytes
 * are not equal. CProtocolClientReq carries this message as its inner_header field.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class CProtocolClientHeader extends Message<CProtocolClientHeader, ClientHeaderBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CProtocolClientHeader> ADAPTER = new ClientHeaderAdapter();

    /**
     * The DEFAULT_ constants hold "" for each field, but the constructors store whatever they are
     * given, so a field can still be null and each member below checks for that.
     */
    public static final String DEFAULT_SID = "";

    public static final String DEFAULT_USS = "";

    public static final String DEFAULT_KD_TOKEN = "";

    public static final String DEFAULT_SIGN = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String sid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String uss;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String kd_token;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String sign;

    static {
        // Never runs; only references the Predicate class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Builds a header with no unknown fields, which is the usual case when code creates a message
     * instead of decoding one.
     */
    public CProtocolClientHeader(String sid, String uss, String kd_token, String sign) {
        this(sid, uss, kd_token, sign, ByteString.EMPTY);
    }

    public CProtocolClientHeader(String sid, String uss, String kd_token, String sign, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sid = sid;
        this.uss = uss;
        this.kd_token = kd_token;
        this.sign = sign;
    }

    @Override
    public ClientHeaderBuilder newBuilder() {
        ClientHeaderBuilder builder = new ClientHeaderBuilder();
        builder.sid = sid;
        builder.uss = uss;
        builder.kd_token = kd_token;
        builder.sign = sign;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CProtocolClientHeader)) return false;
        CProtocolClientHeader o = (CProtocolClientHeader) other;
        // unknownFields is compared first, then each field through a null-tolerant equals, so two
        // null fields count as equal.
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(sid, o.sid)
                && com.squareup.wire.internal.Internal.equals(uss, o.uss)
                && com.squareup.wire.internal.Internal.equals(kd_token, o.kd_token)
                && com.squareup.wire.internal.Internal.equals(sign, o.sign);
    }

    @Override
    public int hashCode() {
        // The result is cached in the base class's hashCode field, where 0 means "not computed
        // yet"; a header whose hash really is 0 is therefore computed again on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, with 0 for null; for example,
            // with only sign set, the first three steps just multiply by 37 and sign's hash is
            // added last.
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (uss != null ? uss.hashCode() : 0);
            result = result * 37 + (kd_token != null ? kd_token.hashCode() : 0);
            result = result * 37 + (sign != null ? sign.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (sid != null) builder.append(", sid=").append(sid);
        if (uss != null) builder.append(", uss=").append(uss);
        if (kd_token != null) builder.append(", kd_token=").append(kd_token);
        if (sign != null) builder.append(", sign=").append(sign);
        // Each set field adds a leading ", ", and the first two characters are then replaced by
        // the prefix; for example, with only sid = "a" set, ", sid=a" becomes
        // "CProtocolClientHeader{sid=a}", and with no fields set the result is
        // "CProtocolClientHeader{}".
        return builder.replace(0, 2, "CProtocolClientHeader{").append('}').toString();
    }
}
