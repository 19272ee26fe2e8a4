package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * Immutable Wire protobuf request whose single declared field, id, is a repeated list of unsigned
 * 32-bit numbers under tag 1. DelQuickReplyMsgReqAdapter, held as ADAPTER, does the encoding.
 * newBuilder gives a DelQuickReplyMsgReqBuilder its own copy of the list, under the name ids,
 * along with the unknown fields.
 */
public final class CUserDelQuickReplyMsgReq extends Message<CUserDelQuickReplyMsgReq, DelQuickReplyMsgReqBuilder> {
    public static final ProtoAdapter<CUserDelQuickReplyMsgReq> ADAPTER = new DelQuickReplyMsgReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Each element is a uint32 in a signed Integer, so values above Integer.MAX_VALUE show up as
     * negative numbers.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> id;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserDelQuickReplyMsgReq(List<Integer> id) {
        this(id, ByteString.EMPTY);
    }

    public CUserDelQuickReplyMsgReq(List<Integer> id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Unmodifiable copy, so the caller's list can change after construction without changing
        // the request.
        this.id = Internal.immutableCopyOf("id", id);
    }

    @Override
    public DelQuickReplyMsgReqBuilder newBuilder() {
        DelQuickReplyMsgReqBuilder builder = new DelQuickReplyMsgReqBuilder();
        // The builder names the list ids and gets a separate mutable copy, so adding ids there
        // does not change this instance.
        builder.ids = Internal.copyOf("id", id);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserDelQuickReplyMsgReq)) return false;
        CUserDelQuickReplyMsgReq o = (CUserDelQuickReplyMsgReq) other;
        // Lists are equal only with the same elements in the same order, so [1, 2] and [2, 1] make
        // unequal requests.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(id, o.id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null list adds 1 after result * 37; the total is cached in the inherited hashCode
            // field.
            result = result * 37 + (id != null ? id.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With id [3, 5] the text is CUserDelQuickReplyMsgReq{id=[3, 5]}; an empty list prints
        // CUserDelQuickReplyMsgReq{}.
        if (id != null && !id.isEmpty()) builder.append(", id=").append(id);
        return builder.replace(0, 2, "CUserDelQuickReplyMsgReq{").append('}').toString();
    }
}
