/*
 * Holds a request that answers a group add-member invitation: a group id, a target uid, an ack
 * value and an opaque session blob, tagged 1 to 4, plus unknown fields. Encoding runs through
 * ADAPTER via the superclass. newBuilder copies the four fields into a builder that uses different
 * names for two of them. equals, hashCode and toString all read the four fields and the unknown
 * fields in the same tag order.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupAddMemberAckReq extends Message<CGroupAddMemberAckReq, CGroupAddMemberAckReqBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberAckReq> ADAPTER = new GroupAddMemberAckReqAdapter();
    public static final Long DEFAULT_GID = Long.valueOf(0L);
    public static final Long DEFAULT_TO_UID = Long.valueOf(0L);
    public static final Integer DEFAULT_ACK_VAL = Integer.valueOf(0);
    /**
     * As with the other DEFAULT_ constants, the constructors never substitute this value, so a
     * null session stays null.
     */
    public static final ByteString DEFAULT_SESSION = ByteString.EMPTY;
    /**
     * Both ids are uint64 values held in a signed Long, so values above 2^63-1 appear negative.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long gid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 2
    )
    public final Long to_uid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 3
    )
    public final Integer ack_val;
    /**
     * The session bytes are carried as an opaque ByteString and never parsed here.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 4
    )
    public final ByteString session;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberAckReq(Long gid, Long to_uid, Integer ack_val, ByteString session) {
        // This overload is for building a request locally; it attaches no unknown fields.
        this(gid, to_uid, ack_val, session, ByteString.EMPTY);
    }

    public CGroupAddMemberAckReq(Long gid, Long to_uid, Integer ack_val, ByteString session, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.to_uid = to_uid;
        this.ack_val = ack_val;
        this.session = session;
    }

    @Override
    public CGroupAddMemberAckReqBuilder newBuilder() {
        CGroupAddMemberAckReqBuilder builder = new CGroupAddMemberAckReqBuilder();
        builder.gid = this.gid;
        // The builder names differ: to_uid is stored as uid and ack_val as result, and this
        // mapping must match the builder's build step.
        builder.uid = this.to_uid;
        builder.result = this.ack_val;
        builder.session = this.session;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CGroupAddMemberAckReq)) {
            return false;
        } else {
            CGroupAddMemberAckReq o = (CGroupAddMemberAckReq)other;
            // The comparison covers the unknown fields and then all four fields in tag order; any
            // single difference makes the requests unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.to_uid, o.to_uid) && Internal.equals(this.ack_val, o.ack_val) && Internal.equals(this.session, o.session);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.to_uid != null?this.to_uid.hashCode():0);
            result = result * 37 + (this.ack_val != null?this.ack_val.hashCode():0);
            // Each step is result*37 plus the field's hash, or 0 when the field is null. For
            // example, with ack_val 2 the third step adds 2, since Integer 2 hashes to 2.
            result = result * 37 + (this.session != null?this.session.hashCode():0);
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

        if(this.to_uid != null) {
            builder.append(", to_uid=").append(this.to_uid);
        }

        if(this.ack_val != null) {
            builder.append(", ack_val=").append(this.ack_val);
        }

        if(this.session != null) {
            builder.append(", session=").append(this.session);
        }

        // The first ", " separator is replaced by the prefix, so gid=1 and ack_val=2 print as
        // "CGroupAddMemberAckReq{gid=1, ack_val=2}", with session shown through ByteString's own
        // toString.
        return builder.replace(0, 2, "CGroupAddMemberAckReq{").append('}').toString();
    }
}
