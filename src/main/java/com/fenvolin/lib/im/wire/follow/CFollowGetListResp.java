/*
 * Models a protobuf response message with a repeated list of CFollowInfo entries, on the Wire
 * runtime. The list is frozen when the message is constructed, and newBuilder hands back a mutable
 * copy. equals, hashCode and toString work over the list and any unknown fields kept from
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

public final class CFollowGetListResp
        extends Message<CFollowGetListResp, CFollowGetListRespBuilder> {
    public static final ProtoAdapter<CFollowGetListResp> ADAPTER = new CFollowGetListRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Each CFollowInfo is written as its own tag-1 record and encoded by CFollowInfo's ADAPTER.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.follow.CFollowInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CFollowInfo> follow_infos;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetListResp(List<CFollowInfo> follow_infos) {
        this(follow_infos, ByteString.EMPTY);
    }

    public CFollowGetListResp(List<CFollowInfo> follow_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Frozen copy, so later edits to the caller's list do not show through this field.
        this.follow_infos = Internal.immutableCopyOf("follow_infos", follow_infos);
    }

    @Override
    public CFollowGetListRespBuilder newBuilder() {
        CFollowGetListRespBuilder builder = new CFollowGetListRespBuilder();
        // The builder gets a separate mutable list, so changing it leaves this message untouched.
        builder.followInfos = Internal.copyOf("follow_infos", follow_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetListResp)) return false;
        CFollowGetListResp o = (CFollowGetListResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(follow_infos, o.follow_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A value of 0 marks the cache as empty, so the hash is worked out on first use and stored
        // in the inherited field.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (follow_infos != null ? follow_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list is appended through its own toString, so the result reads
        // CFollowGetListResp{follow_infos=...} with the list's text in place of the dots.
        if (follow_infos != null) builder.append(", follow_infos=").append(follow_infos);
        return builder.replace(0, 2, "CFollowGetListResp{").append('}').toString();
    }
}
