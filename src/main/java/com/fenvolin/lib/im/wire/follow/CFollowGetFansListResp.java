/*
 * Models a protobuf message whose only field is a repeated list of CFansInfo, using the Wire
 * runtime. ADAPTER reads and writes the wire form, the constructors freeze the list, and
 * newBuilder returns a mutable copy for edits. equals, hashCode and toString all cover the list
 * together with any unknown fields kept from decoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CFollowGetFansListResp
        extends Message<CFollowGetFansListResp, FollowGetFansListRespBuilder> {
    public static final ProtoAdapter<CFollowGetFansListResp> ADAPTER = new FollowGetFansListRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1, repeated: each element is written as its own tag-1 entry and encoded with CFansInfo's
     * ADAPTER.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.follow.CFansInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CFansInfo> fans_infos;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetFansListResp(List<CFansInfo> fans_infos) {
        this(fans_infos, ByteString.EMPTY);
    }

    public CFollowGetFansListResp(List<CFansInfo> fans_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Immutable copy, so later changes to the caller's list never reach this message.
        this.fans_infos = Internal.immutableCopyOf("fans_infos", fans_infos);
    }

    @Override
    public FollowGetFansListRespBuilder newBuilder() {
        FollowGetFansListRespBuilder builder = new FollowGetFansListRespBuilder();
        // Mutable copy, so edits made through the builder leave this message's list as it is.
        builder.fansInfos = Internal.copyOf("fans_infos", fans_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetFansListResp)) return false;
        CFollowGetFansListResp o = (CFollowGetFansListResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(fans_infos, o.fans_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
        // yet. A hash that really comes out as 0 is therefore recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (fans_infos != null ? fans_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (fans_infos != null) builder.append(", fans_infos=").append(fans_infos);
        return builder.replace(0, 2, "CFollowGetFansListResp{").append('}').toString();
    }
}
