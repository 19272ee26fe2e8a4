/*
 * Models a protobuf response message that wraps a single nested CFollowInfo at tag 1, on the Wire
 * runtime. The value is stored as given. newBuilder, equals, hashCode and toString work over it
 * plus any unknown fields kept from decoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowGetInfoResp
        extends Message<CFollowGetInfoResp, FollowGetInfoRespBuilder> {
    public static final ProtoAdapter<CFollowGetInfoResp> ADAPTER = new FollowGetInfoRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The adapter string names CFollowInfo's ADAPTER field, which encodes the nested message.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.follow.CFollowInfo#ADAPTER"
    )
    public final CFollowInfo follow_info;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetInfoResp(CFollowInfo follow_info) {
        this(follow_info, ByteString.EMPTY);
    }

    public CFollowGetInfoResp(CFollowInfo follow_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Holds the caller's instance directly; no copy is made.
        this.follow_info = follow_info;
    }

    @Override
    public FollowGetInfoRespBuilder newBuilder() {
        FollowGetInfoRespBuilder builder = new FollowGetInfoRespBuilder();
        builder.followInfo = follow_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetInfoResp)) return false;
        CFollowGetInfoResp o = (CFollowGetInfoResp) other;
        // After the unknown fields match, the nested message is compared using CFollowInfo's own
        // equals.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(follow_info, o.follow_info);
    }

    @Override
    public int hashCode() {
        // Reads the cached value first; 0 means it has not been computed yet.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (follow_info != null ? follow_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // When follow_info is null, nothing is appended and the result is CFollowGetInfoResp{}.
        if (follow_info != null) builder.append(", follow_info=").append(follow_info);
        return builder.replace(0, 2, "CFollowGetInfoResp{").append('}').toString();
    }
}
