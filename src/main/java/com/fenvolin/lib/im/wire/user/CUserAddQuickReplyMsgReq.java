/*
 * Immutable Wire protobuf request whose single declared field is the string msg_data under tag 1.
 * The ADAPTER passed to the base class handles its bytes. newBuilder copies msg_data into a
 * CUserAddQuickReplyMsgReqBuilder, under the name msgData, along with any unknown fields, so a
 * changed copy can be made.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CUserAddQuickReplyMsgReq extends Message<CUserAddQuickReplyMsgReq, CUserAddQuickReplyMsgReqBuilder> {
    public static final ProtoAdapter<CUserAddQuickReplyMsgReq> ADAPTER = new CUserAddQuickReplyMsgReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Null means absent: it is then left out of toString and adds 0 to the hash.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg_data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserAddQuickReplyMsgReq(String msg_data) {
        this(msg_data, ByteString.EMPTY);
    }

    /**
     * Unknown fields given here are kept and written back out when the request is encoded.
     */
    public CUserAddQuickReplyMsgReq(String msg_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_data = msg_data;
    }

    @Override
    public CUserAddQuickReplyMsgReqBuilder newBuilder() {
        CUserAddQuickReplyMsgReqBuilder builder = new CUserAddQuickReplyMsgReqBuilder();
        // The builder stores this field as msgData.
        builder.msgData = msg_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserAddQuickReplyMsgReq)) return false;
        CUserAddQuickReplyMsgReq o = (CUserAddQuickReplyMsgReq) other;
        // Different unknown-field bytes alone make two requests unequal, even when msg_data
        // matches.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msg_data, o.msg_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The hash is unknown-field hash * 37 plus the hash of msg_data, or 0 when it is null,
            // and is cached in the inherited hashCode field.
            result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg_data != null) builder.append(", msg_data=").append(msg_data);
        // With msg_data "ok" this gives CUserAddQuickReplyMsgReq{msg_data=ok}; with it null, the
        // empty builder becomes CUserAddQuickReplyMsgReq{}.
        return builder.replace(0, 2, "CUserAddQuickReplyMsgReq{").append('}').toString();
    }
}
