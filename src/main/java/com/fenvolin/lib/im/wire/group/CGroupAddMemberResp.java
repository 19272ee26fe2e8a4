/*
 * Models the add-member response, which declares no fields and so carries only the unknown-field
 * bytes read from the wire. ADAPTER encodes it. equals, hashCode and the builder use those bytes
 * alone.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupAddMemberResp extends Message<CGroupAddMemberResp, GroupAddMemberRespBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberResp> ADAPTER = new CGroupAddMemberRespAdapter();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberResp() {
        this(ByteString.EMPTY);
    }

    public CGroupAddMemberResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public GroupAddMemberRespBuilder newBuilder() {
        // The builder receives just the unknown fields, since there are no declared fields.
        GroupAddMemberRespBuilder builder = new GroupAddMemberRespBuilder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Without an identity check, equality rests entirely on the unknown-field bytes; null or
        // another type returns false.
        return other instanceof CGroupAddMemberResp
                && unknownFields().equals(((CGroupAddMemberResp) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // The hash is recomputed on every call.
        return this.unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Replacing range 0 to 2 of an empty builder clamps to 0, so the text is always
        // "CGroupAddMemberResp{}".
        return builder.replace(0, 2, "CGroupAddMemberResp{").append('}').toString();
    }
}
