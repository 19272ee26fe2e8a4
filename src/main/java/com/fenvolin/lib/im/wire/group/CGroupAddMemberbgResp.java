/*
 * Models the batch add-member response, which declares no fields and so carries only unknown-field
 * bytes from the wire. ADAPTER encodes it. The builder, equality and hash all rest on those bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupAddMemberbgResp extends Message<CGroupAddMemberbgResp, CGroupAddMemberbgRespBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberbgResp> ADAPTER = new CGroupAddMemberbgRespAdapter();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberbgResp() {
        this(ByteString.EMPTY);
    }

    public CGroupAddMemberbgResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public CGroupAddMemberbgRespBuilder newBuilder() {
        // Only the unknown fields are copied, as the message declares nothing else.
        CGroupAddMemberbgRespBuilder builder = new CGroupAddMemberbgRespBuilder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // There is no identity shortcut; the result is true exactly when the other object is this
        // type with equal unknown-field bytes.
        return other instanceof CGroupAddMemberbgResp
                && unknownFields().equals(((CGroupAddMemberbgResp) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // The hash is not cached and is computed from the unknown fields each time.
        return this.unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is empty, so replace clamps to index 0 and always yields
        // "CGroupAddMemberbgResp{}".
        return builder.replace(0, 2, "CGroupAddMemberbgResp{").append('}').toString();
    }
}
