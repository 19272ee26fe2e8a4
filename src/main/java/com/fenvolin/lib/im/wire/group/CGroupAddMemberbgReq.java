/*
 * Holds a request to add several users to a group at once: a group id, a repeated list of uids and
 * a join type, tagged 1 to 3, plus unknown fields. ADAPTER encodes it through the superclass. The
 * constructor and newBuilder pass the list through Internal copy helpers. equals, hashCode and
 * toString follow the same field order.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupAddMemberbgReq extends Message<CGroupAddMemberbgReq, CGroupAddMemberbgReqBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberbgReq> ADAPTER = new CGroupAddMemberbgReqAdapter();
    public static final Long DEFAULT_GID = Long.valueOf(0L);
    /**
     * The constructors do not substitute these defaults, so an unset gid or join_type stays null.
     */
    public static final Integer DEFAULT_JOIN_TYPE = Integer.valueOf(0);
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long gid;
    /**
     * REPEATED means each uid is a separate uint64 entry, held in a signed Long, so values above
     * 2^63-1 appear negative.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<Long> add_uid;
    /**
     * join_type is a uint32 in a signed Integer, so values above 2^31-1 appear negative.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 3
    )
    public final Integer join_type;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberbgReq(Long gid, List<Long> add_uid, Integer join_type) {
        this(gid, add_uid, join_type, ByteString.EMPTY);
    }

    public CGroupAddMemberbgReq(Long gid, List<Long> add_uid, Integer join_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        // The list is stored as whatever Internal.immutableCopyOf returns, not as the caller's
        // list object.
        this.add_uid = Internal.immutableCopyOf("add_uid", add_uid);
        this.join_type = join_type;
    }

    @Override
    public CGroupAddMemberbgReqBuilder newBuilder() {
        CGroupAddMemberbgReqBuilder builder = new CGroupAddMemberbgReqBuilder();
        builder.gid = this.gid;
        // The builder gets the result of Internal.copyOf rather than the stored list, so edits go
        // to the builder's own list.
        builder.add_uid = Internal.copyOf("add_uid", this.add_uid);
        builder.join_type = this.join_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CGroupAddMemberbgReq)) {
            return false;
        } else {
            CGroupAddMemberbgReq o = (CGroupAddMemberbgReq)other;
            // Lists compare by the List equals contract, which is order-sensitive, so [1, 2] and
            // [2, 1] make two requests unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.add_uid, o.add_uid) && Internal.equals(this.join_type, o.join_type);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            // A null list contributes 1 here rather than the 0 used for the scalar fields.
            // Otherwise each step is result*37 plus the field's hash.
            result = result * 37 + (this.add_uid != null?this.add_uid.hashCode():1);
            result = result * 37 + (this.join_type != null?this.join_type.hashCode():0);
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

        if(this.join_type != null) {
            builder.append(", join_type=").append(this.join_type);
        }

        // The list prints in List form after the first separator is swapped for the prefix, for
        // example "CGroupAddMemberbgReq{gid=1, add_uid=[2, 3]}".
        return builder.replace(0, 2, "CGroupAddMemberbgReq{").append('}').toString();
    }
}
