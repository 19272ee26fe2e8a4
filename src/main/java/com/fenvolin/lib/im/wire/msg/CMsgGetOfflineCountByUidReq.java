/*
 * Immutable Wire protobuf request holding a repeated list of unsigned 64-bit uids (tag 1) and an
 * unsigned 32-bit msg_type (tag 2). The ADAPTER passed to the base class encodes and decodes it.
 * newBuilder moves the values into a CMsgGetOfflineCountByUidReqBuilder, where they are named uids
 * and msgType, so a changed copy can be made.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CMsgGetOfflineCountByUidReq extends Message<CMsgGetOfflineCountByUidReq, CMsgGetOfflineCountByUidReqBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineCountByUidReq> ADAPTER = new CMsgGetOfflineCountByUidReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Each element is a protobuf uint64 held in a signed Long, so ids above Long.MAX_VALUE show up
     * as negative numbers.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REPEATED
    )
    public final List<Long> uids;

    /**
     * A uint32 held in a signed Integer, so values above Integer.MAX_VALUE show up as negative;
     * null means the field is absent.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_type;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineCountByUidReq(List<Long> uids, Integer msg_type) {
        this(uids, msg_type, ByteString.EMPTY);
    }

    public CMsgGetOfflineCountByUidReq(List<Long> uids, Integer msg_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Kept as an unmodifiable copy, so the caller's list can change afterwards without
        // changing this request.
        this.uids = Internal.immutableCopyOf("uids", uids);
        this.msg_type = msg_type;
    }

    @Override
    public CMsgGetOfflineCountByUidReqBuilder newBuilder() {
        CMsgGetOfflineCountByUidReqBuilder builder = new CMsgGetOfflineCountByUidReqBuilder();
        // Builder gets a mutable copy of uids, so adding to it leaves this instance as it was.
        builder.uids = Internal.copyOf("uids", uids);
        builder.msgType = msg_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgGetOfflineCountByUidReq)) return false;
        CMsgGetOfflineCountByUidReq o = (CMsgGetOfflineCountByUidReq) other;
        // Unknown fields are compared first, so two requests with the same uids and msg_type but
        // different unknown bytes are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uids, o.uids)
                && Internal.equals(msg_type, o.msg_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null list adds 1 and a null msg_type adds 0, each after multiplying the running
            // result by 37; the total is cached in the inherited hashCode field.
            result = result * 37 + (uids != null ? uids.hashCode() : 1);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out just like a null one, so an empty request prints as
        // CMsgGetOfflineCountByUidReq{}.
        if (uids != null && !uids.isEmpty()) builder.append(", uids=").append(uids);
        if (msg_type != null) builder.append(", msg_type=").append(msg_type);
        return builder.replace(0, 2, "CMsgGetOfflineCountByUidReq{").append('}').toString();
    }
}
