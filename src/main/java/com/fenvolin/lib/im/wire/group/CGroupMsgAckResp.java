/*
 * Wire message with no declared fields; its only content is the unknown-field bytes kept by
 * Message. newBuilder, equals and hashCode work purely on those bytes, so two instances are
 * unequal exactly when their extra bytes differ.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupMsgAckResp extends Message<CGroupMsgAckResp, CGroupMsgAckRespBuilder> {
    public static final ProtoAdapter<CGroupMsgAckResp> ADAPTER = new GroupMsgAckRespAdapter();
    private static final long serialVersionUID = 0;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupMsgAckResp() {
        this(ByteString.EMPTY);
    }

    public CGroupMsgAckResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public CGroupMsgAckRespBuilder newBuilder() {
        CGroupMsgAckRespBuilder builder = new CGroupMsgAckRespBuilder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        return other instanceof CGroupMsgAckResp
                && unknownFields().equals(((CGroupMsgAckResp) other).unknownFields());
    }

    public int hashCode() {
        return this.unknownFields().hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Nothing is appended, so replace on the empty builder clamps its end to 0, and the result
        // is always "CGroupMsgAckResp{}".
        return builder.replace(0, 2, "CGroupMsgAckResp{").append('}').toString();
    }
}
