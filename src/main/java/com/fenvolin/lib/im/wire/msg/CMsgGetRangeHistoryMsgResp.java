/*
 * Carries a list of CMsgPBContent messages as an immutable Wire message that ADAPTER encodes under
 * tag 1. The constructor freezes a copy of the list and newBuilder returns a fresh mutable copy,
 * so neither side sees the other's edits. equals and hashCode compare the list in order along with
 * the unknown bytes.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CMsgGetRangeHistoryMsgResp extends Message<CMsgGetRangeHistoryMsgResp, CMsgGetRangeHistoryMsgRespBuilder> {
    public static final ProtoAdapter<CMsgGetRangeHistoryMsgResp> ADAPTER = new CMsgGetRangeHistoryMsgRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * A repeated tag 1 whose elements are themselves messages; the list keeps the order it was
     * given in.
     */
    @WireField(
            tag = 1,
            adapter = "",
            label = WireField.Label.REPEATED
    )
    public final List<CMsgPBContent> msgs;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetRangeHistoryMsgResp(List<CMsgPBContent> msgs) {
        this(msgs, ByteString.EMPTY);
    }

    public CMsgGetRangeHistoryMsgResp(List<CMsgPBContent> msgs, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The immutable copy stops later changes to the caller's list from altering this message.
        this.msgs = Internal.immutableCopyOf("", msgs);
    }

    @Override
    public CMsgGetRangeHistoryMsgRespBuilder newBuilder() {
        CMsgGetRangeHistoryMsgRespBuilder builder = new CMsgGetRangeHistoryMsgRespBuilder();
        // A mutable copy, so edits made through the builder leave this instance unchanged.
        builder.msgs = Internal.copyOf("", this.msgs);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgGetRangeHistoryMsgResp)) {
            return false;
        } else {
            CMsgGetRangeHistoryMsgResp o = (CMsgGetRangeHistoryMsgResp) other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.msgs, o.msgs);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // An empty list hashes to 1, the same as the null branch, so in both cases the result
            // is u * 37 + 1, where u is the hash of the unknown bytes.
            result = result * 37 + (this.msgs != null ? this.msgs.hashCode() : 1);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder2 = new StringBuilder();
        if (this.msgs != null) {
            builder2.append("").append(this.msgs);
        }

        return builder2.replace(0, 2, "CMsgGetRangeHistoryMsgResp{").append('}').toString();
    }
}
