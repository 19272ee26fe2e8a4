/*
 * Immutable response message returning a repeated list of CGroupInfoDetail entries (tag 1) and an
 * unsigned 32-bit nearby_count (tag 2). The list is frozen by an immutable copy on construction
 * and turned back into a mutable copy by newBuilder, so builder edits never change a built
 * response. nearby_count is stored on its own, and this code never checks it against the list
 * size.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetNearbyGroupsResp extends Message<CGroupGetNearbyGroupsResp, GroupGetNearbyGroupsRespBuilder> {
    public static final ProtoAdapter<CGroupGetNearbyGroupsResp> ADAPTER = new GroupGetNearbyGroupsRespAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.group.CGroupInfoDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CGroupInfoDetail> group_infos;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer nearby_count;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetNearbyGroupsResp(List<CGroupInfoDetail> group_infos, Integer nearby_count) {
        this(group_infos, nearby_count, ByteString.EMPTY);
    }

    public CGroupGetNearbyGroupsResp(List<CGroupInfoDetail> group_infos, Integer nearby_count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Because of this copy, the caller may reuse or change the list it passed in after
        // construction without affecting this message.
        this.group_infos = Internal.immutableCopyOf("group_infos", group_infos);
        this.nearby_count = nearby_count;
    }

    @Override
    public GroupGetNearbyGroupsRespBuilder newBuilder() {
        GroupGetNearbyGroupsRespBuilder builder = new GroupGetNearbyGroupsRespBuilder();
        // The builder gets its own mutable list, so it can add or remove entries.
        builder.group_infos = Internal.copyOf("group_infos", group_infos);
        builder.nearby_count = nearby_count;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetNearbyGroupsResp)) return false;
        CGroupGetNearbyGroupsResp o = (CGroupGetNearbyGroupsResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_infos, o.group_infos)
                && Internal.equals(nearby_count, o.nearby_count);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null list adds 1 instead of 0. Two responses with equal lists, counts and unknown
            // bytes hash alike, because List.hashCode depends only on the elements and their
            // order.
            result = result * 37 + (group_infos != null ? group_infos.hashCode() : 1);
            result = result * 37 + (nearby_count != null ? nearby_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is skipped just like a null one, so a response with no groups and
        // nearby_count = 0 prints CGroupGetNearbyGroupsResp{nearby_count=0}.
        if (group_infos != null && !group_infos.isEmpty()) builder.append(", group_infos=").append(group_infos);
        if (nearby_count != null) builder.append(", nearby_count=").append(nearby_count);
        return builder.replace(0, 2, "CGroupGetNearbyGroupsResp{").append('}').toString();
    }
}
