/*
 * Holds a notice that a user was invited into a group: group id, sender uid, an opaque session
 * blob and a message id, tagged 1 to 4, plus unknown fields. ADAPTER, passed to the superclass,
 * does the wire encoding. newBuilder moves the fields into a builder. equals, hashCode and
 * toString walk the same four fields and the unknown fields in tag order.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupAddMemberNotify extends Message<CGroupAddMemberNotify, GroupAddMemberNotifyBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberNotify> ADAPTER = new GroupAddMemberNotifyAdapter();
    /**
     * The constructors do not apply these defaults, so a field missing from the caller stays null.
     */
    public static final Long DEFAULT_GID = Long.valueOf(0L);
    public static final Long DEFAULT_FROM_UID = Long.valueOf(0L);
    public static final ByteString DEFAULT_SESSION = ByteString.EMPTY;
    public static final Long DEFAULT_MSGID = Long.valueOf(0L);
    /**
     * gid, from_uid and msgid are uint64 values in signed Longs, so values above 2^63-1 show as
     * negative.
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
     * The session is kept as raw bytes and is not interpreted by this class.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 3
    )
    public final ByteString session;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long msgid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberNotify(Long gid, Long from_uid, ByteString session, Long msgid) {
        // This overload attaches no unknown fields.
        this(gid, from_uid, session, msgid, ByteString.EMPTY);
    }

    public CGroupAddMemberNotify(Long gid, Long from_uid, ByteString session, Long msgid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.from_uid = from_uid;
        this.session = session;
        this.msgid = msgid;
    }

    @Override
    public GroupAddMemberNotifyBuilder newBuilder() {
        GroupAddMemberNotifyBuilder builder = new GroupAddMemberNotifyBuilder();
        builder.gid = this.gid;
        // Only from_uid is renamed, to fromUid in the builder; the other fields keep their names.
        builder.fromUid = this.from_uid;
        builder.session = this.session;
        builder.msgid = this.msgid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CGroupAddMemberNotify)) {
            return false;
        } else {
            CGroupAddMemberNotify o = (CGroupAddMemberNotify)other;
            // Unknown fields are compared first and then each field in tag order, so all five must
            // match.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.from_uid, o.from_uid) && Internal.equals(this.session, o.session) && Internal.equals(this.msgid, o.msgid);
        }
    }

    @Override
    public int hashCode() {
        // The value is cached in the inherited hashCode field. A computed hash of 0 is not
        // remembered, so it is rebuilt on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.from_uid != null?this.from_uid.hashCode():0);
            result = result * 37 + (this.session != null?this.session.hashCode():0);
            // Each field adds to result*37, with 0 for null. For example, if the result so far is
            // r and msgid is 9, the result becomes r*37+9, since Long 9 hashes to 9.
            result = result * 37 + (this.msgid != null?this.msgid.hashCode():0);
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

        if(this.session != null) {
            builder.append(", session=").append(this.session);
        }

        if(this.msgid != null) {
            builder.append(", msgid=").append(this.msgid);
        }

        // Present fields are joined with ", " and the leading separator becomes the prefix, so
        // only msgid=9 prints "CGroupAddMemberNotify{msgid=9}". With no fields set, the output is
        // "CGroupAddMemberNotify{}".
        return builder.replace(0, 2, "CGroupAddMemberNotify{").append('}').toString();
    }
}
