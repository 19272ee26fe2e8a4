/*
 * Wire protobuf request message with no declared fields. Only the unknownFields bytes from the
 * constructor carry through newBuilder, equals and hashCode.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CUserGetVCodeReq extends Message<CUserGetVCodeReq, GetVCodeReqBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserGetVCodeReq> ADAPTER = new GetVCodeReqAdapter();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserGetVCodeReq() {
        this(ByteString.EMPTY);
    }

    public CUserGetVCodeReq(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public GetVCodeReqBuilder newBuilder() {
        GetVCodeReqBuilder builder = new GetVCodeReqBuilder();
        // The unknown bytes are the builder's only state.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on unknownFields; a null argument fails instanceof and gives
        // false.
        return other instanceof CUserGetVCodeReq
                && unknownFields().equals(((CUserGetVCodeReq) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Not cached: this is just the unknown-field hash.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder has nothing in it, so the output is always "CUserGetVCodeReq{}".
        return builder.replace(0, 2, "CUserGetVCodeReq{").append('}').toString();
    }
}
