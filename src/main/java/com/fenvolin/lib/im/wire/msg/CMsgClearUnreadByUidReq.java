/*
 * Immutable request message carrying one optional UINT64 uid under tag 1, serialized through the
 * shared ADAPTER. It can be made directly or through CMsgClearUnreadByUidReqBuilder, whose
 * createMessage calls the two-argument constructor with the builder's unknown fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgClearUnreadByUidReq extends Message<CMsgClearUnreadByUidReq, CMsgClearUnreadByUidReqBuilder> {
    public static final ProtoAdapter<CMsgClearUnreadByUidReq> ADAPTER = new ClearUnreadByUidReqAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgClearUnreadByUidReq(Long uid) {
        this(uid, ByteString.EMPTY);
    }

    /**
     * The stored unknown fields count in equals and hashCode, and newBuilder copies them into new
     * builders.
     */
    public CMsgClearUnreadByUidReq(Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
    }

    @Override
    public CMsgClearUnreadByUidReqBuilder newBuilder() {
        CMsgClearUnreadByUidReqBuilder builder = new CMsgClearUnreadByUidReqBuilder();
        builder.uid = uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgClearUnreadByUidReq)) return false;
        CMsgClearUnreadByUidReq o = (CMsgClearUnreadByUidReq) other;
        // Two requests with the same uid but different unknown bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With uid null the output is CMsgClearUnreadByUidReq{}, because replace on an empty
        // buffer just inserts the prefix.
        if (uid != null) builder.append(", uid=").append(uid);
        return builder.replace(0, 2, "CMsgClearUnreadByUidReq{").append('}').toString();
    }
}
