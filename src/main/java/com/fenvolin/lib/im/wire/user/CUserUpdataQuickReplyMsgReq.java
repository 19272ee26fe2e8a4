/*
 * Immutable Wire message holding one optional nested CQuickReplyMsgData plus raw unknown fields.
 * Encoding and decoding go through the shared static ADAPTER. newBuilder copies both values back
 * into a builder for edits. equals and hashCode take both into account.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CUserUpdataQuickReplyMsgReq extends Message<CUserUpdataQuickReplyMsgReq, CUserUpdataQuickReplyMsgReqBuilder> {
    public static final ProtoAdapter<CUserUpdataQuickReplyMsgReq> ADAPTER = new CUserUpdataQuickReplyMsgReqAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Ties this field to tag 1 and to the nested type's adapter for Wire.
     */
    @WireField(adapter = "com.fenvolin.lib.im.wire.user.CQuickReplyMsgData#ADAPTER", tag = 1)
    public final CQuickReplyMsgData quick_msg;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserUpdataQuickReplyMsgReq(CQuickReplyMsgData quick_msg) {
        // ByteString.EMPTY stands for no unknown fields.
        this(quick_msg, ByteString.EMPTY);
    }

    public CUserUpdataQuickReplyMsgReq(CQuickReplyMsgData quick_msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.quick_msg = quick_msg;
    }

    @Override
    public CUserUpdataQuickReplyMsgReqBuilder newBuilder() {
        CUserUpdataQuickReplyMsgReqBuilder builder = new CUserUpdataQuickReplyMsgReqBuilder();
        builder.quickMsg = quick_msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserUpdataQuickReplyMsgReq)) return false;
        CUserUpdataQuickReplyMsgReq o = (CUserUpdataQuickReplyMsgReq) other;
        // Unknown fields count, so two requests with the same quick_msg but different unrecognized
        // bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(quick_msg, o.quick_msg);
    }

    @Override
    public int hashCode() {
        // Cached in the base-class hashCode field, where 0 means not yet computed; a message whose
        // hash really is 0 is just recomputed on each call, with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Multiplying by 37 mixes in the unknown-field hash before the field's own hash is
            // added.
            result = result * 37 + (quick_msg != null ? quick_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (quick_msg != null) builder.append(", quick_msg=").append(quick_msg);
        // Each field is appended after a leading ", ", and replace swaps those two characters for
        // the class name and '{', giving e.g. "CUserUpdataQuickReplyMsgReq{quick_msg=...}". With
        // quick_msg null the builder is empty and replace just inserts, giving
        // "CUserUpdataQuickReplyMsgReq{}".
        return builder.replace(0, 2, "CUserUpdataQuickReplyMsgReq{").append('}').toString();
    }
}
