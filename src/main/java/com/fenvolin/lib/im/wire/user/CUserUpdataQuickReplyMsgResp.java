/*
 * Wire message with no declared fields. Its only content is the unknown-field bytes, which ADAPTER
 * encodes and decodes and which equals, hashCode and newBuilder carry.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CUserUpdataQuickReplyMsgResp extends Message<CUserUpdataQuickReplyMsgResp, CUserUpdataQuickReplyMsgRespBuilder> {
    public static final ProtoAdapter<CUserUpdataQuickReplyMsgResp> ADAPTER = new CUserUpdataQuickReplyMsgRespAdapter();
    private static final long serialVersionUID = 0L;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserUpdataQuickReplyMsgResp() {
        // With no fields, the only choice is which unknown bytes to hold, and here there are none.
        this(ByteString.EMPTY);
    }

    public CUserUpdataQuickReplyMsgResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public CUserUpdataQuickReplyMsgRespBuilder newBuilder() {
        CUserUpdataQuickReplyMsgRespBuilder builder = new CUserUpdataQuickReplyMsgRespBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another CUserUpdataQuickReplyMsgResp with the same unknown-field bytes; an
        // object of any other class never matches.
        return other instanceof CUserUpdataQuickReplyMsgResp
                && unknownFields().equals(((CUserUpdataQuickReplyMsgResp) other).unknownFields());
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is empty, so replace over 0 to 2 just inserts the prefix, and the result is
        // always "CUserUpdataQuickReplyMsgResp{}".
        return builder.replace(0, 2, "CUserUpdataQuickReplyMsgResp{").append('}').toString();
    }
}
