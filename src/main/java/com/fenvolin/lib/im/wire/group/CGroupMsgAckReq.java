/*
 * Immutable Wire message carrying two unsigned 64-bit values, gid (tag 1) and ack_msgid (tag 2),
 * plus undeclared bytes in unknownFields. The constructors store both values as given, and
 * newBuilder copies them and the unknown bytes into a builder. equals, hashCode and toString all
 * use the same two fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupMsgAckReq extends Message<CGroupMsgAckReq, CGroupMsgAckReqBuilder> {
    public static final ProtoAdapter<CGroupMsgAckReq> ADAPTER = new CGroupMsgAckReqAdapter();
    public static final Long DEFAULT_GID = Long.valueOf(0);
    public static final Long DEFAULT_ACK_MSGID = Long.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * ack_msgid is declared before gid even though its tag is 2. Constructor arguments follow tag
     * order, with gid first.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 2
    )
    public final Long ack_msgid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long gid;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Both parameters are Long, so passing them in the wrong order still compiles.
     */
    public CGroupMsgAckReq(Long gid, Long ack_msgid) {
        this(gid, ack_msgid, ByteString.EMPTY);
    }

    public CGroupMsgAckReq(Long gid, Long ack_msgid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.ack_msgid = ack_msgid;
    }

    public CGroupMsgAckReqBuilder newBuilder() {
        CGroupMsgAckReqBuilder builder = new CGroupMsgAckReqBuilder();
        builder.gid = this.gid;
        builder.ack_msgid = this.ack_msgid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CGroupMsgAckReq)) {
            return false;
        } else {
            CGroupMsgAckReq o = (CGroupMsgAckReq)other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.gid, o.gid) && Internal.equals(this.ack_msgid, o.ack_msgid);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example: with unknown-field hash h, gid=1 and ack_msgid=2, the result is
            // (h*37+1)*37+2. A result of exactly 0 is not remembered and is recomputed on the next
            // call.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.gid != null?this.gid.hashCode():0);
            result = result * 37 + (this.ack_msgid != null?this.ack_msgid.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.gid != null) {
            builder.append(", gid=").append(this.gid);
        }

        if (this.ack_msgid != null) {
            builder.append(", ack_msgid=").append(this.ack_msgid);
        }

        // With both fields null the builder is empty, and replace yields "CGroupMsgAckReq{}".
        return builder.replace(0, 2, "CGroupMsgAckReq{").append('}').toString();
    }
}
