/*
 * Holds a request to add one user to a group: a group id and the uid to add, tagged 1 and 2, plus
 * unknown fields. ADAPTER, given to the superclass, encodes it. newBuilder copies both fields into
 * a builder. equals, hashCode and toString read the same two fields and the unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupAddMemberReq extends Message<CGroupAddMemberReq, GroupAddMemberReqBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberReq> ADAPTER = new GroupAddMemberReqAdapter();
    /**
     * Neither constructor substitutes these defaults, so a null id stays null.
     */
    public static final Long DEFAULT_GID = Long.valueOf(0L);
    public static final Long DEFAULT_ADD_UID = Long.valueOf(0L);
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long gid;
    /**
     * The uid is a uint64 held in a signed Long, so values above 2^63-1 read as negative.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 2
    )
    public final Long add_uid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberReq(Long gid, Long add_uid) {
        // This overload is for local construction and carries no unknown fields.
        this(gid, add_uid, ByteString.EMPTY);
    }

    public CGroupAddMemberReq(Long gid, Long add_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.add_uid = add_uid;
    }

    @Override
    public GroupAddMemberReqBuilder newBuilder() {
        GroupAddMemberReqBuilder builder = new GroupAddMemberReqBuilder();
        builder.gid = this.gid;
        // add_uid goes to the builder's addUid field, so the builder must turn that field back
        // into add_uid when it builds.
        builder.addUid = this.add_uid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CGroupAddMemberReq)) {
            return false;
        } else {
            CGroupAddMemberReq o = (CGroupAddMemberReq)other;
            // Two requests match only if the unknown fields, gid and add_uid are all equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.add_uid, o.add_uid);
        }
    }

    @Override
    public int hashCode() {
        // 0 in the inherited cache field means not yet computed. Example: unknown hash h, gid 3
        // and add_uid 4 give (h*37+3)*37+4, because Longs 3 and 4 hash to themselves.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.add_uid != null?this.add_uid.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.gid != null) {
            builder.append(", gid=").append(this.gid);
        }

        if(this.add_uid != null) {
            builder.append(", add_uid=").append(this.add_uid);
        }

        // The leading ", " of the first present field is replaced by the prefix, so gid=3 and
        // add_uid=4 print as "CGroupAddMemberReq{gid=3, add_uid=4}".
        return builder.replace(0, 2, "CGroupAddMemberReq{").append('}').toString();
    }
}
