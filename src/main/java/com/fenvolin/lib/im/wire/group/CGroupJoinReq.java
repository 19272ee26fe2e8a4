/*
 * Immutable Wire message with an unsigned 64-bit gid (tag 1) and a string note (tag 2), plus
 * undeclared bytes kept as unknownFields. The two-argument constructor supplies empty unknown
 * fields, and newBuilder copies both fields and those bytes into a builder. equals, hashCode and
 * toString are all derived from the same pair of fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupJoinReq extends Message<CGroupJoinReq, CGroupJoinReqBuilder> {
    public static final ProtoAdapter<CGroupJoinReq> ADAPTER = new CGroupJoinReqAdapter();
    /**
     * The constructors do not apply this default. A message built with a null gid keeps null, and
     * toString then omits it.
     */
    public static final Long DEFAULT_GID = Long.valueOf(0);
    public static final String DEFAULT_NOTE = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long gid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String note;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupJoinReq(Long gid, String note) {
        this(gid, note, ByteString.EMPTY);
    }

    public CGroupJoinReq(Long gid, String note, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.note = note;
    }

    public CGroupJoinReqBuilder newBuilder() {
        CGroupJoinReqBuilder builder = new CGroupJoinReqBuilder();
        builder.gid = this.gid;
        builder.note = this.note;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CGroupJoinReq)) {
            return false;
        } else {
            CGroupJoinReq o = (CGroupJoinReq)other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.note, o.note);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Example: with unknown-field hash h, gid=5 and note=null, the result is (h*37+5)*37.
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.note != null?this.note.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.gid != null) {
            builder.append(", gid=").append(this.gid);
        }

        if (this.note != null) {
            builder.append(", note=").append(this.note);
        }

        // With gid=5 and note="hi", the builder holds ", gid=5, note=hi", and the replace turns it
        // into "CGroupJoinReq{gid=5, note=hi}".
        return builder.replace(0, 2, "CGroupJoinReq{").append('}').toString();
    }
}
