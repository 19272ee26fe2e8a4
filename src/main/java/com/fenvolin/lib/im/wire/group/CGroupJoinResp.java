/*
 * Immutable Wire message holding a single unsigned 32-bit ack_val (tag 1) next to any undeclared
 * bytes in unknownFields. Values enter through the constructors or ADAPTER and leave through
 * newBuilder, which copies ack_val and the unknown bytes. equals, hashCode and toString use only
 * ack_val and those bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupJoinResp extends Message<CGroupJoinResp, CGroupJoinRespBuilder> {
    public static final ProtoAdapter<CGroupJoinResp> ADAPTER = new CGroupJoinRespAdapter();
    public static final Integer DEFAULT_ACK_VAL = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * A UINT32 value is held in a signed Integer, so values above 2^31−1 read back as negative
     * numbers.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    public final Integer ack_val;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupJoinResp(Integer ack_val) {
        this(ack_val, ByteString.EMPTY);
    }

    public CGroupJoinResp(Integer ack_val, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ack_val = ack_val;
    }

    public CGroupJoinRespBuilder newBuilder() {
        CGroupJoinRespBuilder builder = new CGroupJoinRespBuilder();
        builder.ack_val = this.ack_val;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CGroupJoinResp)) {
            return false;
        } else {
            CGroupJoinResp o = (CGroupJoinResp)other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.ack_val, o.ack_val);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // 0 marks an uncomputed cache. With unknown-field hash h and ack_val=3, the result is
        // h*37+3, which is stored so later calls return it directly.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.ack_val != null?this.ack_val.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // When ack_val is null nothing is appended, and the output is "CGroupJoinResp{}".
        if (this.ack_val != null) {
            builder.append(", ack_val=").append(this.ack_val);
        }

        return builder.replace(0, 2, "CGroupJoinResp{").append('}').toString();
    }
}
