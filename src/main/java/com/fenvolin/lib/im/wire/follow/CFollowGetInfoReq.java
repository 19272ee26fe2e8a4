/*
 * Models a protobuf request message with one optional unsigned 64-bit uid on the Wire runtime,
 * storing it as given and providing the usual builder, equality, hash and text forms over it and
 * the unknown fields.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowGetInfoReq
        extends Message<CFollowGetInfoReq, FollowGetInfoReqBuilder> {
    public static final ProtoAdapter<CFollowGetInfoReq> ADAPTER = new FollowGetInfoReqAdapter();

    /**
     * Default for uid. The constructor does not apply it, so passing null leaves uid null.
     */
    public static final Long DEFAULT_UID = 0L;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uid;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetInfoReq(Long uid) {
        this(uid, ByteString.EMPTY);
    }

    public CFollowGetInfoReq(Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
    }

    @Override
    public FollowGetInfoReqBuilder newBuilder() {
        FollowGetInfoReqBuilder builder = new FollowGetInfoReqBuilder();
        builder.uid = uid;
        // Carries over bytes that were decoded but matched no known tag, so re-encoding from the
        // builder keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetInfoReq)) return false;
        CFollowGetInfoReq o = (CFollowGetInfoReq) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Worked case: uid 5 gives U*37 + 5, where U is the unknown-fields hash, since
            // Long.hashCode(5) is 5.
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        // Example: uid 5 builds ", uid=5", and replacing its first two characters yields
        // CFollowGetInfoReq{uid=5}.
        return builder.replace(0, 2, "CFollowGetInfoReq{").append('}').toString();
    }
}
