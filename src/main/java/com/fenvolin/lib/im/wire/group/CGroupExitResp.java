/*
 * Wire protobuf message with no declared fields. It holds only the unknown-field bytes it was read
 * with, so equality, hashing and the builder all work on those bytes, and ADAPTER does the
 * encoding and decoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupExitResp extends Message<CGroupExitResp, CGroupExitRespBuilder> {
    /**
     * Shared codec for this type; the constructor passes it to Message so that encoding uses it.
     */
    public static final ProtoAdapter<CGroupExitResp> ADAPTER = new CGroupExitRespAdapter();

    private static final long serialVersionUID = 0L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupExitResp() {
        this(ByteString.EMPTY);
    }

    public CGroupExitResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public CGroupExitRespBuilder newBuilder() {
        CGroupExitRespBuilder builder = new CGroupExitRespBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupExitResp)) return false;
        CGroupExitResp o = (CGroupExitResp) other;
        // Two instances are equal exactly when their unknown-field bytes match.
        return Internal.equals(unknownFields(), o.unknownFields());
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited hashCode field; 0 means not yet computed, so a true
        // hash of 0 is worked out again on each call.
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
        // Always prints "CGroupExitResp{}", since unknown fields are left out.
        return builder.append("CGroupExitResp{}").toString();
    }
}
