/*
 * Immutable Wire protobuf message holding one repeated field, group_infos, under tag 1, with each
 * element a CGroupInfoDetail encoded by that class's ADAPTER. The constructor freezes a copy of
 * the list, and newBuilder gives the builder its own mutable copy. equals and hashCode use the
 * list together with the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetRecommendChildResp extends Message<CGroupGetRecommendChildResp, GroupGetRecommendChildRespBuilder> {
    public static final ProtoAdapter<CGroupGetRecommendChildResp> ADAPTER = new GroupGetRecommendChildRespAdapter();

    private static final long serialVersionUID = 0;

    /**
     * Each list element is encoded as a separate tag-1 entry, in the list's order.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.group.CGroupInfoDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CGroupInfoDetail> group_infos;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetRecommendChildResp(List<CGroupInfoDetail> group_infos) {
        this(group_infos, ByteString.EMPTY);
    }

    public CGroupGetRecommendChildResp(List<CGroupInfoDetail> group_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // An immutable copy is stored, so the caller's list can change afterwards without changing
        // this message.
        this.group_infos = Internal.immutableCopyOf("group_infos", group_infos);
    }

    @Override
    public GroupGetRecommendChildRespBuilder newBuilder() {
        GroupGetRecommendChildRespBuilder builder = new GroupGetRecommendChildRespBuilder();
        // The builder field is named groupInfos and gets its own copy, so builder edits never
        // touch this message.
        builder.groupInfos = Internal.copyOf("group_infos", group_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetRecommendChildResp)) return false;
        CGroupGetRecommendChildResp o = (CGroupGetRecommendChildResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_infos, o.group_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list hash depends on the elements and their order; 1 is used only when the list
            // is null.
            result = result * 37 + (group_infos != null ? group_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list prints through its own toString, which prints each CGroupInfoDetail.
        if (group_infos != null) builder.append(", group_infos=").append(group_infos);
        return builder.replace(0, 2, "CGroupGetRecommendChildResp{").append('}').toString();
    }
}
