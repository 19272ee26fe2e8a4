/*
 * Holds a group add-member acknowledgement notice: a group id, a sender uid and an ack value as
 * nullable boxed fields tagged 1 to 3, plus unknown fields. The ADAPTER passed to the superclass
 * does the wire encoding. newBuilder copies the three fields into a builder under the builder's
 * own names. equals, hashCode and toString all read the same three fields and the unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupAddMemberAckNotify extends Message<CGroupAddMemberAckNotify, CGroupAddMemberAckNotifyBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberAckNotify> ADAPTER = new GroupAddMemberAckNotifyAdapter();
    /**
     * The DEFAULT_ constants are not applied by the constructors, so a field left unset stays
     * null.
     */
    public static final Long DEFAULT_GID = Long.valueOf(0L);
    public static final Long DEFAULT_FROM_UID = Long.valueOf(0L);
    public static final Integer DEFAULT_ACK_VAL = Integer.valueOf(0);
    /**
     * A uint64 is held in a signed Long, so values above 2^63-1 read as negative in Java.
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
    public final Long from_uid;
    /**
     * A uint32 is held in a signed Integer, so values above 2^31-1 read as negative.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 3
    )
    public final Integer ack_val;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberAckNotify(Long gid, Long from_uid, Integer ack_val) {
        // Passing ByteString.EMPTY means the message carries no unknown fields.
        this(gid, from_uid, ack_val, ByteString.EMPTY);
    }

    public CGroupAddMemberAckNotify(Long gid, Long from_uid, Integer ack_val, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.from_uid = from_uid;
        this.ack_val = ack_val;
    }

    @Override
    public CGroupAddMemberAckNotifyBuilder newBuilder() {
        CGroupAddMemberAckNotifyBuilder builder = new CGroupAddMemberAckNotifyBuilder();
        builder.gid = this.gid;
        // The builder names differ from the message: from_uid goes to uid and ack_val goes to
        // ackType, so a change on either side must keep this mapping.
        builder.uid = this.from_uid;
        builder.ackType = this.ack_val;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CGroupAddMemberAckNotify)) {
            return false;
        } else {
            CGroupAddMemberAckNotify o = (CGroupAddMemberAckNotify)other;
            // Unknown fields are compared first, then each field in tag order, so two notices with
            // equal fields but different unknown bytes are unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.from_uid, o.from_uid) && Internal.equals(this.ack_val, o.ack_val);
        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // hash that really is 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each field folds in as result*37 plus its hash, with 0 for null. For example,
            // unknown-field hash h and gid 5 give h*37+5, because Long 5 hashes to 5.
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.from_uid != null?this.from_uid.hashCode():0);
            result = result * 37 + (this.ack_val != null?this.ack_val.hashCode():0);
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

        if(this.from_uid != null) {
            builder.append(", from_uid=").append(this.from_uid);
        }

        if(this.ack_val != null) {
            builder.append(", ack_val=").append(this.ack_val);
        }

        // Each present field was appended with a leading ", ", and replacing the first two
        // characters swaps that separator for the class prefix. Only gid=7 gives
        // "CGroupAddMemberAckNotify{gid=7}"; with all fields null the end index clamps to 0,
        // giving "CGroupAddMemberAckNotify{}".
        return builder.replace(0, 2, "CGroupAddMemberAckNotify{").append('}').toString();
    }
}
