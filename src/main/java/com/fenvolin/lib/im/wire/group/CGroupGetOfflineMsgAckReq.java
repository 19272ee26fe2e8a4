/*
 * Immutable Wire protobuf message holding two unsigned 64-bit values: gid under tag 1 and ack_id
 * under tag 2. Both constructors end in the full one, which hands ADAPTER and the unknown-field
 * bytes to Message. newBuilder copies the values back out for editing. equals, hashCode and
 * toString all read the same two fields and the unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupGetOfflineMsgAckReq extends Message<CGroupGetOfflineMsgAckReq, GroupGetOfflineMsgAckReqBuilder> {
    /**
     * Every instance is bound to this one adapter through the full constructor, so encoding and
     * decoding always go through it.
     */
    public static final ProtoAdapter<CGroupGetOfflineMsgAckReq> ADAPTER = new GroupGetOfflineMsgAckReqAdapter();

    /**
     * The zero default for gid is kept apart from the field, which can still be null when unset.
     */
    public static final Long DEFAULT_GID = 0L;

    public static final Long DEFAULT_ACK_ID = 0L;

    private static final long serialVersionUID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long gid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long ack_id;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Passes empty unknown fields, so a message made here re-encodes only gid and ack_id.
     */
    public CGroupGetOfflineMsgAckReq(Long gid, Long ack_id) {
        this(gid, ack_id, ByteString.EMPTY);
    }

    public CGroupGetOfflineMsgAckReq(Long gid, Long ack_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.ack_id = ack_id;
    }

    @Override
    public GroupGetOfflineMsgAckReqBuilder newBuilder() {
        GroupGetOfflineMsgAckReqBuilder builder = new GroupGetOfflineMsgAckReqBuilder();
        // The builder fields are named uid and seq; uid receives gid and seq receives ack_id, so
        // code reading the builder must use that mapping.
        builder.uid = gid;
        builder.seq = ack_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetOfflineMsgAckReq)) return false;
        CGroupGetOfflineMsgAckReq o = (CGroupGetOfflineMsgAckReq) other;
        // Internal.equals counts two nulls as equal, so an unset gid matches another unset gid but
        // not 0L, even though DEFAULT_GID is 0L.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(gid, o.gid)
                && Internal.equals(ack_id, o.ack_id);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a
        // result of exactly 0 is recomputed on each call. Example: with unknown-field hash h, gid
        // 5 and ack_id null, the result is (h*37+5)*37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            result = result * 37 + (ack_id != null ? ack_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (gid != null) builder.append(", gid=").append(gid);
        if (ack_id != null) builder.append(", ack_id=").append(ack_id);
        // Each present field is added with a leading ", ", and replace(0, 2, ...) turns that first
        // separator into the class name. With gid 7 and ack_id 9 this gives
        // CGroupGetOfflineMsgAckReq{gid=7, ack_id=9}.
        return builder.replace(0, 2, "CGroupGetOfflineMsgAckReq{").append('}').toString();
    }
}
