/*
 * Wire protobuf request with no declared fields. An instance carries only the unknown-field bytes
 * it was built or decoded with; ADAPTER encodes it, and equals and the cached hash depend on those
 * bytes alone.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupGetListReq extends Message<CGroupGetListReq, GroupGetListReqBuilder> {
    public static final ProtoAdapter<CGroupGetListReq> ADAPTER = new GroupGetListReqAdapter();

    private static final long serialVersionUID = 0L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetListReq() {
        this(ByteString.EMPTY);
    }

    /**
     * Unknown fields are kept so that re-encoding a decoded message writes them back unchanged.
     */
    public CGroupGetListReq(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public GroupGetListReqBuilder newBuilder() {
        GroupGetListReqBuilder builder = new GroupGetListReqBuilder();
        // The builder starts with this message's unknown fields, so build() keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetListReq)) return false;
        CGroupGetListReq o = (CGroupGetListReq) other;
        return Internal.equals(unknownFields(), o.unknownFields());
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks the cache as empty; the computed hash is stored for later calls.
        if (result == 0) {
            result = unknownFields().hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fixed text, because unknown fields are never printed.
        return builder.append("CGroupGetListReq{}").toString();
    }
}
