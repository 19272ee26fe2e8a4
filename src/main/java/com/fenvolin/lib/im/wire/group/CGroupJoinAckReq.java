/*
 * Immutable protobuf message built on the Wire library. It carries two unsigned 64-bit ids (gid,
 * join_uid), an unsigned 32-bit ack_val, and two strings (note, session). Bytes for fields this
 * class does not declare are handed to Message as unknownFields. newBuilder copies every field and
 * those bytes into a builder. equals, hashCode and toString each read the same five fields plus
 * unknownFields, so a field added here must be added to all four.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupJoinAckReq extends Message<CGroupJoinAckReq, CGroupJoinAckReqBuilder> {
    public static final ProtoAdapter<CGroupJoinAckReq> ADAPTER = new CGroupJoinAckReqAdapter();
    /**
     * The constructors do not apply these defaults, so a null argument stays null in the field.
     */
    public static final Long DEFAULT_GID = Long.valueOf(0);
    public static final Long DEFAULT_JOIN_UID = Long.valueOf(0);
    public static final Integer DEFAULT_ACK_VAL = Integer.valueOf(0);
    public static final String DEFAULT_NOTE = "";
    public static final String DEFAULT_SESSION = "";
    private static final long serialVersionUID = 0;
    /**
     * Declaration order differs from tag order: ack_val is tag 3 but is declared first. The
     * annotation's tag, not the field's position, identifies it on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 3
    )
    public final Integer ack_val;
    /**
     * A UINT64 value is held in a signed Long, so an id above 2^63−1 shows up here as a negative
     * number.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long gid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String note;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 2
    )
    public final Long join_uid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String session;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupJoinAckReq(Long gid, Long join_uid, Integer ack_val, String note, String session) {
        this(gid, join_uid, ack_val, note, session, ByteString.EMPTY);
    }

    public CGroupJoinAckReq(Long gid, Long join_uid, Integer ack_val, String note, String session, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.join_uid = join_uid;
        this.ack_val = ack_val;
        this.note = note;
        this.session = session;
    }

    public CGroupJoinAckReqBuilder newBuilder() {
        CGroupJoinAckReqBuilder builder = new CGroupJoinAckReqBuilder();
        builder.gid = this.gid;
        builder.join_uid = this.join_uid;
        builder.ack_val = this.ack_val;
        builder.note = this.note;
        builder.session = this.session;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CGroupJoinAckReq)) {
            return false;
        } else {
            CGroupJoinAckReq o = (CGroupJoinAckReq)other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.join_uid, o.join_uid) && Internal.equals(this.ack_val, o.ack_val) && Internal.equals(this.note, o.note) && Internal.equals(this.session, o.session);
        }
    }

    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed. A
        // message whose hash really is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.join_uid != null?this.join_uid.hashCode():0);
            result = result * 37 + (this.ack_val != null?this.ack_val.hashCode():0);
            result = result * 37 + (this.note != null?this.note.hashCode():0);
            result = result * 37 + (this.session != null?this.session.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended with a leading ", ", and the final replace swaps those
        // first two characters for the class name and brace. For example, gid=7 alone gives ",
        // gid=7" and then "CGroupJoinAckReq{gid=7}".
        StringBuilder builder = new StringBuilder();
        if (this.gid != null) {
            builder.append(", gid=").append(this.gid);
        }

        if (this.join_uid != null) {
            builder.append(", join_uid=").append(this.join_uid);
        }

        if (this.ack_val != null) {
            builder.append(", ack_val=").append(this.ack_val);
        }

        if (this.note != null) {
            builder.append(", note=").append(this.note);
        }

        if (this.session != null) {
            builder.append(", session=").append(this.session);
        }

        return builder.replace(0, 2, "CGroupJoinAckReq{").append('}').toString();
    }
}
