package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Immutable Wire protobuf record of three fields: an unsigned 32-bit id (tag 1), an unsigned
 * 32-bit is_default (tag 2) and a string msg_data (tag 3). ADAPTER encodes and decodes it, and
 * every constructor passes that adapter to the base class. newBuilder copies the values into a
 * CQuickReplyMsgDataBuilder, where they are named id, isDefault and msgData. equals and hashCode
 * cover the unknown fields as well as all three values.
 */
public final class CQuickReplyMsgData extends Message<CQuickReplyMsgData, CQuickReplyMsgDataBuilder> {
    public static final ProtoAdapter<CQuickReplyMsgData> ADAPTER = new CQuickReplyMsgDataAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer id;

    /**
     * Typed as a uint32 number rather than a bool, so any unsigned 32-bit value can arrive; values
     * above Integer.MAX_VALUE read back as negative.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_default;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg_data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CQuickReplyMsgData(Integer id, Integer is_default, String msg_data) {
        this(id, is_default, msg_data, ByteString.EMPTY);
    }

    /**
     * Takes the unknown fields from a decode or a builder, so bytes this class does not model are
     * carried along.
     */
    public CQuickReplyMsgData(Integer id, Integer is_default, String msg_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.is_default = is_default;
        this.msg_data = msg_data;
    }

    @Override
    public CQuickReplyMsgDataBuilder newBuilder() {
        CQuickReplyMsgDataBuilder builder = new CQuickReplyMsgDataBuilder();
        builder.id = id;
        // The builder field for is_default is isDefault, and the one for msg_data is msgData; the
        // rest of the code must use those names.
        builder.isDefault = is_default;
        builder.msgData = msg_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CQuickReplyMsgData)) return false;
        CQuickReplyMsgData o = (CQuickReplyMsgData) other;
        // Equality needs the same unknown-field bytes and the same three values, each compared so
        // that two nulls count as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(is_default, o.is_default)
                && Internal.equals(msg_data, o.msg_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The three values are folded in order, with result * 37 plus their hash, or 0 when
            // null. The total is cached until the instance is gone.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (is_default != null ? is_default.hashCode() : 0);
            result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (is_default != null) builder.append(", is_default=").append(is_default);
        if (msg_data != null) builder.append(", msg_data=").append(msg_data);
        // With id=4 and msg_data "hi" set, the text is CQuickReplyMsgData{id=4, msg_data=hi},
        // because a null is_default is skipped.
        return builder.replace(0, 2, "CQuickReplyMsgData{").append('}').toString();
    }
}
