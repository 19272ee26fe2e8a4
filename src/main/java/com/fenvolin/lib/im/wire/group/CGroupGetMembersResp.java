/*
 * Immutable response message holding a gid (tag 1, UINT64) and a repeated list of CGroupMemberInfo
 * entries (tag 2). The constructor freezes the list with an immutable copy, while newBuilder hands
 * out a mutable copy, so edits through a builder never reach an existing message. equals and
 * hashCode cover both fields plus unknown fields, and toString prints only what is set and
 * non-empty.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetMembersResp extends Message<CGroupGetMembersResp, GroupGetMembersRespBuilder> {
    public static final ProtoAdapter<CGroupGetMembersResp> ADAPTER = new GroupGetMembersRespAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long gid;

    /**
     * The built message holds the immutable copy made in the constructor, so callers cannot add or
     * remove members on it.
     */
    @WireField(
            tag = 2,
            adapter = "com.fenvolin.lib.im.wire.group.CGroupMemberInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CGroupMemberInfo> group_member_infos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetMembersResp(Long gid, List<CGroupMemberInfo> group_member_infos) {
        this(gid, group_member_infos, ByteString.EMPTY);
    }

    public CGroupGetMembersResp(Long gid, List<CGroupMemberInfo> group_member_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        // The copy separates the message from the caller's list, so later changes to that list are
        // not seen here.
        this.group_member_infos = Internal.immutableCopyOf("group_member_infos", group_member_infos);
    }

    @Override
    public GroupGetMembersRespBuilder newBuilder() {
        GroupGetMembersRespBuilder builder = new GroupGetMembersRespBuilder();
        builder.gid = gid;
        // The builder gets a mutable copy, so it can add or drop members without touching this
        // message.
        builder.group_member_infos = Internal.copyOf("group_member_infos", group_member_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetMembersResp)) return false;
        CGroupGetMembersResp o = (CGroupGetMembersResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(gid, o.gid)
                && Internal.equals(group_member_infos, o.group_member_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            // A null list adds 1 rather than the 0 used for the scalar gid. For gid = 3, list hash
            // h and unknown hash u, the result is (u * 37 + 3) * 37 + h.
            result = result * 37 + (group_member_infos != null ? group_member_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (gid != null) builder.append(", gid=").append(gid);
        // An empty list is left out like a null field, so a response with no members prints only
        // its gid.
        if (group_member_infos != null && !group_member_infos.isEmpty()) builder.append(", group_member_infos=").append(group_member_infos);
        return builder.replace(0, 2, "CGroupGetMembersResp{").append('}').toString();
    }
}
