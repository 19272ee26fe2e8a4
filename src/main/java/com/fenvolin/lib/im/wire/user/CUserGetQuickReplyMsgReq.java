/*
 * Wire protobuf request message with no declared fields. Its only content is the unknownFields
 * bytes given to the constructor, which newBuilder, equals and hashCode all read.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CUserGetQuickReplyMsgReq extends Message<CUserGetQuickReplyMsgReq, GetQuickReplyMsgReqBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserGetQuickReplyMsgReq> ADAPTER = new GetQuickReplyMsgReqAdapter();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserGetQuickReplyMsgReq() {
        this(ByteString.EMPTY);
    }

    public CUserGetQuickReplyMsgReq(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public GetQuickReplyMsgReqBuilder newBuilder() {
        GetQuickReplyMsgReqBuilder builder = new GetQuickReplyMsgReqBuilder();
        // The unknown bytes are the builder's only state, so copying them is the whole round trip.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Two instances are equal exactly when their unknownFields match; there is no identity
        // shortcut, and a null argument fails the instanceof test.
        return other instanceof CUserGetQuickReplyMsgReq
                && unknownFields().equals(((CUserGetQuickReplyMsgReq) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Not cached, since the unknown-field hash is the whole value.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is always empty here, so replace only inserts the prefix and the result is
        // always "CUserGetQuickReplyMsgReq{}".
        return builder.replace(0, 2, "CUserGetQuickReplyMsgReq{").append('}').toString();
    }
}
