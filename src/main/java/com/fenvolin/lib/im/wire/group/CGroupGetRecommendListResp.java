/*
 * Immutable Wire protobuf message holding one repeated field, recommend_list, under tag 1. Each
 * element is a CGroupRecommendListInfo encoded by that class's ADAPTER. The constructor stores an
 * immutable copy of the list, and newBuilder passes a mutable copy to
 * GroupGetRecommendListRespBuilder. equals, hashCode and toString read that list together with the
 * unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetRecommendListResp extends Message<CGroupGetRecommendListResp, GroupGetRecommendListRespBuilder> {
    public static final ProtoAdapter<CGroupGetRecommendListResp> ADAPTER = new CGroupGetRecommendListRespAdapter();

    private static final long serialVersionUID = 0;

    /**
     * A repeated label means each entry is written as its own tag-1 record, keeping list order.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.group.CGroupRecommendListInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CGroupRecommendListInfo> recommend_list;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetRecommendListResp(List<CGroupRecommendListInfo> recommend_list) {
        this(recommend_list, ByteString.EMPTY);
    }

    public CGroupGetRecommendListResp(List<CGroupRecommendListInfo> recommend_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Freezing a copy here keeps later edits to the caller's list from reaching this message.
        this.recommend_list = Internal.immutableCopyOf("recommend_list", recommend_list);
    }

    @Override
    public GroupGetRecommendListRespBuilder newBuilder() {
        GroupGetRecommendListRespBuilder builder = new GroupGetRecommendListRespBuilder();
        // The builder field is named recommendLists, plural, and gets a fresh mutable copy, so
        // edits there leave this message unchanged.
        builder.recommendLists = Internal.copyOf("recommend_list", recommend_list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetRecommendListResp)) return false;
        CGroupGetRecommendListResp o = (CGroupGetRecommendListResp) other;
        // Lists match only when they have equal elements in the same order, after the unknown
        // fields match.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(recommend_list, o.recommend_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list hash changes with element order; 1 is used only when the list is null. A
            // result of 0 is not cached and is recomputed.
            result = result * 37 + (recommend_list != null ? recommend_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list prints through its own toString, which prints each CGroupRecommendListInfo.
        if (recommend_list != null) builder.append(", recommend_list=").append(recommend_list);
        return builder.replace(0, 2, "CGroupGetRecommendListResp{").append('}').toString();
    }
}
