/*
 * Immutable Wire message carrying three unsigned 64-bit values (gid, join_uid, msgid) and two
 * strings (note, session), with undeclared bytes kept in unknownFields. Instances come from the
 * constructors or from ADAPTER, and newBuilder copies all five fields and the unknown bytes out
 * for modified copies. equals, hashCode and toString each walk the same field list, so all three
 * must change together when a field is added.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupJoinNotify extends Message<CGroupJoinNotify, CGroupJoinNotifyBuilder> {
    public static final ProtoAdapter<CGroupJoinNotify> ADAPTER = new CGroupJoinNotifyAdapter();
    public static final Long DEFAULT_GID = Long.valueOf(0);
    public static final Long DEFAULT_JOIN_UID = Long.valueOf(0);
    public static final Long DEFAULT_MSGID = Long.valueOf(0);
    public static final String DEFAULT_NOTE = "";
    public static final String DEFAULT_SESSION = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long gid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 2
    )
    public final Long join_uid;
    /**
     * msgid carries tag 5, the highest here, though it is declared third. The tag, not the
     * position, names it on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 5
    )
    public final Long msgid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String note;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String session;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Argument order is gid, join_uid, note, session, msgid. Because note and session are both
     * String, swapping them still compiles.
     */
    public CGroupJoinNotify(Long gid, Long join_uid, String note, String session, Long msgid) {
        this(gid, join_uid, note, session, msgid, ByteString.EMPTY);
    }

    public CGroupJoinNotify(Long gid, Long join_uid, String note, String session, Long msgid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.join_uid = join_uid;
        this.note = note;
        this.session = session;
        this.msgid = msgid;
    }

    public CGroupJoinNotifyBuilder newBuilder() {
        CGroupJoinNotifyBuilder builder = new CGroupJoinNotifyBuilder();
        builder.gid = this.gid;
        builder.join_uid = this.join_uid;
        builder.note = this.note;
        builder.session = this.session;
        builder.msgid = this.msgid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CGroupJoinNotify)) {
            return false;
        } else {
            CGroupJoinNotify o = (CGroupJoinNotify)other;
            // unknownFields are compared first, so messages equal in all five fields but holding
            // different extra bytes are unequal. Internal.equals treats two nulls as equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.join_uid, o.join_uid) && Internal.equals(this.note, o.note) && Internal.equals(this.session, o.session) && Internal.equals(this.msgid, o.msgid);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each field folds in as result*37 + its hash, or 0 for null. For example, with
            // unknown-field hash h and only msgid=2 set, the result is h*37^5 + 2, with int
            // overflow wrapping.
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.join_uid != null?this.join_uid.hashCode():0);
            result = result * 37 + (this.note != null?this.note.hashCode():0);
            result = result * 37 + (this.session != null?this.session.hashCode():0);
            result = result * 37 + (this.msgid != null?this.msgid.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // A field is printed only when non-null. An explicitly passed default 0 therefore appears,
        // while a null field is left out.
        StringBuilder builder = new StringBuilder();
        if (this.gid != null) {
            builder.append(", gid=").append(this.gid);
        }

        if (this.join_uid != null) {
            builder.append(", join_uid=").append(this.join_uid);
        }

        if (this.note != null) {
            builder.append(", note=").append(this.note);
        }

        if (this.session != null) {
            builder.append(", session=").append(this.session);
        }

        if (this.msgid != null) {
            builder.append(", msgid=").append(this.msgid);
        }

        return builder.replace(0, 2, "CGroupJoinNotify{").append('}').toString();
    }
}
