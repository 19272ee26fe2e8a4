/*
 * Immutable Wire protobuf request with no declared fields, so its whole content is whatever
 * unknown fields were kept from decoding. ADAPTER does the encoding, newBuilder carries the
 * unknown fields over to a CMsgGetOfflineCountReqBuilder, and equality and hashing depend on those
 * bytes alone.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgGetOfflineCountReq extends Message<CMsgGetOfflineCountReq, CMsgGetOfflineCountReqBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineCountReq> ADAPTER = new CMsgGetOfflineCountReqAdapter();

    private static final long serialVersionUID = 0L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Builds an empty request, which encodes to no bytes beyond the message framing that encloses
     * it.
     */
    public CMsgGetOfflineCountReq() {
        this(ByteString.EMPTY);
    }

    public CMsgGetOfflineCountReq(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public CMsgGetOfflineCountReqBuilder newBuilder() {
        CMsgGetOfflineCountReqBuilder builder = new CMsgGetOfflineCountReqBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgGetOfflineCountReq)) return false;
        CMsgGetOfflineCountReq o = (CMsgGetOfflineCountReq) other;
        // Two instances are equal exactly when their unknown-field bytes match.
        return Internal.equals(unknownFields(), o.unknownFields());
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 as the not-yet-computed marker.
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
        // Fixed text: unknown fields are never printed, even when present.
        return builder.append("CMsgGetOfflineCountReq{}").toString();
    }
}
