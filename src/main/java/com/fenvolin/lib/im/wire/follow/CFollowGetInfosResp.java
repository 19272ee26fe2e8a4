/*
 * Models a protobuf response message holding a repeated list of CContactInfo entries in
 * follow_infos, on the Wire runtime. The list is frozen at construction, and newBuilder gives back
 * a mutable copy. equals, hashCode and toString cover the list and any unknown fields kept from
 * decoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CFollowGetInfosResp
        extends Message<CFollowGetInfosResp, FollowGetInfosRespBuilder> {
    public static final ProtoAdapter<CFollowGetInfosResp> ADAPTER = new FollowGetInfosRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Elements are CContactInfo, each written as its own tag-1 record through CContactInfo's
     * ADAPTER.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.follow.CContactInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CContactInfo> follow_infos;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetInfosResp(List<CContactInfo> follow_infos) {
        this(follow_infos, ByteString.EMPTY);
    }

    public CFollowGetInfosResp(List<CContactInfo> follow_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Immutable copy, so the caller's list can change afterwards without affecting this
        // message.
        this.follow_infos = Internal.immutableCopyOf("follow_infos", follow_infos);
    }

    @Override
    public FollowGetInfosRespBuilder newBuilder() {
        FollowGetInfosRespBuilder builder = new FollowGetInfosRespBuilder();
        // The builder field is followInfos, and it receives a separate mutable list.
        builder.followInfos = Internal.copyOf("follow_infos", follow_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetInfosResp)) return false;
        CFollowGetInfosResp o = (CFollowGetInfosResp) other;
        // Lists compare element by element in order, using CContactInfo's equals.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(follow_infos, o.follow_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list hash is added after the unknown-fields hash, as result*37 + listHash.
            result = result * 37 + (follow_infos != null ? follow_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is still printed, because only a null field is skipped.
        if (follow_infos != null) builder.append(", follow_infos=").append(follow_infos);
        return builder.replace(0, 2, "CFollowGetInfosResp{").append('}').toString();
    }
}
