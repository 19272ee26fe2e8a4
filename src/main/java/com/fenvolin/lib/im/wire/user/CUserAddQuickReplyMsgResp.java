package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Immutable Wire protobuf response with no declared fields; any content is the unknown fields kept
 * from decoding. ADAPTER encodes it, newBuilder passes the unknown fields to a
 * CUserAddQuickReplyMsgRespBuilder, and equality and hashing depend only on those bytes.
 */
public final class CUserAddQuickReplyMsgResp extends Message<CUserAddQuickReplyMsgResp, CUserAddQuickReplyMsgRespBuilder> {
    public static final ProtoAdapter<CUserAddQuickReplyMsgResp> ADAPTER = new CUserAddQuickReplyMsgRespAdapter();

    private static final long serialVersionUID = 0L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Creates a response with no unknown fields, which carries no field data of its own.
     */
    public CUserAddQuickReplyMsgResp() {
        this(ByteString.EMPTY);
    }

    public CUserAddQuickReplyMsgResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public CUserAddQuickReplyMsgRespBuilder newBuilder() {
        CUserAddQuickReplyMsgRespBuilder builder = new CUserAddQuickReplyMsgRespBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserAddQuickReplyMsgResp)) return false;
        CUserAddQuickReplyMsgResp o = (CUserAddQuickReplyMsgResp) other;
        // Equal exactly when the unknown-field bytes match, since there are no declared fields.
        return Internal.equals(unknownFields(), o.unknownFields());
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field; a computed value of 0 looks unset and is worked
        // out again on the next call.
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
        // Fixed text: unknown fields are never shown, even when the response carries them.
        return builder.append("CUserAddQuickReplyMsgResp{}").toString();
    }
}
