/*
 * Immutable Wire protobuf message whose one field is a repeated list of CQuickReplyMsgData records
 * under tag 1. ADAPTER encodes and decodes it, and newBuilder gives back a
 * GetQuickReplyMsgRespBuilder. equals and hashCode compare and hash the unknownFields bytes first,
 * then the list.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.List;

import okio.ByteString;

public final class CUserGetQuickReplyMsgResp extends Message<CUserGetQuickReplyMsgResp, GetQuickReplyMsgRespBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserGetQuickReplyMsgResp> ADAPTER = new GetQuickReplyMsgRespAdapter();

    /**
     * Repeated tag 1; the tag number must stay fixed so that bytes already encoded still decode
     * into this field.
     */
    @WireField(adapter = "com.fenvolin.lib.im.wire.user.CQuickReplyMsgData#ADAPTER", label = WireField.Label.REPEATED, tag = 1) public final List<CQuickReplyMsgData> quick_reply_msgs;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserGetQuickReplyMsgResp(List<CQuickReplyMsgData> quick_reply_msgs) {
        this(quick_reply_msgs, ByteString.EMPTY);
    }

    public CUserGetQuickReplyMsgResp(List<CQuickReplyMsgData> quick_reply_msgs, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stored through Wire's immutableCopyOf under the field name "quick_reply_msgs".
        this.quick_reply_msgs = com.squareup.wire.internal.Internal.immutableCopyOf("quick_reply_msgs", quick_reply_msgs);
    }

    @Override
    public GetQuickReplyMsgRespBuilder newBuilder() {
        GetQuickReplyMsgRespBuilder builder = new GetQuickReplyMsgRespBuilder();
        // The builder field is named quickReplyMsgs, not quick_reply_msgs; copyOf gives it a
        // separate list to edit.
        builder.quickReplyMsgs = com.squareup.wire.internal.Internal.copyOf("quick_reply_msgs", quick_reply_msgs);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CUserGetQuickReplyMsgResp)) {
            return false;
        }
        CUserGetQuickReplyMsgResp o = (CUserGetQuickReplyMsgResp) other;
        // Internal.equals compares both sides null-safely, and list equality is element by element
        // in order.
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
            && com.squareup.wire.internal.Internal.equals(quick_reply_msgs, o.quick_reply_msgs);
    }

    @Override
    public int hashCode() {
        // Cached in Message's hashCode field, with 0 meaning not yet computed. A null list adds 1
        // and an empty list also adds 1, since an empty List hashes to 1, so the result is u*37+1
        // for an empty response, where u is the unknownFields hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (quick_reply_msgs != null ? quick_reply_msgs.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list is printed through its own toString, so each CQuickReplyMsgData element appears
        // in its own format.
        if (quick_reply_msgs != null) builder.append(", quick_reply_msgs=").append(quick_reply_msgs);
        return builder.replace(0, 2, "CUserGetQuickReplyMsgResp{").append('}').toString();
    }
}
