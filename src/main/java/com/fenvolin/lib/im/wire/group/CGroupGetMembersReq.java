/*
 * Immutable protobuf message carrying one optional unsigned 64-bit gid under tag 1, serialized
 * through the shared ADAPTER. Callers build it with a constructor or with newBuilder, which copies
 * gid and any unknown fields, so a round trip through a builder keeps bytes the schema does not
 * declare.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupGetMembersReq extends Message<CGroupGetMembersReq, GroupGetMembersReqBuilder> {
    public static final ProtoAdapter<CGroupGetMembersReq> ADAPTER = new GroupGetMembersReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Boxed so that an absent field stays null. UINT64 values above Long.MAX_VALUE appear here as
     * negative longs.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long gid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetMembersReq(Long gid) {
        this(gid, ByteString.EMPTY);
    }

    public CGroupGetMembersReq(Long gid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
    }

    @Override
    public GroupGetMembersReqBuilder newBuilder() {
        GroupGetMembersReqBuilder builder = new GroupGetMembersReqBuilder();
        builder.gid = gid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetMembersReq)) return false;
        CGroupGetMembersReq o = (CGroupGetMembersReq) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(gid, o.gid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A value of 0 means the hash has not been computed yet, and the result is then cached in
        // the inherited field; a real hash of 0 is recomputed on every call. For gid = 5 and
        // unknown-field hash u, the result is u * 37 + 5.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (gid != null) builder.append(", gid=").append(gid);
        // Each present field is appended with a leading ", ", and the first two characters are
        // then replaced by the class prefix, so gid = 7 gives CGroupGetMembersReq{gid=7}. With gid
        // null, replace on the empty buffer just inserts the prefix, giving CGroupGetMembersReq{}.
        return builder.replace(0, 2, "CGroupGetMembersReq{").append('}').toString();
    }
}
