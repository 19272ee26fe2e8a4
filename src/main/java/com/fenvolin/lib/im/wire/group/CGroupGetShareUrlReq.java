/*
 * Immutable Wire protobuf message with one unsigned 64-bit field, share_gid, under tag 1. The
 * constructors store the value as given, null included. newBuilder copies the value and the
 * unknown-field bytes into a CGroupGetShareUrlReqBuilder. equals, hashCode and toString read
 * share_gid and the unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupGetShareUrlReq extends Message<CGroupGetShareUrlReq, CGroupGetShareUrlReqBuilder> {
    public static final ProtoAdapter<CGroupGetShareUrlReq> ADAPTER = new CGroupGetShareUrlReqAdapter();

    /**
     * The zero default is kept apart from share_gid, which stays null when unset.
     */
    public static final Long DEFAULT_SHARE_GID = 0L;

    private static final long serialVersionUID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long share_gid;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Passes empty unknown fields, so only tag 1 is carried.
     */
    public CGroupGetShareUrlReq(Long share_gid) {
        this(share_gid, ByteString.EMPTY);
    }

    public CGroupGetShareUrlReq(Long share_gid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.share_gid = share_gid;
    }

    @Override
    public CGroupGetShareUrlReqBuilder newBuilder() {
        CGroupGetShareUrlReqBuilder builder = new CGroupGetShareUrlReqBuilder();
        // Unlike the other builders here, this one keeps the snake-case field name share_gid.
        builder.share_gid = share_gid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetShareUrlReq)) return false;
        CGroupGetShareUrlReq o = (CGroupGetShareUrlReq) other;
        // Null-safe comparison means an unset share_gid is equal only to another unset one, not to
        // 0L.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(share_gid, o.share_gid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Example: with unknown-field hash h and share_gid 42, the result is h*37+42, since
            // Long.hashCode of a small positive value is the value itself.
            result = result * 37 + (share_gid != null ? share_gid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (share_gid != null) builder.append(", share_gid=").append(share_gid);
        // Prints CGroupGetShareUrlReq{share_gid=42} when set, and CGroupGetShareUrlReq{} when
        // null, because replace clamps its end index on an empty builder.
        return builder.replace(0, 2, "CGroupGetShareUrlReq{").append('}').toString();
    }
}
