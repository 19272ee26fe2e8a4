/*
 * Wire protobuf message that declares no fields and carries only unknown-field bytes. Equality,
 * hashing and the builder copy all come from those bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupGetRecommendListReq extends Message<CGroupGetRecommendListReq, GroupGetRecommendListReqBuilder> {
    public static final ProtoAdapter<CGroupGetRecommendListReq> ADAPTER = new GroupGetRecommendListReqAdapter();

    private static final long serialVersionUID = 0;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Builds an instance with no unknown fields, so all instances made this way are equal and hash
     * the same.
     */
    public CGroupGetRecommendListReq() {
        this(ByteString.EMPTY);
    }

    public CGroupGetRecommendListReq(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public GroupGetRecommendListReqBuilder newBuilder() {
        GroupGetRecommendListReqBuilder builder = new GroupGetRecommendListReqBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // With no declared fields, matching unknown-field bytes are the whole test for equality.
        return other instanceof CGroupGetRecommendListReq
                && unknownFields().equals(((CGroupGetRecommendListReq) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Not cached, since hashing the unknown fields is the only work.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder starts empty, so replace only inserts the prefix and the result is
        // CGroupGetRecommendListReq{}.
        return builder.replace(0, 2, "CGroupGetRecommendListReq{").append('}').toString();
    }
}
