/*
 * Wire message with no declared fields; an instance holds only the unknown-field bytes passed to
 * Message. equals, hashCode and newBuilder work purely on those bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupJoinAckResp extends Message<CGroupJoinAckResp, CGroupJoinAckRespBuilder> {
    public static final ProtoAdapter<CGroupJoinAckResp> ADAPTER = new CGroupJoinAckRespAdapter();
    private static final long serialVersionUID = 0;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupJoinAckResp() {
        this(ByteString.EMPTY);
    }

    public CGroupJoinAckResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public CGroupJoinAckRespBuilder newBuilder() {
        CGroupJoinAckRespBuilder builder = new CGroupJoinAckRespBuilder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        return other instanceof CGroupJoinAckResp
                && unknownFields().equals(((CGroupJoinAckResp) other).unknownFields());
    }

    /**
     * The hash is not cached in the hashCode field, so it is recomputed from the bytes on each
     * call.
     */
    public int hashCode() {
        return this.unknownFields().hashCode();
    }

    /**
     * Nothing is appended, so the builder is empty and replace clamps its end to length 0. The
     * result is always "CGroupJoinAckResp{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.replace(0, 2, "CGroupJoinAckResp{").append('}').toString();
    }
}
