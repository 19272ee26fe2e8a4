package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Immutable Wire protobuf response with no declared fields, so all it can carry is unknown fields
 * kept from decoding. DelQuickReplyMsgRespAdapter, held as ADAPTER, encodes it, newBuilder passes
 * the unknown fields on to a DelQuickReplyMsgRespBuilder, and equality and hashing depend on those
 * bytes alone.
 */
public final class CUserDelQuickReplyMsgResp extends Message<CUserDelQuickReplyMsgResp, DelQuickReplyMsgRespBuilder> {
    public static final ProtoAdapter<CUserDelQuickReplyMsgResp> ADAPTER = new DelQuickReplyMsgRespAdapter();

    private static final long serialVersionUID = 0L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Creates a response with no unknown fields, which carries no field data of its own.
     */
    public CUserDelQuickReplyMsgResp() {
        this(ByteString.EMPTY);
    }

    public CUserDelQuickReplyMsgResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public DelQuickReplyMsgRespBuilder newBuilder() {
        DelQuickReplyMsgRespBuilder builder = new DelQuickReplyMsgRespBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserDelQuickReplyMsgResp)) return false;
        CUserDelQuickReplyMsgResp o = (CUserDelQuickReplyMsgResp) other;
        // Equal exactly when the unknown-field bytes match.
        return Internal.equals(unknownFields(), o.unknownFields());
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning the hash has not been worked out
        // yet.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fixed text: unknown fields are not printed, even when present.
        return builder.append("CUserDelQuickReplyMsgResp{}").toString();
    }
}
