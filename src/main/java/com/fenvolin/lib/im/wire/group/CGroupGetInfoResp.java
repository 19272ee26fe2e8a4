/*
 * Immutable Wire protobuf response holding a repeated list of CGroupInfoDetail messages under tag
 * 1. The constructor stores an immutable copy, and newBuilder hands a separate copy to a builder.
 * equals and the cached hash use both the list and the unknown-field bytes, so nested messages are
 * compared through their own equals.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetInfoResp extends Message<CGroupGetInfoResp, GroupGetInfoRespBuilder> {
    public static final ProtoAdapter<CGroupGetInfoResp> ADAPTER = new GroupGetInfoRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Each element is encoded with CGroupInfoDetail's own ADAPTER, one tag-1 entry per element.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.group.CGroupInfoDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CGroupInfoDetail> group_infos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetInfoResp(List<CGroupInfoDetail> group_infos) {
        this(group_infos, ByteString.EMPTY);
    }

    public CGroupGetInfoResp(List<CGroupInfoDetail> group_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Immutable copy; changes made to the caller's list after construction are not seen here.
        this.group_infos = Internal.immutableCopyOf("group_infos", group_infos);
    }

    @Override
    public GroupGetInfoRespBuilder newBuilder() {
        GroupGetInfoRespBuilder builder = new GroupGetInfoRespBuilder();
        builder.group_infos = Internal.copyOf("group_infos", group_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetInfoResp)) return false;
        CGroupGetInfoResp o = (CGroupGetInfoResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_infos, o.group_infos);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field; 0 means not computed yet.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Multiplies the unknown-field hash by 37, then adds 1 for a null list or the list's
            // hash otherwise.
            result = result * 37 + (group_infos != null ? group_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_infos != null && !group_infos.isEmpty()) builder.append(", group_infos=").append(group_infos);
        // With an empty list the builder stays empty and the output is "CGroupGetInfoResp{}";
        // otherwise the leading ", " is replaced by the prefix.
        return builder.replace(0, 2, "CGroupGetInfoResp{").append('}').toString();
    }
}
