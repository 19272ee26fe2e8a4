/*
 * Models a protobuf request message that carries a repeated list of unsigned 64-bit uids, on the
 * Wire runtime. The list is frozen when the message is built, and newBuilder hands out a mutable
 * copy. equals, hashCode and toString use the list together with the unknown fields.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CFollowGetInfosReq
        extends Message<CFollowGetInfosReq, FollowGetInfosReqBuilder> {
    public static final ProtoAdapter<CFollowGetInfosReq> ADAPTER = new FollowGetInfosReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Repeated UINT64 values are held as signed Longs, so an id with its top bit set appears
     * negative.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REPEATED
    )
    public final List<Long> uids;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetInfosReq(List<Long> uids) {
        this(uids, ByteString.EMPTY);
    }

    public CFollowGetInfosReq(List<Long> uids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Frozen copy: the message stays unchanged if the caller keeps editing its own list.
        this.uids = Internal.immutableCopyOf("uids", uids);
    }

    @Override
    public FollowGetInfosReqBuilder newBuilder() {
        FollowGetInfosReqBuilder builder = new FollowGetInfosReqBuilder();
        // copyOf gives the builder its own mutable list, so editing it cannot alter this message.
        builder.uids = Internal.copyOf("uids", uids);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetInfosReq)) return false;
        CFollowGetInfosReq o = (CFollowGetInfosReq) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uids, o.uids);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list hash depends on order, so the same uids in a different order give a
            // different hash. equals also treats them as different.
            result = result * 37 + (uids != null ? uids.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uids != null) builder.append(", uids=").append(uids);
        return builder.replace(0, 2, "CFollowGetInfosReq{").append('}').toString();
    }
}
