/*
 * Immutable Wire protobuf response carrying a repeated list of CGroupInfo messages under tag 1.
 * Construction stores an immutable copy of the list, and newBuilder gives a builder its own copy
 * plus the unknown fields. ADAPTER encodes each element with CGroupInfo's adapter. equals and the
 * cached hash look at both the list and the unknown-field bytes; toString shows only the list.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetListResp extends Message<CGroupGetListResp, GroupGetListRespBuilder> {
    public static final ProtoAdapter<CGroupGetListResp> ADAPTER = new GroupGetListRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Repeated tag 1; an empty list writes no entries for this field.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.group.CGroupInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CGroupInfo> user_group_infos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetListResp(List<CGroupInfo> user_group_infos) {
        this(user_group_infos, ByteString.EMPTY);
    }

    public CGroupGetListResp(List<CGroupInfo> user_group_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Immutable copy, so the message cannot be changed through the caller's list.
        this.user_group_infos = Internal.immutableCopyOf("user_group_infos", user_group_infos);
    }

    @Override
    public GroupGetListRespBuilder newBuilder() {
        GroupGetListRespBuilder builder = new GroupGetListRespBuilder();
        // Separate copy for the builder, so changes made there take effect only in a new message
        // from build().
        builder.user_group_infos = Internal.copyOf("user_group_infos", user_group_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetListResp)) return false;
        CGroupGetListResp o = (CGroupGetListResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(user_group_infos, o.user_group_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null list adds 1; otherwise, with an unknown-field hash h, the result is h*37 plus
            // the list hash.
            result = result * 37 + (user_group_infos != null ? user_group_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_group_infos != null && !user_group_infos.isEmpty()) builder.append(", user_group_infos=").append(user_group_infos);
        // Leaves out an empty list, giving "CGroupGetListResp{}"; otherwise the ", " at the start
        // becomes the prefix.
        return builder.replace(0, 2, "CGroupGetListResp{").append('}').toString();
    }
}
